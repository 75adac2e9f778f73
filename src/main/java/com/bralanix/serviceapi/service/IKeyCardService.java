/*
 * Declares the key-card service's version 2 app endpoints as Retrofit calls, each returning an
 * RxJava Observable of ResCode. Several POST calls take a plain Map as the body, so the caller
 * sets the keys the server expects and nothing here checks them. updateUserFaceReVerify sends a
 * bizToken, the kind of string getUserFaceBizToken returns, together with data.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.keycard.AddUserCardRequestModel;
import com.bralanix.serviceapi.bean.keycard.KeyCardIdCardBean;
import com.bralanix.serviceapi.bean.keycard.KeyCardIdCardUserInfoBean;
import com.bralanix.serviceapi.bean.keycard.KeyCardUserImageBean;
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean;
import com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The key-card service ("keyCardV2"): the open types the user's location supports, key cards, face unlock
 * (the user's face image, its activation and cancelling, the face SDK's tokens), the doors each type opens,
 * the key-card status and the ID-card checks.
 */
public interface IKeyCardService {
    /**
     * The open types come back as plain strings, not beans.
     */
    @GET("chinaos/keyCardService/api/v2/app/open-types")
    @NotNull
    Observable<ResCode<List<String>>> getSupportOpenTypeList();

    @POST("chinaos/keyCardService/api/v2/app/card")
    @NotNull
    Observable<ResCode<Boolean>> addUserCard(@Body @NotNull AddUserCardRequestModel request);

    /**
     * The QR-code and face door lists share LocationDoorInfoBean and differ only in their path.
     */
    @GET("chinaos/keyCardService/api/v2/app/doors/qrcode")
    @NotNull
    Observable<ResCode<List<LocationDoorInfoBean>>> getQrCodeLocationDoorList();

    @GET("chinaos/keyCardService/api/v2/app/doors/face")
    @NotNull
    Observable<ResCode<List<LocationDoorInfoBean>>> getFaceLocationDoorList();

    @GET("chinaos/keyCardService/api/v2/app/id-card")
    @NotNull
    Observable<ResCode<KeyCardIdCardBean>> getUserIdCardInfo();

    /**
     * The activation parameters go in an untyped map body.
     */
    @POST("chinaos/keyCardService/api/v2/app/face/active")
    @NotNull
    Observable<ResCode<Boolean>> activeFaceRecognition(@Body @NotNull Map<String, Object> params);

    /**
     * This call and verifyUserStatus both answer KeyCardVerifyUserStatusBean but hit different
     * paths.
     */
    @GET("chinaos/keyCardService/api/v2/app/status")
    @NotNull
    Observable<ResCode<KeyCardVerifyUserStatusBean>> getKeyCardStatus();

    @GET("chinaos/keyCardService/api/v2/app/user/status")
    @NotNull
    Observable<ResCode<KeyCardVerifyUserStatusBean>> verifyUserStatus();

    /**
     * The two-factor and biz-token calls answer a bare string rather than a bean.
     */
    @POST("chinaos/keyCardService/api/v2/app/id-card/two-factor")
    @NotNull
    Observable<ResCode<String>> getIdcardTwoFactor(@Body @NotNull Map<String, Object> params);

    @POST("chinaos/keyCardService/api/v2/app/id-card/ocr")
    @NotNull
    Observable<ResCode<KeyCardIdCardUserInfoBean>> getIdcardOcr(@Body @NotNull Map<String, Object> params);

    @POST("chinaos/keyCardService/api/v2/app/face/biz-token")
    @NotNull
    Observable<ResCode<String>> getUserFaceBizToken(@Body @NotNull Map<String, Object> params);

    @FormUrlEncoded
    @POST("chinaos/keyCardService/api/v2/app/face/verify")
    @NotNull
    Observable<ResCode<String>> updateUserFaceReVerify(@Field("bizToken") String token, @Field("data") String data);

    @GET("chinaos/keyCardService/api/v2/app/face/image")
    @NotNull
    Observable<ResCode<KeyCardUserImageBean>> userHasImage();

    /**
     * This POST declares no body, so Retrofit sends an empty one.
     */
    @POST("chinaos/keyCardService/api/v2/app/face/cancel")
    @NotNull
    Observable<ResCode<Boolean>> cancelFaceRecognition();
}
