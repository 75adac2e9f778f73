package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.CountryGroupItemBean;
import com.bralanix.serviceapi.bean.LoginBean;
import com.bralanix.serviceapi.bean.LoginRequestBean;
import com.bralanix.serviceapi.bean.ResetPasswordRequest;
import com.bralanix.serviceapi.bean.ThirdPartyBindTriggerByLoginRequestBean;
import com.bralanix.serviceapi.bean.ThirdPartyLoginRequestBean;
import com.bralanix.serviceapi.bean.UserBean;
import com.bralanix.serviceapi.bean.location.CityBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ILoginService {
    /**
     * Log in with email (or mobile) and password; the device uuid rides along.
     */
    @POST("chinaos/userService/api/v1/app/login/password")
    @NotNull
    Observable<ResCode<LoginBean>> loginWithPassword(@Body LoginRequestBean request);

    /**
     * Continue a login with what a step asked for (email, invitation code, nick name).
     */
    @POST("chinaos/userService/api/v1/app/login")
    @NotNull
    Observable<ResCode<LoginBean>> login(@Body LoginRequestBean request);

    /**
     * Log in with a third-party (WeChat) authorisation code.
     */
    @POST("chinaos/userService/api/v1/app/login/third-party")
    @NotNull
    Observable<ResCode<LoginBean>> login(@Body ThirdPartyLoginRequestBean request);

    /**
     * Send the code of the forgotten-password flow to the request's email.
     */
    @POST("chinaos/userService/api/v1/app/pin-code")
    @NotNull
    Observable<ResCode<Object>> sendPinCode(@Body LoginRequestBean request);

    @POST("chinaos/userService/api/v1/app/verification-code/mobile")
    @NotNull
    Observable<ResCode<Object>> sendMobileVerificationCode(@Body LoginRequestBean request);

    @POST("chinaos/userService/api/v1/app/verification-code/email")
    @NotNull
    Observable<ResCode<Object>> sendEmailVerificationCode(@Body LoginRequestBean request);

    @POST("chinaos/userService/api/v1/app/verification-code/forget-password")
    @NotNull
    Observable<ResCode<Object>> sendForgetPasswordVerificationCode(@Body LoginRequestBean request);

    /**
     * Log in (or register) with the code sent to the request's mobile number or email.
     */
    @POST("chinaos/userService/api/v1/app/login/verification-code")
    @NotNull
    Observable<ResCode<LoginBean>> loginByVerificationCode(@Body LoginRequestBean request);

    @POST("chinaos/userService/api/v1/app/login/third-party/bind")
    @NotNull
    Observable<ResCode<LoginBean>> thirdPartyBindTriggerByLogin(@Body ThirdPartyBindTriggerByLoginRequestBean request);

    /**
     * Send a code to the new email of the signed-in user (accountType EMAIL).
     */
    @POST("chinaos/userService/api/v1/app/account/code")
    @NotNull
    Observable<ResCode<Object>> requestEmailCode(@Body LoginRequestBean request);

    /**
     * Make the request's email the signed-in user's, checked with its code.
     */
    @POST("chinaos/userService/api/v1/app/account/email")
    @NotNull
    Observable<ResCode<UserBean>> loginByEmailCode(@Body LoginRequestBean request);

    /**
     * Whether the email already belongs to an account (changing to it then needs confirming).
     */
    @GET("chinaos/userService/api/v1/app/email/check")
    @NotNull
    Observable<ResCode<Boolean>> checkEmail(@Query("email") String email);

    /**
     * Send a login code to the request's email (/login/check).
     */
    @POST("chinaos/userService/api/v1/app/login/code")
    @NotNull
    Observable<ResCode<Object>> sendVerifyCode(@Body LoginRequestBean request);

    @POST("chinaos/userService/api/v1/app/login/email")
    @NotNull
    Observable<ResCode<LoginBean>> emailLogin(@Body LoginRequestBean request);

    @POST("chinaos/userService/api/v1/app/login/mobile")
    @NotNull
    Observable<ResCode<LoginBean>> phoneLogin(@Body LoginRequestBean request);

    /**
     * Verify the signed-in user again with the code sent to their email.
     */
    @POST("chinaos/userService/api/v1/app/login/user")
    @NotNull
    Observable<ResCode<UserBean>> userLogin(@Body LoginRequestBean request);

    /**
     * Join the company of an invitation code; answers a new access token.
     */
    @POST("chinaos/userService/api/v1/app/invitation-code/bind")
    @NotNull
    Observable<ResCode<LoginBean>> bindInvitationCode(@Body LoginRequestBean request);

    /**
     * Set the password of the signed-in user.
     */
    @POST("chinaos/userService/api/v1/app/password")
    @NotNull
    Observable<ResCode<Object>> resetPassword(@Body ResetPasswordRequest request);

    @GET("chinaos/userService/api/v1/app/country-codes")
    @NotNull
    Observable<ResCode<ArrayList<CountryGroupItemBean>>> getCountryCodes(@Query("type") int type);

    @GET("chinaos/userService/api/v1/app/cities")
    @NotNull
    Observable<ResCode<ArrayList<CityBean>>> getCities(@Query("type") int type);
}
