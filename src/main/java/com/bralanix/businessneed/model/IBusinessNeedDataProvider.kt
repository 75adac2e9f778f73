/*
 * Declares the data-access contract for business needs: listing, detail, status changes, comments,
 * translation, posting, rating, hiding a user's feed, deleting, and the list of need types. All
 * but two methods deliver their result through a DataProviderCallback and return a nullable RxJava
 * Disposable that the caller can dispose to stop the work. ratingBusinessNeed takes no callback,
 * and getBusinessNeedTypes returns its list directly. BusinessNeedListRsp carries one page of a
 * cursor-paged list.
 */
package com.bralanix.businessneed.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.model.BusinessNeedType
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.appkit.widget.comment.CommentItem
import com.bralanix.serviceapi.bean.FeedBean
import io.reactivex.disposables.Disposable
import kotlinx.parcelize.Parcelize

interface IBusinessNeedDataProvider {
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class BusinessNeedListRsp(
        val bnList: ArrayList<BusinessNeedItem>,
        val hasNext: Boolean,
        val lastId: String?
    ) : Parcelable

    fun translateContent(
        id: String,
        type: String,
        language: String,
        callback: DataProviderCallback<ArrayList<MentionableContent>?>
    ): Disposable?

    fun getBusinessNeedDetail(id: String, callback: DataProviderCallback<BusinessNeedItem?>): Disposable?

    fun updateBusinessNeedStatus(id: String, status: String, callback: DataProviderCallback<Unit?>): Disposable?

    fun getOldBusinessNeeds(callback: DataProviderCallback<BusinessNeedItem?>): Disposable?

    fun getBusinessNeedList(
        lastId: String?,
        locationUuid: String?,
        size: Int,
        callback: DataProviderCallback<BusinessNeedListRsp?>
    ): Disposable?

    fun getComments(
        businessNeedId: String,
        lastCommentId: String?,
        callback: DataProviderCallback<List<CommentItem>?>
    ): Disposable?

    fun getBusinessNeedBoard(callback: DataProviderCallback<String?>): Disposable?

    fun ratingBusinessNeed(id: String, budget: Float, userAction: String, message: String?): Disposable?

    fun postBusinessNeed(
        userid: String,
        typeId: Long,
        typeName: String,
        subject: String,
        content: String,
        pictures: List<Any?>,
        callback: DataProviderCallback<FeedBean?>
    ): Disposable?

    fun hideUserFeed(userId: String, isChecked: Boolean, callback: DataProviderCallback<Unit?>): Disposable?

    fun deleteBusinessNeed(id: String, callback: DataProviderCallback<Unit?>): Disposable?

    fun getBusinessNeedTypes(context: Context): ArrayList<BusinessNeedType>
}
