/*
 * Declares the comment operations a view model calls for posts: translating content into a
 * language, posting a comment, toggling a like and deleting a comment. Results come back through a
 * DataProviderCallback, and disposing the returned Disposable stops the request.
 */
package com.bralanix.appkit.dataprovider.comment

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.serviceapi.bean.comment.DeleteCommentRequestBean
import com.bralanix.serviceapi.bean.comment.LikeRequestBean
import com.bralanix.serviceapi.bean.comment.PostCommentBean
import com.bralanix.serviceapi.bean.comment.PostCommentRequestBean
import io.reactivex.disposables.Disposable

/**
 * Comments, likes and translations of posts; each call returns the request's Disposable.
 */
interface ICommentDataProvider {
    /**
     * The translation comes back as a list of MentionableContent segments.
     */
    fun translateContent(
        id: String,
        type: String,
        language: String,
        callback: DataProviderCallback<ArrayList<MentionableContent>>
    ): Disposable

    fun postComment(requestBean: PostCommentRequestBean, callback: DataProviderCallback<PostCommentBean>): Disposable

    fun likeToggle(requestBean: LikeRequestBean, callback: DataProviderCallback<Boolean>): Disposable

    fun deleteComment(requestBean: DeleteCommentRequestBean, callback: DataProviderCallback<Boolean>): Disposable
}
