/*
 * Data provider for comments: it translates content and posts, likes or unlikes, and deletes
 * comments through the ICommentService taken from the Services registry. Every operation follows
 * the same path. A ServiceObserver adapts the service result to the DataProviderCallback, failures
 * go through ServiceErrorHandler, and the subscription's Disposable is returned so the caller can
 * cancel it. Only translation reshapes the data, turning content detail beans into
 * MentionableContent before delivery.
 */
package com.bralanix.appkit.dataprovider.comment

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.ContentDetailBean
import com.bralanix.serviceapi.bean.comment.DeleteCommentRequestBean
import com.bralanix.serviceapi.bean.comment.LikeRequestBean
import com.bralanix.serviceapi.bean.comment.PostCommentBean
import com.bralanix.serviceapi.bean.comment.PostCommentRequestBean
import com.bralanix.serviceapi.service.ICommentService
import com.bralanix.serviceapi.service.Services

import io.reactivex.disposables.Disposable

class CommentDataProviderImpl : ICommentDataProvider {

    /**
     * Looked up once per provider instance under the "comment" key; if the registry returns any
     * other type, the cast throws during construction.
     */
    private val commentService: ICommentService = Services.getService("comment") as ICommentService

    /**
     * Builds a new list in input order. A null list gives an empty list and null elements are
     * dropped, so [a, null, b] yields two items.
     */
    private fun toMentionableList(list: List<ContentDetailBean>?): ArrayList<MentionableContent>{
        val array = ArrayList<MentionableContent>()
        list?.forEach {
            toMentionable(it)?.let { content -> array.add(content) }
        }
        return array
    }

    private fun toMentionable(bean: ContentDetailBean?): MentionableContent?{
        // A missing content string becomes "", and the other fields are copied as they are; a null
        // bean yields null.
        return bean?.let { MentionableContent(it.contentType, it.content ?: "", it.originUrl, it.userId, it.nickName) }
    }

    override fun translateContent(
        id: String,
        type: String,
        language: String,
        callback: DataProviderCallback<ArrayList<MentionableContent>>
    ): Disposable {
        val observer = ServiceObserver(object : ServiceCallback<List<ContentDetailBean>> {
            override fun onSuccess(data: List<ContentDetailBean>) {
                // The caller receives a fresh ArrayList in app model form, never the raw beans.
                callback.onSuccess(toMentionableList(data))
            }

            override fun onError(errorCode: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, errorCode, msg, data)
            }
        })
        // id, type and language go to the service unchanged; getDisposable() must be non-null or
        // the !! throws.
        return commentService.translateContent(id, type, language).subscribeWith(observer).getDisposable()!!
    }

    override fun postComment(
        requestBean: PostCommentRequestBean,
        callback: DataProviderCallback<PostCommentBean>
    ): Disposable {
        val observer = ServiceObserver(object : ServiceCallback<PostCommentBean> {
            override fun onSuccess(data: PostCommentBean) {
                callback.onSuccess(data)
            }

            override fun onError(errorCode: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, errorCode, msg, data)
            }
        })
        return commentService.postComment(requestBean).subscribeWith(observer).getDisposable()!!
    }

    override fun likeToggle(requestBean: LikeRequestBean, callback: DataProviderCallback<Boolean>): Disposable {
        val observer = ServiceObserver(object : ServiceCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                callback.onSuccess(data)
            }

            override fun onError(errorCode: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, errorCode, msg, data)
            }
        })
        return commentService.toggleLike(requestBean).subscribeWith(observer).getDisposable()!!
    }

    override fun deleteComment(requestBean: DeleteCommentRequestBean, callback: DataProviderCallback<Boolean>): Disposable{
        val observer = ServiceObserver(object : ServiceCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                callback.onSuccess(data)
            }

            override fun onError(errorCode: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, errorCode, msg, data)
            }
        })
        // The Boolean result is passed on as is, and the callback decides what it means.
        return commentService.deleteComment(requestBean).subscribeWith(observer).getDisposable()!!
    }
}
