package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.BusinessNeedBoardBean;
import com.bralanix.serviceapi.bean.BusinessNeedItemBean;
import com.bralanix.serviceapi.bean.BusinessNeedListResponseBean;
import com.bralanix.serviceapi.bean.BusinessNeedTypeBean;
import com.bralanix.serviceapi.bean.CommentResponseBean;
import com.bralanix.serviceapi.bean.ContentDetailBean;
import com.bralanix.serviceapi.bean.FeedBean;
import com.bralanix.serviceapi.bean.FeedRatingRequestBean;
import com.bralanix.serviceapi.bean.UpdateFeedStatusRequestBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IBusinessNeedService {
    /**
     * The kinds of business need a post can have (Cache keeps them).
     */
    @GET("chinaos/businessNeedService/api/v1/types")
    @NotNull
    Observable<ResCode<ArrayList<BusinessNeedTypeBean>>> getBusinessNeedTypes();

    /** Business needs of a location, size at a time, after the need lastId (null: from the newest). */
    @GET("chinaos/businessNeedService/api/v1/needs")
    @NotNull
    Observable<ResCode<BusinessNeedListResponseBean>> getBusinessNeedList(@Query("lastId") String lastId, @Query("locationUuid") String locationUuid, @Query("size") int size);

    @GET("chinaos/businessNeedService/api/v1/need")
    @NotNull
    Observable<ResCode<BusinessNeedItemBean>> getBusinessNeedDetail(@Query("id") String id);

    /** The signed-in user's needs that are still open (DEMAND) from before, newest first. */
    @GET("chinaos/businessNeedService/api/v1/needs/old")
    @NotNull
    Observable<ResCode<ArrayList<FeedBean>>> getOldBusinessNeeds(@Query("lastId") String lastId);

    /** Comments on a need, size at a time, after the comment lastCommentId. */
    @GET("chinaos/businessNeedService/api/v1/need/comments")
    @NotNull
    Observable<ResCode<CommentResponseBean>> getComments(@Query("id") String id, @Query("lastCommentId") String lastCommentId, @Query("size") int size);

    @GET("chinaos/businessNeedService/api/v1/board")
    @NotNull
    Observable<ResCode<BusinessNeedBoardBean>> getBusinessNeedBoard();

    /** Posts a need: userId, feedType, tagId, tagComplement, title, content and pictures. */
    @POST("chinaos/businessNeedService/api/v1/need")
    @NotNull
    Observable<ResCode<FeedBean>> postBusinessNeed(@Body @NotNull Map<String, Object> params);

    @POST("chinaos/businessNeedService/api/v1/need/status")
    @NotNull
    Observable<ResCode<Boolean>> updateFeedStatus(@Body @NotNull UpdateFeedStatusRequestBean request);

    @POST("chinaos/businessNeedService/api/v1/need/rating")
    @NotNull
    Observable<ResCode<Boolean>> ratingBusinessNeed(@Body @NotNull FeedRatingRequestBean request);

    @POST("chinaos/businessNeedService/api/v1/need/delete")
    @NotNull
    Observable<ResCode<Boolean>> deleteBusinessNeed(@Query("id") String id);

    /** A need's content translated into language. */
    @GET("chinaos/businessNeedService/api/v1/need/translate")
    @NotNull
    Observable<ResCode<List<ContentDetailBean>>> translateContent(@Query("id") String id, @Query("type") String type, @Query("language") String language);
}
