/*
 * Backs the detail screen of one feed post: refreshFeed loads the post from the feed service and
 * bindFeed copies it into the observable fields and LiveData that the layout binds to. User
 * actions (like, comment, hide, delete, status change, translate, share) call their services
 * through SubObserver callbacks, update the local fields, and post RxProxyModel or RxMessage
 * events on RxBus channels such as "feedList" and "RxFeed" so that other lists stay in step.
 * Ownership is decided by comparing the stored preJsonId with ownerUserId, which only bindFeed
 * sets, so owner-only menus and status controls depend on a load having finished first. A
 * MentionEditText must be handed in through bindEditText before the comment methods can read or
 * clear input.
 */
package com.app.feed.detail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.app.feed.R
import com.app.feed.mention.SearchAtActivity
import com.app.feed.model.FeedServiceHelper
import com.app.feed.util.FeedDeleter
import com.app.feed.util.FeedUtil
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.terms.showBindMobileDialog
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.FeedAtUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.foundation.Preference
import com.bralanix.foundation.SpannableBuilder
import com.bralanix.serviceapi.bean.ContentDetailBean
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.serviceapi.bean.UpdateFeedStatusRequestBean
import com.bralanix.serviceapi.bean.comment.LikeRequestBean
import com.bralanix.serviceapi.bean.comment.PostCommentBean
import com.bralanix.serviceapi.bean.comment.PostCommentRequestBean
import com.bralanix.widgets.dialog.DialogColorItem
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.dialog.ShowDialogListener
import com.bralanix.widgets.likebutton.LikeButton
import com.bralanix.widgets.likebutton.OnLikeListener
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import widget.PopupWindowNeedShow
import java.util.ArrayList

class FeedDetailViewModel : BaseViewModel() {

    /**
     * User id read from and written to the "preferenceUserId" preference, empty by default.
     * Comparing it with ownerUserId decides whether the viewer owns the feed.
     */
    var preJsonId: String by Preference("preferenceUserId", "")

    /**
     * Current status code of the feed, such as "DEMAND", "SOLVED", "HELPED" or "CANCELED".
     * bindFeed, the status popup and the delete listener set it, and updateStatusView reads it.
     */
    var feedStatus: String? = null

    /**
     * Input view for comments, given through bindEditText. While it is null, sendComment posts
     * nothing and startComment returns at once.
     */
    var editText: MentionEditText? = null
        private set

    val commentsField = MutableLiveData<List<FeedCommentAdapterViewModel>>()

    val picturesField = ObservableField<List<GridPictureItem>>()

    /**
     * The feed the screen was opened with, then the one each load binds. The delete, status-popup
     * broadcast and syncFeedToList paths read this property.
     */
    var feed: FeedBean? = null

    val feedField = ObservableField<FeedBean>()

    val likeUsersField = MutableLiveData<List<String?>>()

    val canSendField = MutableLiveData<Boolean>()

    /**
     * Comment request being built. prepareComment fills it only when it is empty and startComment
     * always replaces it, and sendComment reuses it when present.
     */
    val requestField = ObservableField<PostCommentRequestBean>()

    val likeCountField = ObservableField(0)

    private val createTimeField = ObservableField<String>()

    private val avatarField = ObservableField<String?>()

    private val commentCountField = ObservableField(0)

    private val myLikeField = ObservableField(false)

    private val myCommentField = ObservableField(false)

    private val likeCountVisibleField = ObservableField(false)

    private val commentCountVisibleField = ObservableField(false)

    private val contentField = ObservableField<SpannableStringBuilder>()

    private val expandFlagField = ObservableField(true)
    /**
     * Line count reported by the expandable text view, -1 until expandListener reports one.
     */
    private val expandLinesField = ObservableField(-1)

    private val contentSpannableField = ObservableField<Spannable?>()

    var language: String? = null

    val translateSuccessField = MutableLiveData<SpannableStringBuilder>()

    /**
     * True while the body shows a translation. Item 0 of the more menu reads it to choose between
     * reverting and translating.
     */
    private val languageSwitchedField = ObservableField(false)

    /**
     * Whether the feed author is hidden for this user. It is seeded from the feed and flipped by
     * hideFeed, and it chooses the unhide or hide path and menu entry.
     */
    private val hideFlagField = ObservableField(false)

    val hideResultField = MutableLiveData<Boolean>()


    private val hubNameField = ObservableField<String?>()

    private val statusTextField = ObservableField<String?>()

    private val statusIconField = ObservableField<Drawable?>()

    private val statusIcon2Field = ObservableField<Drawable?>()

    private val statusColorField = ObservableField<Int>()

    private val mResources = BaseApplication.appResources

    /**
     * Set to true once a detail request has returned, whether it succeeded or failed.
     */
    val loadField = MutableLiveData<Boolean>()

    private var hubName: String? = null

    /**
     * Author id of the bound feed. It is null until bindFeed runs, so owner checks fail before the
     * first load.
     */
    private var ownerUserId: String? = null

    /**
     * One-shot event that carries the feed id when the report entry is chosen.
     */
    val itemClickEvent = MutableLiveData<ViewEvent<String>>()

    private val avatarVisibleField = ObservableField<Boolean>()

    private val avatarLetterField = ObservableField<String?>()

    /**
     * Hands the delete flow to FeedDeleter and reacts to its two outcomes. A status change
     * refreshes the status views and notifies the feed lists and the business-need channel. A
     * deletion removes the item from both lists, sends an extra deletion message for "COMMERCIAL"
     * feeds, and finishes the activity.
     */
    private fun deleteFeed(activity: Activity, bean: FeedBean) {
        val deleter = FeedDeleter(object : FeedDeleter.FeedDeleteListener {
            override fun onStatusUpdated(newStatus: String) {
                feedStatus = newStatus
                updateStatusView()

                // The bean is changed in place before it is broadcast, so listeners receive the
                // new status.
                bean.feedStatus = newStatus
                RxBus.getInstance().post("feedList", RxProxyModel("REFRESH_FEED_LIST_ITEM", bean, "businessNeedStatus"))
                RxBus.getInstance().post("RxFeed", RxProxyModel("REFRESH_FEED_LIST_ITEM", bean, null))

                RxBus.getInstance().post(
                    "rx_msg_business_need",
                    RxMessage("business_need_item_updated", bean.feedId)
                )
            }

            override fun onDeleted() {
                RxBus.getInstance().post("feedList", RxProxyModel("DELETE", bean, null))
                RxBus.getInstance().post("RxFeed", RxProxyModel("DELETE", bean, null))

                if (bean.feedType == "COMMERCIAL") {
                    RxBus.getInstance()
                        .post("rx_msg_business_need", RxMessage("business_need_deleted", bean.feedId))
                }

                activity.finish()
            }
        })
        deleter.onDeleteClick(activity, bean)
    }

    /**
     * Copies every display value from a loaded feed into the bound fields, builds the picture grid
     * and comment rows, and finally stores the bean in feedField and feed. The status step reads
     * ownerUserId, so that id is set before updateStatusView runs.
     */
    private fun bindFeed(bean: FeedBean) {
        // Each liker becomes the first picture in their list, or null when they have none. A
        // missing list gives an empty list.
        likeUsersField.postValue(bean.likeUsers?.map { user ->
            user.pictures?.firstOrNull()
        } ?: ArrayList())
        myLikeField.set(bean.myLike)
        likeCountField.set(bean.likeCount)
        ownerUserId = bean.userId
        hideFlagField.set(bean.isHide)
        commentCountField.set(bean.commentCount)
        myCommentField.set(bean.myComment)
        likeCountVisibleField.set(bean.likeCount != 0)
        commentCountVisibleField.set(bean.commentCount != 0)
        // The relative time is formatted only when a top activity exists. Otherwise
        // createTimeField keeps its earlier value, which may be null.
        BaseApplication.topActivity?.let {
            createTimeField.set(DateUtil.formatTimeAgo(it, bean.createTime.toString()))
        }
        val contentText = FeedUtil.buildContentText(bean.contentDetails)
        // The untranslated body text is published through translateSuccessField here, while
        // contentField is left alone.
        translateSuccessField.postValue(contentText)
        // Posts without a picture URL show a letter avatar made from the first character of the
        // nickname, which is null when the nickname is null or empty.
        if (bean.picUrl.isNullOrEmpty()) {
            avatarVisibleField.set(true)
            avatarLetterField.set(bean.nickName?.firstOrNull()?.toString())
        } else {
            avatarVisibleField.set(false)
            avatarField.set(BitmapUtil.getThumbnailUrl(bean.picUrl))
        }
        feedStatus = bean.feedStatus
        updateStatusView()

        val listPictures = java.util.ArrayList<GridPictureItem>()
        bean.pictures?.forEach {
            // Each source picture is also given its thumbnail path in place, and the grid item
            // keeps the full path together with that thumbnail.
            it.thumbnailPath = BitmapUtil.getThumbnailUrl(it.path)
            val item = GridPictureItem()
            item.path = it.path
            item.scaleAccessUrl = it.thumbnailPath
            item.width = it.width
            item.height = it.height
            listPictures.add(item)
        }
        picturesField.set(listPictures)

        hubName = bean.hubName
        val createTimeValue = createTimeField.get()
        // Joins the time and hub into one label. With time "T" and hub "H" the label is "T, H".
        // With no time it is the hub alone, and with no hub it is the time alone.
        hubNameField.set(
            when {
                createTimeValue != null && hubName != null -> {
                    "$createTimeValue, $hubName"
                }
                createTimeValue == null -> {
                    hubName
                }
                else -> {
                    createTimeValue
                }
            }
        )

        val commentViewModels = ArrayList<FeedCommentAdapterViewModel>()
        bean.comments?.forEach {
            commentViewModels.add(FeedCommentAdapterViewModel(it))
        }
        commentsField.value = commentViewModels

        feedField.set(bean)
        feed = bean
    }

    fun showUserProfile(view: View) {
        val args = android.os.Bundle()
        args.putString("userId", feedField.get()?.userId)
        view.navigateFromView("/user/profile", args)
    }

    /**
     * Toggles whether the feed author is hidden. If the author is already hidden, the unhide
     * request runs at once. Otherwise a confirmation dialog is shown and the hide (blacklist)
     * request is sent from the listener's onDismiss. Each success updates hideFlagField, posts
     * "HIDE" with the new flag on "RxFeed", and shows a toast. Failures change nothing.
     */
    fun hideFeed(context: Activity) {
        val map = hashMapOf<String, Any?>()
        map["userId"] = feedField.get()?.userId
        if (hideFlagField.get() == true) {
            FeedServiceHelper.getUserService().unhideUserFeed(map).subscribe(SubObserver(object : CallBack<Boolean?>() {
                override fun onSuccess(result: Boolean?) {
                    hideFlagField.set(false)
                    RxBus
                        .getInstance()
                        .post("rxPrivacyCancel", feedField.get()?.userId!!)
                    RxBus.getInstance().post("RxFeed", RxProxyModel("HIDE",hideFlagField.get(), feedField.get()?.userId))
                    BaseApplication.topActivity?.let {
                        ToastUtil.getInstance().show(it, it.getString(R.string.privacy_unhide_success), Toast.LENGTH_SHORT)
                    }
                }

                override fun onFailure(errorCode: Int?, msg: String?) {
                }
            }, true))
        } else {
            val title = context.getString(R.string.privacy_hide_popup)
            ShowDialog.showBlackListConfirmDialog(
                context, title,
                object : ShowDialogListener() {
                    override fun onDismiss() {
                        super.onDismiss()
                        FeedServiceHelper
                            .getUserService()
                            .addBlackList(map)
                            .subscribe(SubObserver(object : CallBack<Boolean?>() {
                                override fun onSuccess(result: Boolean?) {
                                    hideFlagField.set(true)
                                    RxBus.getInstance().post("RxFeed", RxProxyModel("HIDE",hideFlagField.get(), feedField.get()?.userId))
                                    RxBus
                                        .getInstance()
                                        .post("feedList", RxProxyModel("BLACK_LIST",feedField.get()?.userId, null))
                                    BaseApplication.topActivity?.let {
                                        ToastUtil.getInstance().show(it, it.getString(R.string.privacy_hide_success), Toast.LENGTH_SHORT)
                                    }
                                }

                                override fun onFailure(
                                    errorCode: Int?,
                                    msg: String?
                                ) {
                                }
                            }, true))
                    }
                })
        }
    }

    /**
     * Opens the share route only when the view sits in an Activity. With 3 likes, MEMBERNUM is the
     * liked-by text, two spaces, then "3". With 0 likes the key is left out.
     */
    fun shareFeed(view: View) {
        if (view.context is Activity) {
            val args = Bundle()
            val likeCount = likeCountField.get() ?: 0
            if (likeCount > 0) {
                args.putString(
                    "MEMBERNUM",
                    "${view.context?.getString(R.string.feed_liked_by)}" + "  " + likeCountField.get()
                )
            }
            args.putString("userKey", "FEED")
            args.putString("userId", preJsonId)
            args.putString("refId", feedField.get()?.feedId)
            args.putString("refType", "FEED")
            // The route path comes from RouterPath.getUserService()?.getUserToken() as the code
            // has it.
            view.navigateFromView(RouterPath.getUserService()?.getUserToken(), args)
        }
    }

    /**
     * Only the owner can open the status popup. Choosing a status sends updateFeedStatus. On
     * success the local status, the icons and the shared feed bean are updated and both lists are
     * told to refresh the item. The popup is dismissed on success and on failure, and a failure
     * leaves the status unchanged.
     */
    fun showStatusPopup(view: View) {
        if (preJsonId != ownerUserId) return
        var yOff = view.resources.getDimensionPixelSize(R.dimen.feed_status_popup_offset)
        PopupWindowNeedShow.showPopup(view, BaseApplication.topActivity, feedField.get(), feedStatus, yOff,
        object: PopupWindowNeedShow.OnPopupWindowNeedListener{
            override fun onStatusSelected(window: PopupWindow?, type: String) {
                val model = UpdateFeedStatusRequestBean()
                model.feedId = feedField.get()?.feedId
                model.feedStatus = type
                FeedServiceHelper
                    .getFeedService()
                    .updateFeedStatus(model)
                    .subscribe(SubObserver(object : CallBack<Boolean?>() {
                        override fun onSuccess(result: Boolean?) {
                            feedStatus = type
                            updateStatusView()

                            feed?.feedStatus = type
                            RxBus.getInstance().post("feedList", RxProxyModel("REFRESH_FEED_LIST_ITEM", feed, "businessNeedStatus"))
                            RxBus.getInstance().post("RxFeed", RxProxyModel("REFRESH_FEED_LIST_ITEM", feed, null))
                            window?.dismiss()
                        }
                        override fun onFailure(errorCode: Int?, msg: String?) {
                            window?.dismiss()
                        }
                    }, false))
            }
        })
    }

    /**
     * Reads the text from the parent ExpandableTextView when there is one, otherwise casts the
     * view itself to TextView, then shows the copy popup. Returns true in every case.
     */
    fun copyText(view: View): Boolean {
        val text = if (view.parent is ExpandableTextView) {
            (view.parent as ExpandableTextView?)?.text?.toString()
        } else {
            (view as TextView).text?.toString()
        }
        val yOff = view.resources.getDimensionPixelSize(R.dimen.feed_copy_popup_offset)
        FeedUtil.showPopWindow(view, text, yOff)
        return true
    }

    /**
     * Builds the more menu by ownership. The owner sees only delete (id 1). Others see hide or
     * unhide (id 2), depending on hideFlagField, and report (id 3).
     */
    fun showMoreMenu(view: View) {
        val activity = view.context as? Activity ?: return
        val items = ArrayList<DialogColorItem>()
        var listener: ShowDialogListener? = null
        if (preJsonId == ownerUserId) {
            items.add(DialogColorItem(activity.getString(R.string.feed_delete), R.color.feed_dialog_text, 1))
        } else {
            if (hideFlagField.get() == true) {
                items.add(
                    DialogColorItem(
                        activity.getString(R.string.privacy_unhide),
                        R.color.feed_highlight,
                        2
                    )
                )
            } else {
                items.add(
                    DialogColorItem(activity.getString(R.string.privacy_hide), R.color.feed_dialog_text, 2)
                )
            }
            items.add(DialogColorItem(activity.getString(R.string.feed_report), R.color.feed_dialog_text, 3))
        }

        listener = object : ShowDialogListener() {
            override fun onItemSelected(item: String, dialog: Dialog, itemId: Int) {
                super.onItemSelected(item, dialog, itemId)
                when (itemId) {
                    // Id 0 toggles translation. Clearing contentField reverts to the original
                    // text. Otherwise the target language comes from the "language_name"
                    // preferences: a stored "en_US" gives "en_US", and any other value, including
                    // the "def" default, gives "zh_CN".
                    0 -> {
                        if (languageSwitchedField.get() == true) {
                            contentField.set(null)
                            languageSwitchedField.set(false)
                        } else {
                            val sp =
                                activity.getSharedPreferences("language_name", Context.MODE_PRIVATE)
                            val localLanguage = sp.getString("language", "def")
                            val selectLanguage: String = if ("en_US" != localLanguage) {
                                "zh_CN"
                            } else {
                                "en_US"
                            }
                            translateContent(activity, selectLanguage)
                            // The flag is set before the translate request returns, so it is true
                            // even if the request fails.
                            languageSwitchedField.set(true)
                        }
                    }
                    2 -> {
                        hideFeed(activity)
                    }
                    3 -> {
                        openFeedEvent()
                    }
                    1 -> {
                        feed?.let {
                            deleteFeed(activity, it)
                        }
                    }
                }
            }
        }

        ShowDialog.showShieldingListDialog(activity, items, listener)
    }

    /**
     * Posts the comment. A non-null result triggers a full reload, so the new comment and the
     * counts come from the server. The input is cleared on every success, while a failure keeps
     * the typed text.
     */
    fun postComment(requestModel: PostCommentRequestBean) {
        FeedServiceHelper
            .getCommentService()
            .postComment(requestModel)
            .subscribe(SubObserver(object : CallBack<PostCommentBean?>() {
                override fun onSuccess(result: PostCommentBean?) {
                    if (result != null) {
                        refreshFeed(feedField.get()?.feedId)
                    }
                    editText?.setText(null)
                }

                override fun onFailure(code: Int?, msg: String?) {
                }
            }, true))
    }

    fun openFeedEvent() {
        val id = feedField.get()?.feedId
        if (id != null) {
            itemClickEvent.postValue(ViewEvent(id))
        }
    }

    /**
     * Updates the like state at once and then confirms it with the server. On success the feed is
     * reloaded. On failure toggleLike runs again and restores the count and flag.
     */
    fun onLikeClicked(button: LikeButton?) {
        toggleLike()
        button?.playAnimation()
        val bean = LikeRequestBean(feedField.get()?.feedId, "FEED")
        FeedServiceHelper.getCommentService().toggleLike(bean).subscribe(SubObserver(object :
            CallBack<Boolean?>() {
            override fun onSuccess(result: Boolean?) {
                refreshFeed(feedField.get()?.feedId)
            }

            override fun onFailure(errorCode: Int?, msg: String?) {
                toggleLike()
            }

        }, false))
    }

    /**
     * Without a bound mobile number the bind dialog is shown on the top activity and nothing is
     * sent. Otherwise the keyboard is hidden and the comment is sent.
     */
    fun sendComment(view: View) {
        // Users without a bound mobile number are asked to bind one first
        when (val ext = if (ActiveUserManager.hasMobile()) {
            (view.context as? Activity)?.let {
                AppUtil.hideKeyboard(it)
            }
            TrueAny(editText?.let { editText ->
                if (editText.text.toString().isEmpty() ||
                    editText.text.toString().trim().isEmpty()) {
                    return
                }
                (requestField.get() ?: PostCommentRequestBean().apply {
                    refId = feedField.get()?.feedId
                    refType = "FEED"
                    userId = ownerUserId
                }).apply {
                    content = FeedAtUtil.encodeMentions(editText.getRanges(), editText.text.toString())
                }.let {
                    postComment(it)
                }
            })
        } else {
            FalseAny
        }) {
            is FalseAny -> {
                (ActivityUtils.getTopActivity() as AppCompatActivity).showBindMobileDialog()
            }
            is TrueAny -> ext.data
        }
    }

    /**
     * Creates a feed comment request and sets the hint only when no request is pending, so an
     * earlier one is kept.
     */
    fun prepareComment(view: View) {
        if (requestField.get() == null) {
            requestField.set(PostCommentRequestBean().apply {
                refId = feedField.get()?.feedId
                refType = "FEED"
                userId = feedField.get()?.userId
            })
            editText?.apply {
                hint = BaseApplication.topActivity?.getString(R.string.feed_comment_hint)
            }
        }
    }

    fun onTextChanged(editable: Editable) {
        // Any character counts here, whitespace included; sendComment performs the trim check.
        canSendField.value = editable.isNotEmpty()
    }

    fun bindEditText(etMsg: MentionEditText) {
        editText = etMsg
    }

    /**
     * Always starts a fresh feed comment request, replacing any pending one. It then sets the
     * hint, focuses the input and opens the keyboard after a delay.
     */
    fun startComment(view: View?) {
        val mEditText = editText ?: return
        val requestModel = PostCommentRequestBean().apply {
            refId = feedField.get()?.feedId
            refType = "FEED"
            userId = feedField.get()?.userId
        }
        mEditText.apply {
            hint = BaseApplication.topActivity?.getString(R.string.feed_comment_hint)
        }

        requestField.set(requestModel)

        AppUtil.requestViewFocus(editText!!)
        AppUtil.showKeyboardDelayed(view?.context, editText)
    }

    /**
     * Language picker. Id 0 selects "zh_CN" and id 1 selects "en_US". Picking the language already
     * in use sends no request.
     */
    fun showLanguageDialog(view: View) {
        val activity = view.context as? Activity ?: return
        val listener: ShowDialogListener =  object : ShowDialogListener() {
            override fun onItemSelected(item: String, dialog: Dialog, itemId: Int) {
                super.onItemSelected(item, dialog, itemId)
                when (itemId) {
                    0 -> {
                        if (language != "zh_CN") {
                            language = "zh_CN"
                            translateContent(activity, language)
                        }
                    }
                    1 -> if (language != "en_US") {
                        language = "en_US"
                        translateContent(activity, language)
                    }
                }
            }
        }
        val items = java.util.ArrayList<DialogColorItem>()
        items.add(DialogColorItem(activity.getString(R.string.feed_chinese), R.color.feed_highlight, 0))
        items.add(DialogColorItem(activity.getString(R.string.feed_english), R.color.feed_highlight, 1))
        ShowDialog.showShieldingListDialog(activity, items, listener)
    }

    /**
     * Asks the service to translate the feed body. On success contentSpannableField gets a label
     * of the form translated-into text, two spaces, language name, two spaces, then the translate
     * icon, and contentField gets the translated text. On failure the label is the failure text
     * and contentField is set to an empty builder.
     */
    fun translateContent(context: Context, language: String?) {
        val buffer = StringBuffer()
        FeedServiceHelper
            .getCommentService()
            .translateContent(feedField.get()?.feedId, "FEED", language)
            .subscribe(SubObserver(object : CallBack<java.util.ArrayList<ContentDetailBean>?>() {
                override fun onSuccess(result: java.util.ArrayList<ContentDetailBean>?) {
                    // Any code other than "en_US" is labelled Chinese, and so is a null code.
                    val name = when (language) {
                        "zh_CN" -> {
                            BaseApplication.topActivity?.getString(R.string.feed_chinese)
                        }
                        "en_US" -> {
                            BaseApplication.topActivity?.getString(R.string.feed_english)
                        }
                        else -> {
                            BaseApplication.topActivity?.getString(R.string.feed_chinese)
                        }
                    }
                    buffer
                        .append(BaseApplication.topActivity?.getString(R.string.feed_translated_into))
                        .append("  ")
                        .append(name)
                        .append("  ")
                    contentSpannableField.set(
                        SpannableBuilder(context)
                            .append(buffer.toString(), 0)
                            .append(" ", R.mipmap.ic_translate)
                            .build()
                    )
                    contentField.set(FeedUtil.buildContentText(result))
                }

                override fun onFailure(
                    errorCode: Int?,
                    msg: String?
                ) {
                    buffer.append(BaseApplication.topActivity?.getString(R.string.feed_translate_failed))
                    contentSpannableField.set(
                        SpannableBuilder(context)
                            .append(buffer.toString(), 0).build()
                    )
                    contentField.set(SpannableStringBuilder())
                }
            }, false))
    }

    /**
     * Reloads the feed by id and rebinds every field through bindFeed. A null result marks loading
     * as done but binds nothing. A failure also sets hideResultField.
     */
    fun refreshFeed(feedId: String?) {
        FeedServiceHelper
            .getFeedService()
            .getFeedDetail(feedId)
            .subscribe(SubObserver(object : CallBack<FeedBean?>() {
                override fun onSuccess(result: FeedBean?) {
                    // the list leaves its placeholder rows first, so the comments go into it
                    loadField.value = true
                    result?.let { bindFeed(it) }
                }

                override fun onFailure(errorCode: Int?, msg: String?) {
                    loadField.postValue(true)
                    hideResultField.postValue(true)
                }
            }, false))
    }

    /**
     * Copies the locally changed like, comment and status values back into the shared feed bean,
     * then posts a refresh to "feedList" and closes the activity. The copy happens only when feed
     * is set, but the refresh is posted either way.
     */
    fun syncFeedToList(view: View) {
        val activity = view.context as? BaseActivity<*> ?: return
        feed?.let {
            it.likeCount = likeCountField.get()
            it.commentCount = commentCountField.get()
            it.myComment = myCommentField.get()
            it.myLike = myLikeField.get()
            it.feedStatus = feedStatus
        }
        RxBus.getInstance().post("feedList", RxProxyModel("REFRESH_FEED_LIST_ITEM", feed, null))
        activity.closeActivity()
    }

    /**
     * Flips the liked flag and moves the count one step the other way: liked with 5 becomes not
     * liked with 4, and not liked with 5 becomes liked with 6. A null count stays null.
     */
    fun toggleLike() {
        val countValue = likeCountField.get()
        likeCountField.set(
            if (myLikeField.get() == true) {
                countValue?.minus(1)
            } else {
                countValue?.plus(1)
            }
        )
        myLikeField.set(!myLikeField.get()!!)
    }

    /**
     * Maps feedStatus to its text, icon and colour. Only the owner gets the second (arrow) icon
     * for "DEMAND", and other viewers keep whatever second icon was set before. "SOLVED" and
     * "HELPED" share the icon and colour and differ only in text. Any other value, null included,
     * leaves every status field unchanged.
     */
    fun updateStatusView() {
        when {
            feedStatus == "DEMAND" -> {
                statusTextField.set(BaseApplication.topActivity?.getString(R.string.feed_status_demand))
                statusIconField.set(BaseApplication.topActivity?.getDrawable(R.drawable.feed_status_demand))
                if (preJsonId == ownerUserId) {
                    statusIcon2Field.set(BaseApplication.topActivity?.getDrawable(R.drawable.feed_status_arrow))
                }
                statusColorField.set(mResources?.getColor(R.color.feed_highlight))
            }
            feedStatus == "SOLVED" || feedStatus == "HELPED" -> {
                statusTextField.set(
                    if (feedStatus == "SOLVED") {
                        BaseApplication.topActivity?.getString(R.string.feed_status_solved)
                    } else {
                        BaseApplication.topActivity?.getString(R.string.feed_status_helped)
                    }
                )
                statusIcon2Field.set(null)
                statusIconField.set(BaseApplication.topActivity?.getDrawable(R.drawable.feed_status_solved))
                statusColorField.set(mResources?.getColor(R.color.feed_status_solved))
            }
            feedStatus == "CANCELED" -> {
                statusTextField.set(BaseApplication.topActivity?.getString(R.string.feed_status_canceled))
                statusIcon2Field.set(null)
                statusIconField.set(BaseApplication.topActivity?.getDrawable(R.drawable.feed_status_canceled))
                statusColorField.set(mResources?.getColor(R.color.feed_status_canceled))
            }
        }
    }

    /**
     * Typing the mention character opens SearchAtActivity for a result with request code 1001 on
     * the top activity. Length and range changes are ignored.
     */
    val mentionListener = object: MentionEditText.OnMentionInputListener {
        override fun onMentionCharacterInput() {
            BaseApplication.topActivity?.startActivityForResult(
                Intent(BaseApplication.topActivity, SearchAtActivity::class.java),1001
            )
        }

        override fun onInputLengthChanged(currentLength: Int, changeLength: Int) {
        }

        override fun onMentionRangesChanged(ranges: List<MentionEditText.Range>) {
        }
    }

    /**
     * Liking and unliking go through the same path, because onLikeClicked toggles whatever state
     * is current. Without a network connection the tap sends nothing and changes no state.
     */
    val likeListener = object : OnLikeListener {
        override fun liked(likeButton: LikeButton?) {
            if (AppUtil.isNetworkAvailable(likeButton?.context)) {
                onLikeClicked(likeButton)
            }
        }

        override fun unLiked(likeButton: LikeButton?) {
            if (AppUtil.isNetworkAvailable(likeButton?.context)) {
                onLikeClicked(likeButton)
            }
        }
    }

    val expandListener = object : ExpandableTextView.OnExpandStateChangeListener {
        override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
            // The flag holds the opposite of the expanded state, so it is true while the text is
            // collapsed.
            expandFlagField.set(!isExpanded)
        }

        override fun onStateChanged(length: Int) {
            expandLinesField.set(length)
        }
    }

    /**
     * The accessors below expose the private observable fields for data binding. They return the
     * same field instances that the methods above change.
     */
    fun getExpandLines(): ObservableField<Int> {
        return expandLinesField
    }

    fun getExpandFlag(): ObservableField<Boolean> {
        return expandFlagField
    }

    fun getMyComment(): ObservableField<Boolean> {
        return myCommentField
    }

    fun getMyLike(): ObservableField<Boolean> {
        return myLikeField
    }

    fun getAvatar(): ObservableField<String?> {
        return avatarField
    }

    fun getHubName(): ObservableField<String?> {
        return hubNameField
    }

    fun getContent(): ObservableField<SpannableStringBuilder> {
        return contentField
    }

    fun getContentSpannable(): ObservableField<Spannable?> {
        return contentSpannableField
    }

    fun getStatusText(): ObservableField<String?> {
        return statusTextField
    }

    fun getStatusColor(): ObservableField<Int> {
        return statusColorField
    }

    fun getStatusIcon(): ObservableField<Drawable?> {
        return statusIconField
    }

    fun getStatusIcon2(): ObservableField<Drawable?> {
        return statusIcon2Field
    }

    fun getLanguageSwitched(): ObservableField<Boolean> {
        return languageSwitchedField
    }

    fun getHideFlag(): ObservableField<Boolean> {
        return hideFlagField
    }

    fun getAvatarVisible(): ObservableField<Boolean> {
        return avatarVisibleField
    }

    fun getCommentCount(): ObservableField<Int> {
        return commentCountField
    }

    fun getCommentCountVisible(): ObservableField<Boolean> {
        return commentCountVisibleField
    }

    fun getLikeCountVisible(): ObservableField<Boolean> {
        return likeCountVisibleField
    }

    fun getAvatarLetter(): ObservableField<String?> {
        return avatarLetterField
    }
}
