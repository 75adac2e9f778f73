/*
 * Drives a screen that shows one business need and its comment thread. openBusinessNeed stores the
 * id and starts the detail load and the first comment load, and every later request reads that
 * stored id. Results come back through DataProviderCallback subclasses whose disposables go to
 * addDisposable, and they reach the view through the LiveData fields. The inner
 * BusinessNeedListener handles actions on the shown item and broadcasts status changes, deletions
 * and feed hiding on RxBus. Posting a comment uses state set beforehand: the reply target, the
 * text LiveData and the mention ranges reported by mentionListener.
 */
package com.bralanix.businessneed.detail

import android.app.Application
import android.content.Context
import android.text.Editable
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.comment.CommentDataProviderImpl
import com.bralanix.appkit.dataprovider.comment.ICommentDataProvider
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.terms.showBindMobileDialog
import com.bralanix.appkit.utils.FeedAtUtil
import com.bralanix.appkit.utils.MentionableContentUtil
import com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel
import com.bralanix.appkit.widget.businessneed.IBusinessNeedItemListener
import com.bralanix.appkit.widget.comment.CommentItem
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.businessneed.R
import com.bralanix.businessneed.model.BusinessNeedDataProviderImpl
import com.bralanix.businessneed.model.IBusinessNeedDataProvider
import com.bralanix.serviceapi.bean.comment.DeleteCommentRequestBean
import com.bralanix.serviceapi.bean.comment.LikeRequestBean
import com.bralanix.serviceapi.bean.comment.PostCommentBean
import com.bralanix.serviceapi.bean.comment.PostCommentRequestBean

class BusinessNeedDetailViewModel(app: Application) : BaseActivityViewModel(app) {
    private val context: Context = app.applicationContext
    private val toolbarEnabled = true
    private val loadingEnabled = true
    /**
     * Comment being replied to. When it is set, postComment sends its id as the parent, and the
     * hint shows its nickname.
     */
    private var replyComment: CommentItem? = null
    /**
     * Paging cursor for getComments, where null asks for the first page. loadComments(1) resets
     * it, and each successful load replaces it.
     */
    private var lastCommentId: String? = null
    /**
     * Set only by openBusinessNeed. While it is null, the detail load, the call-count refresh and
     * the comment load all do nothing.
     */
    private var businessNeedId: String? = null
    val commentErrorLiveData = MutableLiveData<Boolean>()
    /**
     * Set by openBusinessNeed. postComment reads it with !!, so calling postComment before
     * openBusinessNeed throws.
     */
    private val canCommentLiveData = MutableLiveData<Boolean>()
    val loadFinishedLiveData = MutableLiveData<Boolean>()
    val commentsLiveData = MutableLiveData<List<CommentItem>>()
    val commentCountLiveData = MutableLiveData<String>()
    val commentEnabledLiveData = MutableLiveData<Boolean>()
    val commentTextLiveData = MutableLiveData<String>()
    val businessNeedItemLiveData = MutableLiveData<BusinessNeedItemViewModel>()
    val businessNeedListener = BusinessNeedListener()
    val hintLiveData = MutableLiveData<String>()
    val mentionInputEventLiveData = MutableLiveData<ViewEvent<Boolean>>()
    private val dialogEventLiveData = MutableLiveData<ViewEvent<Boolean>>()
    val hideFeedEventLiveData = MutableLiveData<ViewEvent<Boolean>>()
    val itemUpdatedEventLiveData = MutableLiveData<ViewEvent<String>>()
    /**
     * Latest mention positions in the comment editor, null until mentionListener first reports
     * them. postComment passes them to FeedAtUtil.encodeMentions together with the text.
     */
    private var mentionRanges: List<MentionEditText.Range>? = null

    private val dataProvider: IBusinessNeedDataProvider by lazy { BusinessNeedDataProviderImpl() }
    private val commentDataProvider: ICommentDataProvider by lazy { CommentDataProviderImpl() }

    /**
     * The hint starts as the default prompt, and setReplyTarget(null) restores the same string
     * later.
     */
    init {
        hintLiveData.value = context.getString(R.string.search_for_global_business_network)
    }

    override fun isToolbarEnabled(): Boolean {
        return this.toolbarEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return this.loadingEnabled
    }

    /**
     * Fetches the full item and wraps it in a BusinessNeedItemViewModel wired to
     * businessNeedListener. loadFinishedLiveData turns true on both success and error, so the view
     * can end its refresh either way. A null result keeps the item shown before.
     */
    private fun loadBusinessNeed() {
        businessNeedId?.also { businessNeedId ->
            addDisposable(
                dataProvider.getBusinessNeedDetail(
                    businessNeedId,
                    object : DataProviderCallback<BusinessNeedItem?>(this) {
                        override fun onSuccess(result: BusinessNeedItem?) {
                            super.onSuccess(result)
                            result?.also {
                                businessNeedItemLiveData.value =
                                    BusinessNeedItemViewModel(
                                        getApplication(),
                                        it,
                                        businessNeedListener,
                                        true
                                    )
                            }
                            loadFinishedLiveData.value = true
                        }

                        // Empty override, so this background fetch shows no loading state from the
                        // callback.
                        override fun showLoading() {
                            // do nothing
                        }

                        override fun onErrorMessage(error: String?) {
                            super.onErrorMessage(error)
                            loadFinishedLiveData.value = true
                        }
                    })
            )
        }
    }

    /**
     * Reuses the detail request but copies only callCount into the item already shown, instead of
     * replacing the whole view model, then broadcasts the new count with the item id. If no item
     * is shown yet, the copy and refresh are skipped, but the broadcast still goes out.
     */
    private fun refreshCallCount() {
        businessNeedId?.also { businessNeedId ->
            addDisposable(
                dataProvider.getBusinessNeedDetail(
                    businessNeedId,
                    object : DataProviderCallback<BusinessNeedItem?>(this) {
                        override fun onSuccess(result: BusinessNeedItem?) {
                            super.onSuccess(result)
                            result?.also { refreshed ->
                                businessNeedItemLiveData.value?.businessNeed?.callCount =
                                    refreshed.callCount
                                businessNeedItemLiveData.value?.refreshCallCount()
                                RxBus.getInstance().post(
                                    "rx_msg_business_need",
                                    RxMessage(
                                        "business_need_call_count_changed",
                                        refreshed.businessNeedId,
                                        refreshed.callCount
                                    )
                                )
                            }
                        }

                        override fun showLoading() {
                            // do nothing
                        }
                    })
            )
        }
    }

    /**
     * Marks the request as deleted by "USER". callBack receives the same item only after the
     * server confirms, so on failure it never runs.
     */
    fun deleteComment(item: CommentItem, callBack: (CommentItem) -> Unit) {
        val deleteComment = DeleteCommentRequestBean()
        deleteComment.id = item.commentId
        deleteComment.deletedBy = "USER"
        this.addDisposable(commentDataProvider.deleteComment(
            deleteComment,
            object : DataProviderCallback<Boolean>(this) {
                override fun onSuccess(result: Boolean) {
                    super.onSuccess(result)
                    callBack.invoke(item)
                }
            }
        )
        )
    }

    /**
     * Page 1 clears the cursor so the first page is fetched. Any other page number has no effect
     * beyond that, and the request uses whatever cursor the previous load left.
     */
    fun loadComments(page: Int) {
        if (page == 1) {
            lastCommentId = null
        }
        businessNeedId?.also { businessNeedId ->
            addDisposable(
                dataProvider.getComments(
                    businessNeedId,
                    lastCommentId,
                    object : DataProviderCallback<List<CommentItem>?>(this) {
                        override fun onSuccess(result: List<CommentItem>?) {
                            super.onSuccess(result)
                            // The next request's cursor is the id of the first comment in this
                            // result. An empty or null result sets it to null, so the next call
                            // asks for the first page again.
                            setLastCommentId(result?.firstOrNull()?.id)
                            // Replaces the published list with this page rather than appending to
                            // it.
                            commentsLiveData.value = result
                            // The count shown is this page's size. For example, 10 loaded comments
                            // give the title followed by " 10".
                            updateCommentCount(result?.size ?: 0)
                            loadFinishedLiveData.value = true
                        }

                        override fun onErrorMessage(error: String?) {
                            super.onErrorMessage(error)
                            // Error flag for the view. loadFinished is still set so a pending
                            // refresh ends.
                            commentErrorLiveData.value = true
                            loadFinishedLiveData.value = true
                        }

                        override fun showLoading() {
                            // do nothing
                        }
                    })
            )
        }
    }

    /**
     * Applies a status change only when id matches the shown item, then calls refresh so its view
     * updates. Other ids are ignored.
     */
    fun updateStatus(id: String, status: String) {
        businessNeedItemLiveData.value?.businessNeed?.also {
            if (id == it.businessNeedId) {
                businessNeedItemLiveData.value?.let {
                    it.businessNeed?.status = status
                    it.refresh()
                }
            }
        }
    }

    /**
     * Sends a like toggle for the comment. Success republishes item.liked as it stands. Failure
     * calls toggleLike to flip the item's state once and republishes that, so likedLiveData
     * matches the item.
     */
    fun likeComment(item: CommentItem) {
        val likeComment =
            LikeRequestBean(item.commentId, "COMMENT")
        this.addDisposable(commentDataProvider.likeToggle(
            likeComment,
            object : DataProviderCallback<Boolean>(this) {
                override fun onSuccess(result: Boolean) {
                    super.onSuccess(result)
                    item.likedLiveData.value = item.liked
                }

                override fun showLoading() {
                    // do nothing
                }

                override fun onErrorMessage(error: String?) {
                    super.onErrorMessage(error)
                    item.toggleLike()
                    item.likedLiveData.value = item.liked
                }
            })
        )
    }

    /**
     * Changes only the local flag on the shown item's author, and only when userId matches. No
     * request is sent.
     */
    fun setUserFeedHidden(userId: String, hidden: Boolean) {
        businessNeedItemLiveData.value?.let {
            if (userId == it.businessNeed?.author?.id) {
                it.businessNeed?.author?.isFeedHidden = hidden
            }
        }
    }

    /**
     * Entry point that must run before postComment and the loads, since it sets the id and the
     * permission flag they read. The two requests start together and may finish in either order,
     * each one setting loadFinishedLiveData.
     */
    fun openBusinessNeed(bnid: String, canComment: Boolean) {
        businessNeedId = bnid
        loadBusinessNeed()
        loadComments(1)
        canCommentLiveData.value = canComment
    }

    /**
     * Builds a FEED comment on the shown item, as a reply when replyComment is set, with the
     * editor text encoded together with the mention ranges; null text is encoded as "". On success
     * the reply target and text are cleared, the first page is reloaded and the call count is
     * refreshed.
     */
    fun postComment() {
        if (canCommentLiveData.value!!) {
            val postComment = PostCommentRequestBean()
            postComment.refId = businessNeedId
            postComment.refType = "FEED"
            replyComment?.also {
                postComment.commentId = it.commentId
            }
            postComment.content =
                FeedAtUtil.encodeMentions(mentionRanges, commentTextLiveData.value ?: "")
            this.addDisposable(commentDataProvider.postComment(
                postComment,
                object : DataProviderCallback<PostCommentBean>(this) {
                    override fun onSuccess(result: PostCommentBean) {
                        super.onSuccess(result)
                        setReplyTarget(null)
                        loadComments(1)
                        refreshCallCount()
                    }
                })
            )
        } else {
            // Commenting is not allowed yet: show the terms and conditions dialog
            (ActivityUtils.getTopActivity() as AppCompatActivity).showBindMobileDialog()
        }
    }

    /**
     * Passing null returns the hint to the default prompt. A comment sets the hint to "@" followed
     * by its nickname. Either way the editor text is cleared.
     */
    fun setReplyTarget(item: CommentItem?) {
        replyComment = item
        if (item == null) {
            hintLiveData.value = context.getString(R.string.search_for_global_business_network)
        } else {
            hintLiveData.value = "@${replyComment?.nickName}"
        }
        commentTextLiveData.value = ""
    }

    /**
     * Comments with no languageType are skipped without a request. On success the translated parts
     * replace the item's displayed content as a spannable.
     */
    fun translateComment(item: CommentItem) {
        val languageType = item.languageType ?: return

        addDisposable(commentDataProvider.translateContent(
            item.commentId,
            "COMMENT",
            languageType,
            object : DataProviderCallback<ArrayList<MentionableContent>>(this) {
                override fun onSuccess(result: ArrayList<MentionableContent>) {
                    super.onSuccess(result)
                    item.contentLiveData.value = MentionableContentUtil.toSpannable(result)
                }
            })
        )
    }

    /**
     * Zero gives an empty string, so no count is shown. Otherwise the result is the title string,
     * a space and the number; for example, 3 gives the title then " 3".
     */
    fun updateCommentCount(count: Int) {
        if (count == 0) {
            commentCountLiveData.value = ""
        } else {
            commentCountLiveData.value =
                    context.getString(R.string.business_need_detail_comment_title) + " " + count
        }
    }

    /**
     * Enables the send action only when the editor holds at least one character.
     */
    fun onCommentTextChanged(editable: Editable) {
        commentEnabledLiveData.value = editable.isNotEmpty()
    }

    fun setLastCommentId(id: String?) {
        this.lastCommentId = id
    }

    /**
     * Callbacks from the shown item's widget. Each one sends a request and acts only on success.
     * The callbacks are built on the outer view model, so their disposables and error handling go
     * through it.
     */
    inner class BusinessNeedListener : IBusinessNeedItemListener {
        override fun changeStatus(id: String, status: String) {
            addDisposable(dataProvider.updateBusinessNeedStatus(
                id,
                status,
                object : DataProviderCallback<Unit?>(this@BusinessNeedDetailViewModel) {
                    override fun onSuccess(result: Unit?) {
                        super.onSuccess(result)
                        RxBus.getInstance().post(
                            "rx_msg_business_need",
                            RxMessage(
                                "business_need_item_updated",
                                id,
                                status
                            )
                        )
                        // Every new status except "DEMAND" also raises itemUpdatedEventLiveData
                        // with the id.
                        if (status != "DEMAND") {
                            itemUpdatedEventLiveData.value = ViewEvent(id)
                        }
                    }
                })
            )
        }

        override fun delete(id: String) {
            addDisposable(dataProvider.deleteBusinessNeed(
                id,
                object : DataProviderCallback<Unit?>(this@BusinessNeedDetailViewModel) {
                    override fun onSuccess(result: Unit?) {
                        super.onSuccess(result)
                        RxBus.getInstance().post(
                            "rx_msg_business_need",
                            RxMessage(
                                "business_need_deleted",
                                id
                            )
                        )
                        // After the broadcast, the base class's visible event is raised with true.
                        getVisibleEvent().value = ViewEvent(true)
                    }
                })
            )
        }

        /**
         * Stores the language and the translated parts on the shown item and reloads its
         * translation. Unlike the other actions here, nothing is broadcast.
         */
        override fun translate(id: String, refType: String, language: String) {
            addDisposable(dataProvider.translateContent(
                id,
                refType,
                language,
                object : DataProviderCallback<ArrayList<MentionableContent>?>(this@BusinessNeedDetailViewModel) {
                    override fun onSuccess(result: ArrayList<MentionableContent>?) {
                        super.onSuccess(result)
                        businessNeedItemLiveData.value?.let {
                            it.businessNeed.translationLang = language
                            it.businessNeed.translation = result
                            it.reloadTranslation()
                        }
                    }
                })
            )
        }

        override fun hideUserFeed(userId: String, hidden: Boolean) {
            addDisposable(dataProvider.hideUserFeed(
                userId,
                hidden,
                object : DataProviderCallback<Unit?>(this@BusinessNeedDetailViewModel) {
                    override fun onSuccess(result: Unit?) {
                        super.onSuccess(result)
                        // Raises hideFeedEventLiveData for the view, then posts "user_mute" with
                        // the user id and flag on the "rx_msg_user" channel.
                        hideFeedEventLiveData.value = ViewEvent(true)
                        RxBus.getInstance().post(
                            "rx_msg_user",
                            RxMessage(
                                "user_mute",
                                userId,
                                hidden
                            )
                        )
                    }
                })
            )
        }
    }

    /**
     * Connects the mention editor to this view model. Typing the mention character raises
     * mentionInputEventLiveData for the view.
     */
    val mentionListener = object : MentionEditText.OnMentionInputListener {
        override fun onMentionCharacterInput() {
            mentionInputEventLiveData.value = ViewEvent(true)
        }

        // Kept so postComment can encode mentions.
        override fun onMentionRangesChanged(ranges: List<MentionEditText.Range>) {
            mentionRanges = ranges
        }
    }
}
