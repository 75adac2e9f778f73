/*
 * Declares the comment service's Retrofit calls: translating text, posting and deleting comments,
 * and toggling likes. Each returns an RxJava Observable of ResCode. The GET call sends query
 * parameters, and the POST calls send a request bean as the body.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.ContentDetailBean;
import com.bralanix.serviceapi.bean.comment.DeleteCommentRequestBean;
import com.bralanix.serviceapi.bean.comment.LikeRequestBean;
import com.bralanix.serviceapi.bean.comment.PostCommentBean;
import com.bralanix.serviceapi.bean.comment.PostCommentRequestBean;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICommentService {
    /** The content of a post or comment translated into language. */
    @GET("chinaos/commentService/api/v1/content/translate")
    @NotNull
    Observable<ResCode<List<ContentDetailBean>>> translateContent(@Query("id") String id, @Query("type") String type, @Query("language") String language);

    /**
     * The request bean travels as the POST body, and the answer is a PostCommentBean inside
     * ResCode.
     */
    @POST("chinaos/commentService/api/v1/comment")
    @NotNull
    Observable<ResCode<PostCommentBean>> postComment(@Body @NotNull PostCommentRequestBean request);

    /** Likes, or takes back the like of, refId; answers whether it is now liked. */
    @POST("chinaos/commentService/api/v1/like/toggle")
    @NotNull
    Observable<ResCode<Boolean>> toggleLike(@Body @NotNull LikeRequestBean request);

    /**
     * Deletion is a POST with a body rather than an HTTP DELETE, and the Boolean carries the
     * server's answer.
     */
    @POST("chinaos/commentService/api/v1/comment/delete")
    @NotNull
    Observable<ResCode<Boolean>> deleteComment(@Body @NotNull DeleteCommentRequestBean request);
}
