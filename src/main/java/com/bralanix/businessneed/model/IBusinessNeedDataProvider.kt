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

/**
 * Data source for the business-need screens. Calls that return a Disposable let the caller cancel
 * the pending request, for example when a screen closes.
 */
interface IBusinessNeedDataProvider {
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class BusinessNeedListRsp(
        val bnList: ArrayList<BusinessNeedItem>,
        val hasNext: Boolean,
        val lastId: String?
    ) : Parcelable

    /**
     * The result carries hasNext and lastId along with the page of items.
     */
    fun listBusinessNeeds(
        type: String?,
        keyword: String?,
        pageSize: Int,
        callback: DataProviderCallback<BusinessNeedListRsp>?
    ): Disposable?

    fun listComments(
        id: String?,
        lastId: String?,
        callback: DataProviderCallback<List<CommentItem>>?
    ): Disposable?

    fun getBusinessNeedTypes(context: Context?): ArrayList<BusinessNeedType?>?

    fun searchMentions(
        id: String?,
        keyword: String?,
        type: String?,
        callback: DataProviderCallback<ArrayList<MentionableContent?>?>?
    ): Disposable?

    fun publishBusinessNeed(
        businessNeedId: String?,
        businessNeedLocalId: Long,
        title: String?,
        description: String?,
        keywords: String?,
        pictures: List<Any>?,
        callback: DataProviderCallback<FeedBean?>?
    ): Disposable?

    fun deleteBusinessNeed(id: String?, callback: DataProviderCallback<Unit?>?): Disposable?

    fun setFollowed(id: String?, follow: Boolean, callback: DataProviderCallback<Unit?>?): Disposable?

    fun getDraftBusinessNeed(callback: DataProviderCallback<BusinessNeedItem?>?): Disposable?

    fun fetchDraftText(callback: DataProviderCallback<String?>?): Disposable?

    fun updateBudget(id: String?, value: Float, currency: String?, budgetType: String?): Disposable?

    fun updateStatus(id: String?, status: String?, callback: DataProviderCallback<Unit?>?): Disposable?

    fun getBusinessNeed(id: String?, callback: DataProviderCallback<BusinessNeedItem?>?): Disposable?
}
