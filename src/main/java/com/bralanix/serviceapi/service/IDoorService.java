package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.DoorBean;
import com.bralanix.serviceapi.bean.OpenDoorRequestBean;
import com.bralanix.serviceapi.bean.door.DoorStatusBean;
import com.bralanix.serviceapi.bean.door.ProxyDoorHelperBean;
import com.bralanix.serviceapi.bean.user.MeQrCodeBean;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The door service ("door_service"): the open-door button, the unlock types at the user's location, the doors
 * that open remotely, the member's door QR code and the proxy-door help.
 */
public interface IDoorService {
    /** Whether the open-door button shows for the user. */
    @GET("chinaos/doorService/api/v1/app/door/button")
    @NotNull
    Observable<ResCode<Boolean>> getOpenDoorButtonStatus();

    /** The unlock types at the location the user is at (by coordinates, else the user's own). */
    @POST("chinaos/doorService/api/v1/app/door/unlock-types")
    @NotNull
    Observable<ResCode<DoorStatusBean>> openDoor(@Body @NotNull OpenDoorRequestBean request);

    @GET("chinaos/doorService/api/v1/app/doors")
    @NotNull
    Observable<ResCode<List<DoorBean>>> getDoorLists(@Query("locationUuid") String locationUuid, @Query("licenseUuid") String licenseUuid);

    @FormUrlEncoded
    @POST("chinaos/doorService/api/v1/app/door/open")
    @NotNull
    Observable<ResCode<Boolean>> openDoor(@Field("openDoorSource") String openDoorSource, @Field("doorUuid") String doorUuid);

    @GET("chinaos/doorService/api/v1/app/qrcode/recent")
    @NotNull
    Observable<ResCode<MeQrCodeBean>> recentQrCode();

    @GET("chinaos/doorService/api/v1/app/proxy-door/helper")
    @NotNull
    Observable<ResCode<ProxyDoorHelperBean>> getProxyDoorHelper(@Query("locationUuid") String locationUuid);
}
