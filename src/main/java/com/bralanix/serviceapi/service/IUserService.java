package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.CreditBalanceInfo;
import com.bralanix.serviceapi.bean.MemberCredits;

import io.reactivex.Observable;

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

    @POST("chinaos/userService/api/v1/user/unblock")
    @NotNull
    Observable<ResCode<Boolean>> unblockUser(@Body @NotNull Map<String, Object> map);

    @GET("chinaos/userService/api/v1/member/credits")
    @NotNull
    Observable<ResCode<MemberCredits>> getMemberCredits(@Query("memberUuid") String memberUuid);

    @GET("chinaos/userService/api/v1/member/credits/balance")
    @NotNull
    Observable<ResCode<CreditBalanceInfo>> getCreditBalanceInfo(@Query("memberUuid") String memberUuid);
}
