/*
 * Holds the display and interaction state for one feed item, built once in init from a FeedBean
 * and exposed through observable fields for data binding. The constructor copies bean values into
 * fields, derives the time-and-hub line, the picture grid and its span, then calls
 * updateStatusDisplay to set status text, icons and colour. Click handlers open detail or profile
 * screens, report the item, or show dialogs and popups. Those handlers call services and, on
 * success, update the same fields and post RxBus messages so other lists can refresh. Like and
 * status changes write back into feedBean, so later navigation and bus messages carry the updated
 * bean.
 */
package com.app.feed.list

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.app.feed.R
import com.app.feed.model.FeedServiceHelper
import com.app.feed.util.FeedDeleter
import com.app.feed.util.FeedUtil
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.foundation.Preference
import com.bralanix.foundation.SpannableBuilder
import com.bralanix.serviceapi.bean.ContentDetailBean
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.serviceapi.bean.UpdateFeedStatusRequestBean
import com.bralanix.serviceapi.bean.comment.LikeRequestBean
import com.bralanix.widgets.dialog.DialogColorItem
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.dialog.ShowDialogListener
import com.bralanix.widgets.likebutton.LikeButton
import com.bralanix.widgets.likebutton.OnLikeListener
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import widget.PopupWindowNeedShow
import java.util.ArrayList

/**
 * The data parameter is only used in init; afterwards all state lives in feedBean and the copied
 * fields below.
 */
class FeedItemViewModel(
        data: FeedBean
) {
    lateinit var feedBean: FeedBean

    private val userPreference = Preference("preferenceUserId", "")
    /**
     * Read through the Preference delegate each time it is accessed; owner checks in
     * updateStatusDisplay, showStatusPopup and showMoreDialog compare it with userId.
     */
    val preJsonId by userPreference

    /**
     * likedState and likeCount change together in toggleLike, and likeFeed reverses both if the
     * request fails.
     */
    val likedState = ObservableField<Boolean>(false)
    val commentedState = ObservableField<Boolean>(false)
    val likeCount = ObservableField<Int>()
    val commentCount = ObservableField<Int>()

    /**
     * Holds translated body text; it is set to null when the translation toggle is turned off and
     * filled by translateContent.
     */
    val contentText = ObservableField<SpannableStringBuilder>()
    var expanded: Boolean? = false
    /**
     * Starts at -1 and is later overwritten with whatever value the expandable text view reports
     * through expandListener.
     */
    var expandState: Int? = -1

    val translatedText = ObservableField<Spannable>()
    val pictureItems = ObservableField<List<GridPictureItem>>()

    val translateToggle = ObservableField(false)

    val statusText = ObservableField<String>()
    val statusIcon = ObservableField<Drawable>()
    val actionIcon = ObservableField<Drawable>()
    val statusColor = ObservableField<Int>()

    var hasPictures: Boolean? = null
        private set
    var hasContent: Boolean? = null
        private set

    /**
     * Span value for the picture grid chosen in init from the picture count; see the when block
     * there.
     */
    val gridSpan = MutableLiveData<Int>()

    var pending: Boolean? = null
        private set
    private val events = MutableLiveData<ViewEvent<String>>()

    var id: String? = null
        private set

    var feedId: String? = null
        private set

    val jsonId: String? = null
    var company: String? = null
        private set
    private var picUrl: String? = null
    var nickName: String? = null
        private set
    private var hubName: String? = null
    private var feedType: String? = null
    private var businessCategory: String? = null
    var feedStatus: String? = null
    /**
     * Built by FeedUtil.buildContentText from the bean's content details; hasContent is derived
     * from it.
     */
    var contentDetails: SpannableStringBuilder? = null
        private set
    var userId: String? = null
        private set
    private var formattedTime: String? = null
    var displayText: String? = null
        private set

    var thumbnail: String? = null
        private set

    /**
     * True only when feedType is exactly "COMMERCIAL"; openDetail and performDelete test the
     * bean's feedType directly rather than this field.
     */
    var commercial: Boolean = false
        private set

    /**
     * Read by updateStatusDisplay for status colours, so it must be assigned before that method
     * runs.
     */
    private var resources: Resources? = null

    var callBack: FeedCallBack? = null
    var language: String? = null

    init {
        feedBean = data

        id = feedBean.id
        feedId = feedBean.feedId
        likedState.set(feedBean.myLike)
        commentedState.set(feedBean.myComment)
        likeCount.set(feedBean.likeCount)
        commentCount.set(feedBean.commentCount)
        company = feedBean.company
        picUrl = feedBean.picUrl
        nickName = feedBean.nickName
        hubName = feedBean.hubName
        feedType = feedBean.feedType
        businessCategory = feedBean.businessCategory
        feedStatus = feedBean.feedStatus

        // This local shadows the field of the same name; the field is assigned explicitly through
        // this on the next line.
        val contentDetails = feedBean.contentDetails
        this.contentDetails = FeedUtil.buildContentText(contentDetails)
        // hasContent is true only when the built text is non-empty. A null or empty built result
        // gives false.
        hasContent = this.contentDetails?.isNotEmpty() == true
        userId = feedBean.userId
        // If no top activity is available, formattedTime stays null and displayText falls back to
        // hubName alone.
        BaseApplication.topActivity?.let {
            formattedTime = DateUtil.formatTimeAgo(it, feedBean.createTime.toString())
        }

        // Combines time and hub: time "5m" with hub "Lab" gives "5m, Lab"; time only gives "5m";
        // hub only reaches displayText through the fallback below; neither gives null.
        val location = formattedTime?.let { time ->
            hubName ?.let { hub ->
                "$formattedTime, $hubName"
            }
        } ?: run{
            formattedTime
        }
        displayText = location ?: run {
            hubName
        }
        expandState = -1
        expanded = true
        pending = false
        // The thumbnail is derived from the poster's picture URL, not from the feed pictures.
        thumbnail = BitmapUtil.getThumbnailUrl(data.picUrl)
        val feedPictures = mutableListOf<GridPictureItem>()
        // At most nine pictures become grid items. Each source picture also has its thumbnailPath
        // written in place, so the bean's own picture objects change here.
        data.pictures?.take(9)?.forEach {
            it.thumbnailPath = BitmapUtil.getThumbnailUrl(it.path)
            GridPictureItem().apply {
                path = it.path
                scaleAccessUrl = it.thumbnailPath
                width = it.width
                height = it.height
            }.also {
                feedPictures.add(it)
            }
        }

        // Based on the full picture list, not the nine-item slice, and false when the list is
        // null.
        hasPictures = data.pictures?.isNotEmpty() ?: false

        // One picture gives span 5 and three to nine give 3. Any other count, including null,
        // zero, two or more than nine, gives 10; for example, two pictures yield 10.
        when (data.pictures?.size) {
            1 -> gridSpan.value = 5
            in 3..9 -> gridSpan.value = 3
            else -> gridSpan.value = 10
        }

        pictureItems.set(feedPictures)
        commercial = feedType == "COMMERCIAL"
        resources = BaseApplication.appResources

        // Runs last because it needs feedStatus and resources, which are set above.
        updateStatusDisplay()
    }

    /**
     * Only the statuses "DEMAND", "SOLVED", "HELPED" and "CANCELED" change the fields. Any other
     * value leaves status text, icons and colour as they were. Strings and drawables come from the
     * top activity, so they become null if none is available.
     */
    fun updateStatusDisplay() {
        if (feedStatus == "DEMAND") {
            statusText.set(BaseApplication.topActivity?.getString(R.string.onbusiness))
            statusIcon.set(BaseApplication.topActivity?.getDrawable(R.drawable.ic_action_star_half))
            // The action arrow is set only for the feed's owner. This branch never clears it, so a
            // previously set icon stays when the owner check fails.
            if (preJsonId == userId) {
                actionIcon.set(BaseApplication.topActivity?.getDrawable(R.drawable.ic_menu_arrow_down_view))
            }
            statusColor.set(resources?.getColor(R.color.base_color_dark_gray))
        } else if (feedStatus == "SOLVED" || feedStatus == "HELPED") {
            if (feedStatus == "SOLVED")
                statusText.set(BaseApplication.topActivity?.getString(R.string.solved))
            else
                statusText.set(BaseApplication.topActivity?.getString(R.string.helped))
            actionIcon.set(null)
            statusIcon.set(BaseApplication.topActivity?.getDrawable(R.drawable.ic_public_white_pink))
            statusColor.set(resources?.getColor(R.color.helped))
        } else if (feedStatus == "CANCELED") {
            statusText.set(BaseApplication.topActivity?.getString(R.string.oncanceled))
            actionIcon.set(null)
            statusIcon.set(BaseApplication.topActivity?.getDrawable(R.drawable.close))
            statusColor.set(resources?.getColor(R.color.oncanceled))
        }
    }

    /**
     * Two models are equal only when both are exactly this class and both beans have the same
     * non-null feedId. An item whose feedId is null is not equal to anything, including itself.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (FeedItemViewModel::class.java == other.javaClass) {
            val feedItemViewModel = other as FeedItemViewModel
            if (feedBean.feedId != null && feedItemViewModel.feedBean.feedId != null) {
                return (feedBean.feedId == feedItemViewModel.feedBean.feedId)
            }
        }
        return false
    }

    /**
     * Used as the item's click handler; checkLogin always returns true here, so it always opens
     * the detail screen.
     */
    val clickListener: View.OnClickListener = View.OnClickListener {view->
        if (!checkLogin(view.context))
            return@OnClickListener
        openDetail(view.context, feedBean)
    }

    /**
     * Commercial feeds open the business-need detail by feedId and do nothing when feedId is null.
     * Every other feed opens the feed detail with the whole bean as a Parcelable.
     */
    private fun openDetail(context: Context, feed: FeedBean) {
        if(feed.feedType == "COMMERCIAL")
        {
           feed.feedId?.let {
               val args = Bundle()
               args.putString("bn_id", it)
               Navigator.open(context, "/businessneed/detail", args)
           }
        }
        else {
            val args  = Bundle()
            args.putParcelable("feed_detail", feed)
            Navigator.open(context, "/feed/detail", args)
        }
    }

    /**
     * FeedDeleter drives the user interaction. Its listener reports either a status change or a
     * deletion, and this method turns each one into local state updates and bus posts.
     */
    private fun performDelete(context: Activity) {
        FeedDeleter(object : FeedDeleter.FeedDeleteListener {
            // Mirrors the success path in showStatusPopup: it updates the field, redraws the
            // status, writes the status into the bean, then notifies the feed list and
            // business-need listeners.
            override fun onStatusUpdated(status: String) {
                feedStatus = status
                updateStatusDisplay()
                feedBean.feedStatus = status
                RxBus.getInstance().post("feedList", RxProxyModel("REFRESH_FEED_LIST_ITEM", feedBean, "businessNeedStatus"))
                RxBus.getInstance().post("rx_msg_business_need", RxMessage("business_need_item_updated", feedBean.feedId, status));
            }

            // Deletion is announced on two channels for every feed, plus a business-need channel
            // when the feed is commercial.
            override fun onDeleted() {
                RxBus.getInstance().post("RxFeed", RxProxyModel("DELETE", feedBean, null))
                RxBus.getInstance().post("feedList", RxProxyModel("DELETE", feedBean, null))
                if (feedBean.feedType == "COMMERCIAL") {
                    RxBus.getInstance().post("rx_msg_business_need", RxMessage("business_need_deleted", feedBean.feedId))
                }
            }
        }).onDeleteClick(context, feedBean)
    }

    fun openProfile(view: View) {
        if (!checkLogin(view.context))
            return
        val params = Bundle()
        params.putString("userId", userId)
        view.navigateFromView("/user/profile", params)
    }

    /**
     * When the callback reports canHide as true, this sends unhideUser right away. Otherwise it
     * shows a confirmation dialog and sends hideUser from that dialog's onDismiss. Failures in
     * both requests are ignored, so state changes only on success.
     */
    fun hideFeedList(context: Activity, data: FeedItemViewModel) {
        var params = hashMapOf<String, Any?>("userId" to data.userId)
        if (callBack?.canHide() == true) {
            FeedServiceHelper.privacyService().unhideUser(params)
                    .subscribe(SubObserver(object : CallBack<Boolean>() {
                        override fun onSuccess(data: Boolean?) {
                            // The callback is told the item is no longer hidden before the bus
                            // post and the toast.
                            this@FeedItemViewModel.callBack?.onHiddenChanged(false);
                            RxBus.getInstance().post("rxPrivacyCancel", this@FeedItemViewModel.id!!)
                            BaseApplication.topActivity?.let {
                                ToastUtil.getInstance().show(it, it.getString(R.string.shieldingcancel), Toast.LENGTH_SHORT)
                            }
                        }

                        override fun onFailure(code: Int?, message: String?) {}
                    }, true))

        } else {
            var msg = context.getString(R.string.privacy_hide_popup)
            ShowDialog.showBlackListConfirmDialog(context, msg, object : ShowDialogListener() {
                override fun onDismiss() {
                    super.onDismiss()
                    FeedServiceHelper.privacyService().hideUser(params)
                            .subscribe(SubObserver(object : CallBack<Boolean>() {
                                override fun onSuccess(result: Boolean?) {
                                    this@FeedItemViewModel.callBack?.onHiddenChanged(true);
                                    // Lists receive the hidden user's id with "BLACK_LIST", so
                                    // they can drop every item by that user, not just this one.
                                    RxBus.getInstance().post("feedList", RxProxyModel("BLACK_LIST", data.userId, null))
                                    RxBus.getInstance().post("rx_msg_user", RxMessage("user_mute", data.userId, true))
                                    BaseApplication.topActivity?.let {
                                        ToastUtil.getInstance().show(it, it.getString(R.string.shieldingfinish), Toast.LENGTH_SHORT)
                                    }
                                }

                                override fun onFailure(code: Int?, message: String?) {}
                            }, true))
                }
            })
        }
    }

    fun openDetailFromView(view: View) {
        if (!checkLogin(view.context))
            return
        openDetail(view.context, feedBean)
    }

    /**
     * Only the feed's owner gets the popup; for anyone else this method does nothing.
     */
    fun showStatusPopup(view: View) {
        if (preJsonId == userId) {
            val offSet = view.resources.getDimensionPixelSize(R.dimen.max_value)
            PopupWindowNeedShow.showPopup(view, BaseApplication.topActivity, feedBean, feedStatus, offSet,
                    object: PopupWindowNeedShow.OnPopupWindowNeedListener {
                override fun onStatusSelected(popupWindow: PopupWindow?, status: String) {
                    var params = UpdateFeedStatusRequestBean();
                    params.feedId = feedBean.feedId;
                    params.feedStatus = status;
                    // The server update happens first. Local status, the bean and bus messages
                    // change only after it succeeds, so a failure leaves the display unchanged and
                    // just closes the popup.
                    FeedServiceHelper.getFeedService().updateFeedStatus(params)
                            .subscribe(SubObserver(object : CallBack<Boolean>() {
                                override fun onSuccess(data: Boolean?) {
                                    feedStatus = status
                                    updateStatusDisplay()
                                    feedBean.feedStatus = status
                                    RxBus.getInstance().post("feedList",
                                            RxProxyModel("REFRESH_FEED_LIST_ITEM", feedBean, "businessNeedStatus"))
                                    RxBus.getInstance().post("rx_msg_business_need",
                                            RxMessage("business_need_item_updated", feedBean.feedId, status))
                                    popupWindow?.dismiss()
                                    var args = Bundle()
                                    args.putString("bn_id", this@FeedItemViewModel.feedId)
                                    // After a successful status change the rating screen opens for
                                    // this feed's id.
                                    Navigator.open(view.context, "/businessneed/rating", args)
                                }

                                override fun onFailure(code: Int?, message: String?) {
                                    popupWindow?.dismiss()
                                }
                            }))
                }
            })
        }
    }

    /**
     * Returns true so a long click counts as handled. Text is taken from the parent
     * ExpandableTextView when the view sits inside one; otherwise the view itself must be a
     * TextView.
     */
    fun copyText(view: View): Boolean {
        var text: CharSequence?
        text = if (view.parent is ExpandableTextView) {
            (view.parent as? ExpandableTextView)?.text
        } else {
            (view as TextView).text
        }
        val offSet = view.resources.getDimensionPixelSize(R.dimen.max_value)
        FeedUtil.showPopWindow(view, text?.toString(), offSet)
        return true
    }

    /**
     * The menu depends on ownership. The owner gets delete (id 1). Others get unhide or hide (id
     * 2), chosen by callback.canHide, and report (id 3).
     */
    fun showMoreDialog(view: View) {
        val activity = view.context as Activity
        val dialogItems = mutableListOf<DialogColorItem>()
        val isMe = preJsonId == userId
        if (isMe) {
            dialogItems.add(DialogColorItem(activity.getString(R.string.feed_delete), R.color.base_color, 1))
        } else {
            if (callBack?.canHide() == true) {
                dialogItems.add(DialogColorItem(activity.getString(R.string.privacy_unhide), R.color.base_color_dark_gray, 2))
            } else {
                dialogItems.add(DialogColorItem(activity.getString(R.string.privacy_hide), R.color.base_color, 2))
            }
            dialogItems.add(DialogColorItem(activity.getString(R.string.feed_report), R.color.base_color, 3))
        }
        ShowDialog.showShieldingListDialog(activity, dialogItems, object : ShowDialogListener() {
            override fun onItemSelected(name: String, dialog: Dialog, itemId: Int) {
                super.onItemSelected(name, dialog, itemId)
                // Branches use the id given to each DialogColorItem, which the dialog passes.
                when(itemId) {
                    0-> {
                        // Turning the translation off clears contentText. Turning it on picks
                        // "en_US" only when the saved language is exactly "en_US" and "zh_CN" in
                        // every other case, including when no language is saved.
                        if(translateToggle.get()== true) {
                            contentText.set(null)
                            translateToggle.set(false)
                        }
                        else {
                            val languageType = activity.getSharedPreferences("language_name", Context.MODE_PRIVATE)
                                    .getString("language", "def")
                            language = if(languageType == "en_US") "en_US" else "zh_CN"
                            translateContent(activity, language)
                            translateToggle.set(true)
                        }

                    }
                    1 -> performDelete(activity)
                    2 -> hideFeedList(activity, this@FeedItemViewModel)
                    3 -> reportFeed(this@FeedItemViewModel)
                }
            }
        })
    }

    /**
     * Requests a new translation only when the chosen language differs from the current one.
     * Choosing the language already shown does nothing.
     */
    fun showLanguageDialog(view: View) {
        val activity = view.context as Activity
        val dialogItems = mutableListOf<DialogColorItem>()
        dialogItems.add(DialogColorItem(activity.getString(R.string.feed_chinese), R.color.base_color_dark_gray, 0))
        dialogItems.add(DialogColorItem(activity.getString(R.string.feed_english), R.color.base_color_dark_gray, 1))
        ShowDialog.showShieldingListDialog(activity, dialogItems, object : ShowDialogListener() {
            override fun onItemSelected(name: String, dialog: Dialog, itemId: Int) {
                super.onItemSelected(name, dialog, itemId)
                when(itemId) {
                    0-> {
                        if(language != "zh_CN") {
                            language = "zh_CN"
                            translateContent(activity, language)
                        }
                    }
                    1-> {
                        if(language != "en_US") {
                            language = "en_US"
                            translateContent(activity, language)
                        }
                    }
                }
            }
        })
    }

    /**
     * Optimistic toggle: with 5 likes and liked true, the count becomes 4 and liked becomes false.
     * A null count stays null, because minus and plus are called through a safe call.
     */
    fun toggleLike() {
        val temp = likeCount.get()
        likeCount.set(if (likedState.get() == true) temp?.minus(1) else temp?.plus(1))
        likedState.set(!likedState.get()!!)
    }

    /**
     * Opens the report screen with the application instance as context; nothing happens when
     * feedId is null.
     */
    fun reportFeed(data: FeedItemViewModel) {
        data.feedId?.let {
            val params = Bundle()
            params.putString("report_feed_id", it)
            Navigator.open(
                    BaseApplication.getInstance()!!,
                    "/privacy/report_edit", params
            )
        }
    }

    // Always allows the action; no login gate is applied.
    private fun checkLogin(context: Context): Boolean {
        return true
    }

    /**
     * Supplied by the hosting list. canHide selects between the hide and unhide paths, and
     * onHiddenChanged receives the result after a successful request.
     */
    interface FeedCallBack {
        fun onHiddenChanged(isHidden: Boolean)

        fun canHide(): Boolean
    }

    /**
     * The UI changes before the request is sent. On failure toggleLike runs again to restore the
     * previous count and state, and success needs no further change.
     */
    fun likeFeed(likeButton: LikeButton?) {
        val likeRequest = LikeRequestBean(feedId, "FEED")
        toggleLike()
        likeButton?.playAnimation()
        FeedServiceHelper.getCommentService().toggleLike(likeRequest)
                .subscribe(SubObserver(object : CallBack<Boolean>() {
                    override fun onSuccess(data: Boolean?) {
                    }

                    override fun onFailure(code: Int?, message: String?) {
                        toggleLike()
                    }
                }))
    }

    /**
     * contentTip is new on each call, so labels from earlier translations do not build up.
     */
    fun translateContent(context:Context, lang: String?) {
       val contentTip = StringBuffer()

        FeedServiceHelper.getCommentService().translateContent(feedBean.feedId, "FEED", lang)
                .subscribe(SubObserver(object : CallBack<ArrayList<ContentDetailBean>>() {
                    override fun onSuccess(data: ArrayList<ContentDetailBean>?) {
                        // Any language code other than "zh_CN" or "en_US", including null, is
                        // labelled as Chinese.
                        val langLabel = if (lang == "zh_CN") {
                            BaseApplication.topActivity?.getString(R.string.feed_chinese)
                        } else if (lang == "en_US") {
                            BaseApplication.topActivity?.getString(R.string.feed_english)
                        } else {
                            BaseApplication.topActivity?.getString(R.string.feed_chinese)
                        }

                        contentTip.append(BaseApplication.topActivity?.getString(R.string.translattedText))
                        contentTip.append("  ").append(langLabel).append("  ")
                        // The label is built as the translated-text string, two spaces, the
                        // language name and two spaces, followed by the app logo as an image span.
                        translatedText.set(SpannableBuilder(context)
                                .append(contentTip.toString(), 0)
                                .append(" ", R.mipmap.logo)
                                .build())

                        contentText.set(FeedUtil.buildContentText(data))
                    }

                    // On failure the label shows the exception text without the logo, and
                    // contentText becomes an empty builder rather than null.
                    override fun onFailure(code: Int?, message: String?) {
                        contentTip.append(BaseApplication.topActivity?.getString(R.string.translate_exception))
                        translatedText.set(SpannableBuilder(context)
                                .append(contentTip.toString(), 0)
                                .build())

                        contentText.set(SpannableStringBuilder())
                    }
                }, true))
    }

    /**
     * Both like and unlike go through likeFeed, which toggles whatever the current state is.
     * Nothing happens when no network is available.
     */
    val likeListener = object : OnLikeListener {
        override fun liked(likeButton: LikeButton?) {
            if(AppUtil.isNetworkAvailable(likeButton?.context))
                likeFeed(likeButton)
        }

        override fun unLiked(likeButton: LikeButton?) {
            if(AppUtil.isNetworkAvailable(likeButton?.context))
                likeFeed(likeButton)
        }
    }


    val  expandListener=object:ExpandableTextView.OnExpandStateChangeListener {
        override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
            // Stores the inverse of the flag reported by the view.
            expanded=!isExpanded
        }

        override fun onStateChanged(expandStateValue: Int) {
            expandState=expandStateValue
        }

    }

}
