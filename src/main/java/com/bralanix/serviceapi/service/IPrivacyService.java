package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;

import java.util.Map;

import io.reactivex.Observable;



import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IPrivacyService {
    /** Hides the posts of the user userId from the signed-in user. */
    @POST("chinaos/privacyService/api/v1/user/hide")
    @NotNull
    Observable<ResCode<Boolean>> hideUser(@Body @NotNull Map<String, Object> map);

    /** Shows the posts of the hidden user userId again. */
    @POST("chinaos/privacyService/api/v1/user/unhide")
    @NotNull
    Observable<ResCode<Boolean>> unhideUser(@Body @NotNull Map<String, Object> map);
/** Reports of posts, comments and members, each with a reason. */
    @POST("chinaos/userService/api/v1/report/feed")
    Observable<ResCode<Object>> reportFeed(@Body Map<String, Object> params);

    @POST("chinaos/userService/api/v1/report/comment")
    Observable<ResCode<Object>> reportComment(@Body Map<String, Object> params);

    @POST("chinaos/userService/api/v1/report/user")
    Observable<ResCode<Object>> reportUser(@Body Map<String, Object> params);
}
