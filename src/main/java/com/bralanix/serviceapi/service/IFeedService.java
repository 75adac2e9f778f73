package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.DiscoverPermission;
import com.bralanix.serviceapi.bean.FeedBean;
import com.bralanix.serviceapi.bean.UpdateFeedStatusRequestBean;
import com.bralanix.serviceapi.bean.UserBean;
import com.bralanix.serviceapi.bean.feed.FeedRequestBean;
import com.bralanix.serviceapi.bean.feed.PostFeedRequestBean;

import java.util.ArrayList;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IFeedService {
    /** A page of posts in a scope (COMMUNITY, CITY or all), starting after lastId. */
    @POST("chinaos/feedService/api/v1/feeds")
    @NotNull
    Observable<ResCode<ArrayList<FeedBean>>> getFeedList(@Body @NotNull FeedRequestBean request);

    /** One post with its comments and likers. */
    @GET("chinaos/feedService/api/v1/feed")
    @NotNull
    Observable<ResCode<FeedBean>> getFeedDetail(@Query("feedId") String feedId);

    @POST("chinaos/feedService/api/v1/feed")
    @NotNull
    Observable<ResCode<FeedBean>> postFeed(@Body @NotNull PostFeedRequestBean request);

    @POST("chinaos/feedService/api/v1/feed/status")
    @NotNull
    Observable<ResCode<Boolean>> updateFeedStatus(@Body @NotNull UpdateFeedStatusRequestBean request);

    @POST("chinaos/feedService/api/v1/feed/delete")
    @NotNull
    Observable<ResCode<Boolean>> deleteFeed(@Query("feedId") String feedId);

    /** Members near the signed-in user (same building first), to mention. */
    @GET("chinaos/feedService/api/v1/users/near")
    @NotNull
    Observable<ResCode<ArrayList<UserBean>>> getNearUsers(@Query("keyword") String keyword);

    /** Members whose name matches keyword, a page of size from start (1-based page). */
    @GET("chinaos/feedService/api/v1/users/search")
    @NotNull
    Observable<ResCode<ArrayList<UserBean>>> searchUsers(@Query("keyword") String keyword, @Query("start") int start, @Query("size") int size);

    /** Which discover tabs the signed-in user sees and may post in. */
    @GET("chinaos/feedService/api/v1/discover/permission")
    @NotNull
    Observable<ResCode<DiscoverPermission>> getDiscoverPermission();
}
