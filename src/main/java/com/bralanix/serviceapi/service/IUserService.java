package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.CreditBalanceInfo;
import com.bralanix.serviceapi.bean.MemberCredits;
import com.bralanix.serviceapi.bean.UserBean;
import com.bralanix.serviceapi.bean.user.FunctionItem;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IUserService {
    /** Shows a hidden user's posts again. */
    @POST("chinaos/userService/api/v1/feed/unhide")
    @NotNull
    Observable<ResCode<Boolean>> unhideUserFeed(@Body @NotNull Map<String, Object> map);

    /** Hides a user's posts (userId) from the signed-in user. */
    @POST("chinaos/userService/api/v1/feed/hide")
    @NotNull
    Observable<ResCode<Boolean>> hideUserFeed(@Body @NotNull Map<String, Object> map);

    @POST("chinaos/userService/api/v1/feed/unhide")
    @NotNull
    Observable<ResCode<Boolean>> showUserFeed(@Body @NotNull Map<String, Object> map);

    @POST("chinaos/userService/api/v1/user/unblock")
    @NotNull
    Observable<ResCode<Boolean>> unblockUser(@Body @NotNull Map<String, Object> map);

    @GET("chinaos/userService/api/v1/member/credits")
    @NotNull
    Observable<ResCode<MemberCredits>> getMemberCredits(@Query("memberUuid") String memberUuid);

    @GET("chinaos/userService/api/v1/member/credits/balance")
    @NotNull
    Observable<ResCode<CreditBalanceInfo>> getCreditBalanceInfo(@Query("memberUuid") String memberUuid);

    /**
     * The signed-in user.
     */
    @GET("chinaos/userService/api/v1/app/user/info")
    @NotNull
    Observable<ResCode<UserBean>> getUserInfo();

    /**
     * The function links of the signed-in user's profile page.
     */
    @GET("chinaos/userService/api/v1/app/user/functions")
    @NotNull
    Observable<ResCode<List<FunctionItem>>> getUserFunctionLinks();

    /**
     * Bind an email to the signed-in user: email, verificationCode.
     */
    @POST("chinaos/userService/api/v1/app/user/email/bind")
    @NotNull
    Observable<ResCode<Object>> bindEmail(@Body Map<String, String> params);

    /**
     * Bind a mobile number to the signed-in user: countryCode, mobileNumber, verificationCode.
     */
    @POST("chinaos/userService/api/v1/app/user/mobile/bind")
    @NotNull
    Observable<ResCode<Object>> bindMobile(@Body Map<String, String> params);

    @GET("chinaos/userService/api/v1/app/users/by-mobile")
    @NotNull
    Observable<ResCode<List<UserBean>>> findUsersByMobile(@Query("countryCode") String countryCode, @Query("mobile") String mobile);

    @GET("chinaos/userService/api/v1/app/users/by-email")
    @NotNull
    Observable<ResCode<List<UserBean>>> findUsersByEmail(@Query("email") String email);
}
