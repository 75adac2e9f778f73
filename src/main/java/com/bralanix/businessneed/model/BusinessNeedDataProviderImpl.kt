/*
 * Turns business-need service calls into app models delivered through DataProviderCallback. Each
 * network method builds its request from the arguments and calls a service resolved from the
 * Services registry when the object is built. It then subscribes a ServiceObserver around a
 * ServiceCallback and returns the Disposable so the caller can cancel. Success handlers convert
 * beans into BusinessNeedItem, CommentItem or plain strings, and most inline error handlers
 * forward to ServiceErrorHandler. getBusinessNeedTypes is the exception: it runs synchronously
 * from the cached type beans and needs a Context for string resources.
 */
package com.bralanix.businessneed.model

import android.content.Context
import android.text.TextUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.appkit.dataprovider.convertor.BusinessNeedConvertor
import com.bralanix.appkit.dataprovider.convertor.ContentDetailConvertor
import com.bralanix.appkit.dataprovider.convertor.GridPictureConvertor
import com.bralanix.appkit.dataprovider.convertor.UserConvertor
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.model.BusinessNeedType
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.appkit.model.User
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.MentionableContentUtil
import com.bralanix.appkit.widget.comment.CommentItem
import com.bralanix.businessneed.R
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.BusinessNeedBoardBean
import com.bralanix.serviceapi.bean.BusinessNeedItemBean
import com.bralanix.serviceapi.bean.BusinessNeedListResponseBean
import com.bralanix.serviceapi.bean.CommentResponseBean
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.FeedRatingRequestBean
import com.bralanix.serviceapi.bean.UpdateFeedStatusRequestBean
import com.bralanix.serviceapi.cache.Cache
import com.bralanix.serviceapi.service.IBusinessNeedService
import com.bralanix.serviceapi.service.IDoorService
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services
import com.bralanix.widgets.businesstag.BusinessTagItem
import io.reactivex.disposables.Disposable

/**
 * Holds no per-request state. The only shared values are the three service references and the
 * preference-backed preJsonId, which getComments reads to flag each comment.
 */
class BusinessNeedDataProviderImpl: IBusinessNeedDataProvider {

    /**
     * Backs preJsonId under the key "preferenceUserId" with an empty default. Reads and writes of
     * preJsonId go through this Preference by delegation, so the value persists across instances.
     */
    private val preJsonIdPreference =  Preference("preferenceUserId","")
    private var preJsonId: String by preJsonIdPreference


     /**
      * Each service is looked up once, by name, at construction and cast as nullable. The methods
      * below dereference it with !!, so they need the registry to have returned a service of that
      * type.
      */
     private val businessNeedService: IBusinessNeedService? =
        Services.getService("business_need") as IBusinessNeedService?
    private val userService: IUserService? =
        Services.getService("user") as IUserService?


    private val doorService: IDoorService? =
        Services.getService("door_service") as IDoorService?


    override fun translateContent(
        id: String,
        type: String,
        language: String,
        callback: DataProviderCallback<ArrayList<MentionableContent>?>
    ): Disposable? {
        // Conversion and error routing for the translated content happen inside
        // TranslateContentCallback, which wraps the caller's callback.
        return businessNeedService!!.translateContent(id, type, language)
            .subscribeWith(ServiceObserver(TranslateContentCallback(callback))).getDisposable()
    }

    override fun getBusinessNeedDetail(
        id: String,
        callback: DataProviderCallback<BusinessNeedItem?>
    ): Disposable? {
        // A null response bean is not treated as an error. The caller's onSuccess receives null
        // instead of a converted BusinessNeedItem.
        return businessNeedService!!.getBusinessNeedDetail(id)
            .subscribeWith(ServiceObserver(object : ServiceCallback<BusinessNeedItemBean?> {
                override fun onSuccess(responseBean: BusinessNeedItemBean?) {
                    val businessNeedItem: BusinessNeedItem? =
                        if (responseBean == null) null else BusinessNeedConvertor.toBusinessNeedItem(
                            responseBean
                        )
                    callback.onSuccess(businessNeedItem)
                }

                override fun onError(
                    code: Int,
                    msg: String?,
                    data: Any?
                ) {
                    // Service failures go to ServiceErrorHandler together with the caller's
                    // callback, which reports the error to that callback.
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            })).getDisposable()
    }

    override fun updateBusinessNeedStatus(
        id: String,
        status: String,
        callback: DataProviderCallback<Unit?>
    ): Disposable? {
        // The business-need id is sent as feedId and the requested status as feedStatus in one
        // request bean. Success and failure handling are left to UpdateBusinessNeedStatusCallback.
        val updateFeedStatusRequestBean = UpdateFeedStatusRequestBean()
        updateFeedStatusRequestBean.feedId = id
        updateFeedStatusRequestBean.feedStatus = status
        return businessNeedService!!.updateFeedStatus(updateFeedStatusRequestBean)
            .subscribeWith(ServiceObserver(UpdateBusinessNeedStatusCallback(callback))).getDisposable()
    }

    override fun getOldBusinessNeeds(callback: DataProviderCallback<BusinessNeedItem?>): Disposable? {
        // Calls the service with an empty argument and reads only the first entry of the returned
        // list. Any later entries are ignored.
        return businessNeedService!!.getOldBusinessNeeds("")
            .subscribeWith(ServiceObserver(object : ServiceCallback<ArrayList<FeedBean?>?> {
                override fun onSuccess(responseBean: ArrayList<FeedBean?>?) {
                    var businessNeedItem: BusinessNeedItem? = null
                    // A BusinessNeedItem is built only when the list has an entry whose id and
                    // feedId are both non-empty. Otherwise businessNeedItem stays null.
                    if (!responseBean.isNullOrEmpty() && responseBean.size > 0) {
                        if (!TextUtils.isEmpty(responseBean[0]!!.id) && !TextUtils.isEmpty(
                                responseBean[0]!!.feedId
                            )
                        ) {
                            // Placeholder author with empty strings and all flags false. It is
                            // used when ActiveUserManager reports no active user; otherwise the
                            // active user is converted and used as author.
                            var user = User("", "", "", null, "", "", false, false, false)
                            val activeUser = ActiveUserManager.getActiveUser()
                            if (activeUser != null) {
                                user = UserConvertor.toUser(activeUser)
                            }

                            // Fields missing from the bean get defaults: commentCount null becomes
                            // 0, feedStatus null becomes "DEMAND", and createTime null becomes 0.
                            // createTime is in seconds and is multiplied by 1000, e.g. 1600000000
                            // gives 1600000000000 ms. Type, subject, location and translations
                            // stay empty or null, and the viewed and call counts are fixed at 0.
                            businessNeedItem = BusinessNeedItem(
                                id = responseBean[0]!!.id ?: "",
                                businessNeedId = responseBean[0]!!.feedId ?: "",
                                type = null,
                                subject = "",
                                contents = ContentDetailConvertor.toMentionableList(
                                    responseBean[0]!!.contentDetails
                                ),
                                images = GridPictureConvertor.toGridPictureItems(responseBean[0]!!.pictures),
                                viewedCount = 0,
                                callCount = 0,
                                commentCount = if (responseBean[0]!!.commentCount == null) 0 else responseBean[0]!!.commentCount!!,
                                timestamp = (responseBean[0]!!.createTime ?: 0) * 1000,
                                location = "",
                                status = if (responseBean[0]!!.feedStatus == null) "DEMAND" else responseBean[0]!!.feedStatus!!,
                                author = user,
                                translation = null,
                                translationLang = null

                            )
                        }
                    }
                    // Reports success in every case, delivering null when there was no usable
                    // first entry.
                    callback.onSuccess(businessNeedItem)
                }

                // This handler has an empty body, so on a service error the caller's callback gets
                // neither onSuccess nor an error.
                override fun onError(
                    code: Int,
                    msg: String?,
                    data: Any?
                ) {
                }
            })).getDisposable()
    }

    override fun getBusinessNeedList(
        lastId: String?,
        locationUuid: String?,
        size: Int,
        callback: DataProviderCallback<IBusinessNeedDataProvider.BusinessNeedListRsp?>
    ): Disposable? {
        // lastId and locationUuid are passed through as given, with size as the page size. The
        // result pairs the converted items with hasNext and the next cursor.
        return businessNeedService!!.getBusinessNeedList(lastId, locationUuid, size)
            .subscribeWith(ServiceObserver(object :
                ServiceCallback<BusinessNeedListResponseBean?> {
                override fun onSuccess(responseBean: BusinessNeedListResponseBean?) {
                    // A null response bean yields hasNext false, so the caller sees an empty last
                    // page, not an error.
                    val hasNext = responseBean != null && responseBean.hasNext
                    val businessNeedItems: ArrayList<BusinessNeedItem> = ArrayList()
                    // This is the paging cursor returned to the caller. It starts as lastId
                    // and ends as the id of the last item that converted to non-null, so an empty
                    // or fully unconvertible page hands back the incoming lastId unchanged.
                    var newBusinessNeedId: String? = lastId
                    // Beans that BusinessNeedConvertor turns into null are dropped silently. Such
                    // beans also do not advance the cursor.
                    if (responseBean != null && responseBean.list != null) {
                        for (businessNeedItemBean in responseBean.list!!) {
                            val businessNeedItem: BusinessNeedItem? =
                                BusinessNeedConvertor.toBusinessNeedItem(businessNeedItemBean)
                            if (businessNeedItem != null) {
                                businessNeedItems.add(businessNeedItem)
                                newBusinessNeedId = businessNeedItem.businessNeedId
                            }
                        }
                    }
                    callback.onSuccess(
                        IBusinessNeedDataProvider.BusinessNeedListRsp(
                            businessNeedItems, hasNext, newBusinessNeedId
                        )
                    )
                }

                override fun onError(
                    code: Int,
                    msg: String?,
                    data: Any?
                ) {
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            })).getDisposable()
    }

    override fun getComments(
        businessNeedId: String, lastCommentId: String?,
        callback: DataProviderCallback<List<CommentItem>?>
    ): Disposable? {
        // The comment page size is fixed at 10. lastCommentId is passed through as the paging
        // position, so null requests the page the service returns for no cursor.
        return businessNeedService!!.getComments(businessNeedId, lastCommentId, 10)
            .subscribeWith(ServiceObserver(object : ServiceCallback<CommentResponseBean?> {
                override fun onSuccess(responseBean: CommentResponseBean?) {
                    val commentItemList = ArrayList<CommentItem>()
                    if (responseBean != null && responseBean.list != null) {
                        for (feedCommentBean in responseBean.list!!) {
                            var time: String? = null
                            // The top activity is read separately for each comment, so formatting
                            // for one comment does not depend on another.
                            val activity = BaseApplication.topActivity
                            if (activity != null) {
                                // Comment times arrive in seconds and DateUtil.formatTimeAgo is given
                                // a millisecond string, so three zeros are appended, e.g.
                                // 1600000000 becomes "1600000000000". Formatting needs an
                                // Activity, so when no top activity exists the time stays null and
                                // the item gets "".
                                time = DateUtil.formatTimeAgo(
                                    activity,
                                    feedCommentBean.commentTime.toString() + "000"
                                )
                            }
                            // The comment's content details become a mentionable list first, then
                            // a Spannable for display.
                            val content = MentionableContentUtil.toSpannable(
                                ContentDetailConvertor.toMentionableList(feedCommentBean.contentDetailDTOs)
                            )
                            // The CommentItem's second argument is filled from the bean's
                            // commentId, not from a feed id, even though the local is named
                            // feedId.
                            val id = if (feedCommentBean.id == null) "" else feedCommentBean.id!!
                            val feedId =
                                if (feedCommentBean.commentId == null) "" else feedCommentBean.commentId!!
                            // A missing commentUser, or a missing avatar, name or id on it, each
                            // falls back to an empty string independently.
                            val userAvatar =
                                if (feedCommentBean.commentUser == null || feedCommentBean.commentUser!!.avatar == null) "" else feedCommentBean.commentUser!!.avatar!!
                            val userName =
                                if (feedCommentBean.commentUser == null || feedCommentBean.commentUser!!.nickName == null) "" else feedCommentBean.commentUser!!.nickName!!
                            val userId =
                                if (feedCommentBean.commentUser == null || feedCommentBean.commentUser!!.id == null) "" else feedCommentBean.commentUser!!.id!!
                            // isLike and isComment treat null as false, and likeCounts treats null
                            // as 0.
                            val isLike = if (feedCommentBean.isLike == null) false else feedCommentBean.isLike!!
                            val likeCounts =
                                if (feedCommentBean.likeCounts == null) 0 else feedCommentBean.likeCounts!!
                            val isComment =
                                feedCommentBean.isComment != null && feedCommentBean.isComment!!
                            // The final argument is true only when the stored preJsonId equals the
                            // comment user's id, with a missing user or id compared as an empty
                            // string.
                            commentItemList.add(
                                CommentItem(
                                    id,
                                    feedId,
                                    userAvatar,
                                    userName,
                                    content,
                                    userId,
                                    isLike,
                                    likeCounts,
                                    isComment,
                                    time ?: "",
                                    preJsonId == if (feedCommentBean.commentUser == null || feedCommentBean.commentUser!!.id == null) "" else feedCommentBean.commentUser!!.id!!
                                )
                            )
                        }
                    }
                    // Comments are delivered in the order the service listed them. A null response
                    // or list gives an empty list, not an error.
                    callback.onSuccess(commentItemList)
                }

                override fun onError(
                    code: Int,
                    msg: String?,
                    data: Any?
                ) {
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            })).getDisposable()
    }
    /**
     * Delivers the solved count as text: for example, 42 becomes "42". A null response or null
     * bizNeedSolvedCounts both give "0".
     */
    override fun getBusinessNeedBoard(callback: DataProviderCallback<String?>): Disposable? {
        return businessNeedService!!.businessNeedBoard
            .subscribeWith(ServiceObserver(object : ServiceCallback<BusinessNeedBoardBean?> {
                override fun onSuccess(responseBean: BusinessNeedBoardBean?) {
                    callback.onSuccess(if (responseBean?.bizNeedSolvedCounts == null) "0" else responseBean.bizNeedSolvedCounts.toString())
                }

                override fun onError(
                    code: Int,
                    msg: String?,
                    data: Any?
                ) {
                    // Errors are forwarded the same way as in the other inline handlers, through
                    // ServiceErrorHandler.
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            })).getDisposable()
    }

    override fun ratingBusinessNeed(
        id: String,
        budget: Float,
        userAction: String,
        message: String?
    ): Disposable? {
        // The budget argument is sent as the request's rating, together with the user action and
        // an optional message.
        val feedRatingRequestBean = FeedRatingRequestBean()
        feedRatingRequestBean.feedId = id
        feedRatingRequestBean.rating = budget
        feedRatingRequestBean.userAction = userAction
        feedRatingRequestBean.rateMessage = message
        // No caller callback is taken. The outcome is handled only by the argument-less
        // RatingBusinessNeedCallback, so callers learn nothing beyond the returned Disposable.
        return businessNeedService!!.ratingBusinessNeed(feedRatingRequestBean)
            .subscribeWith(ServiceObserver(RatingBusinessNeedCallback())).getDisposable()
    }

    override fun postBusinessNeed(
        userid: String,
        typeId: Long,
        typeName: String,
        subject: String,
        content: String,
        pictures: List<Any?>,
        callback: DataProviderCallback<FeedBean?>
    ): Disposable? {
        // LinkedHashMap keeps the keys in insertion order when the map is handed to the service.
        // feedType is always "COMMERCIAL"; typeId is sent as tagId and typeName as tagComplement.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["userId"] = userid
        params["feedType"] = "COMMERCIAL"
        params["tagId"] = typeId
        params["tagComplement"] = typeName
        params["title"] = subject
        params["content"] = content
        // The pictures key is added only for a non-empty list, so a post without images carries no
        // pictures entry at all.
        if (!pictures.isNullOrEmpty()) {
            params["pictures"] = pictures
        }
        // PostBusinessNeedObserver receives the caller's callback, which is typed to deliver the
        // created FeedBean.
        return businessNeedService!!.postBusinessNeed(params)
            .subscribeWith(ServiceObserver(PostBusinessNeedObserver(callback))).getDisposable()
    }

    override fun hideUserFeed(
        userId: String,
        isChecked: Boolean,
        callback: DataProviderCallback<Unit?>
    ): Disposable? {
        // Both branches send the same single-entry map holding only userId.
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userId
        // isChecked true calls addBlackList and false calls unhideUserFeed. Both report through a
        // HideUserFeedObserver wrapping the same callback type.
        return if (isChecked) {
            userService!!.addBlackList(params)
                .subscribeWith(ServiceObserver(HideUserFeedObserver(callback))).getDisposable()
        } else {
            userService!!.unhideUserFeed(params)
                .subscribeWith(ServiceObserver(HideUserFeedObserver(callback))).getDisposable()
        }
    }

    override fun deleteBusinessNeed(
        id: String,
        callback: DataProviderCallback<Unit?>
    ): Disposable? {
        // Only the id is sent. Outcome reporting is left to DeleteBusinessNeedCallback.
        return businessNeedService!!.deleteBusinessNeed(id)
            .subscribeWith(ServiceObserver(DeleteBusinessNeedCallback(callback))).getDisposable()
    }

    /**
     * Builds the type list synchronously, with no network call. It uses the cached type beans when
     * there are any, otherwise two built-in types. Either way, an "others" type with id 1 is
     * appended last.
     */
    override fun getBusinessNeedTypes(context: Context): ArrayList<BusinessNeedType> {
        val businessNeedTypes: ArrayList<BusinessNeedType> = ArrayList()
        // Cached beans with an empty tagName are skipped. A null template gives a type with no
        // keywords. A null tagTitle or tagDescription falls back to the generic hint strings.
        if (!Cache.getBusinessNeedTypeBeans().isNullOrEmpty()) {
            for (typeBean in Cache.getBusinessNeedTypeBeans()) {
                if (TextUtils.isEmpty(typeBean.tagName)) {
                    continue
                }
                val tagItems: ArrayList<BusinessTagItem> = ArrayList()

                // Each template string becomes one BusinessTagItem, in template order.
                val tags = typeBean.template ?: ArrayList()
                for (tag in tags) {
                    tagItems.add(BusinessTagItem(tag))
                }
                // The cached bean's id becomes typeId unchanged, so those ids come from the cache,
                // not from the fixed 2, 3 and 1 used elsewhere in this method.
                val businessNeedType = BusinessNeedType(
                    typeId = typeBean.id,
                    displayText = typeBean.tagName ?: "",
                    subjectHint = typeBean.tagTitle ?: context.getString(R.string.business_need_edit_title_hint),
                    descriptionHint = typeBean.tagDescription ?: context.getString(R.string.business_need_edit_description_hint),
                    keywords = tagItems
                )
                businessNeedTypes.add(businessNeedType)
            }
        } else {
            // Fallback when the cache is null or empty: a find-people type with id 2 and four
            // keyword hints, then a find-vendors type with id 3 and three keyword hints.
            var businessNeedType: BusinessNeedType
            var tagList: ArrayList<BusinessTagItem>
            tagList = ArrayList()
            tagList.add(BusinessTagItem(context.getString(R.string.business_need_edit_find_people_job_title)))
            tagList.add(BusinessTagItem(context.getString(R.string.business_need_edit_find_people_job_category)))
            tagList.add(BusinessTagItem(context.getString(R.string.business_need_edit_find_people_salary)))
            tagList.add(BusinessTagItem(context.getString(R.string.business_need_edit_find_people_job_description)))
            businessNeedType = BusinessNeedType(
                typeId = 2,
                displayText = context.getString(R.string.business_need_type_find_people),
                subjectHint = context.getString(R.string.business_need_edit_title_hint_find_people),
                descriptionHint = context.getString(R.string.business_need_edit_description_hint_find_people),
                keywords = tagList
            )
            businessNeedTypes.add(businessNeedType)

            // A fresh list is created so the vendor keywords are not added to the list already
            // held by the find-people type.
            tagList = ArrayList()
            tagList.add(BusinessTagItem(context.getString(R.string.business_need_edit_hint_find_vendors_background_info)))
            tagList.add(BusinessTagItem(context.getString(R.string.business_need_edit_hint_find_vendors_detail_need)))
            tagList.add(BusinessTagItem(context.getString(R.string.business_need_edit_hint_find_vendors_buget)))
            businessNeedType = BusinessNeedType(
                typeId = 3,
                displayText = context.getString(R.string.business_need_type_find_vendors),
                subjectHint = context.getString(R.string.business_need_edit_title_hint_find_vendors),
                descriptionHint = context.getString(R.string.business_need_edit_description_hint_find_vendors),
                keywords = tagList
            )
            businessNeedTypes.add(businessNeedType)
        }

        // Appended after either branch, so the last entry is always type 1. For example, a cache
        // with two named beans yields three types, and an empty cache yields types 2, 3 and 1 in
        // that order.
        businessNeedTypes.add(
            BusinessNeedType(
                typeId = 1,
                displayText = context.getString(R.string.business_need_type_others),
                subjectHint = context.getString(R.string.business_need_edit_title_hint),
                descriptionHint = context.getString(R.string.business_need_edit_description_hint),
                keywords = ArrayList()
            )
        )
        return businessNeedTypes
    }
}
