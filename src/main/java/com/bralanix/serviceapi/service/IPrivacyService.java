package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Reports of posts, comments and members, each with a reason. */
public interface IPrivacyService {
    @POST("chinaos/userService/api/v1/report/feed")
    @NotNull
    Observable<ResCode<Object>> reportFeed(@Body Map<String, Object> params);

    @POST("chinaos/userService/api/v1/report/comment")
    @NotNull
    Observable<ResCode<Object>> reportComment(@Body Map<String, Object> params);

    @POST("chinaos/userService/api/v1/report/user")
    @NotNull
    Observable<ResCode<Object>> reportUser(@Body Map<String, Object> params);
}
