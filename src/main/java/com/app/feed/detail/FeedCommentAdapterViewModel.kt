/*
 * Holds the display state of one feed comment as observable fields for data binding, seeded once
 * in the init block from the FeedCommentBean. Like changes update the count and flag locally
 * first, then call the comment service and toggle back on error. The more menu offers report or
 * delete, depending on whether the stored preference user id matches the comment's author. Delete
 * and relay post to the RxBus "COMMENT" channel for other subscribers. Translation fills
 * contentField and translatedText, and the mutable language field is shared by the more menu and
 * the language dialog so repeat requests can be skipped.
 */
package com.app.feed.detail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.databinding.ObservableField

import com.app.feed.R
import com.app.feed.model.FeedServiceHelper
import com.app.feed.util.FeedUtil
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.foundation.Preference
import com.bralanix.foundation.SpannableBuilder
import com.bralanix.serviceapi.bean.ContentDetailBean
import com.bralanix.serviceapi.bean.FeedCommentBean
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.serviceapi.bean.comment.DeleteCommentRequestBean
import com.bralanix.serviceapi.bean.comment.LikeRequestBean
import com.bralanix.serviceapi.bean.comment.PostCommentRequestBean
import com.bralanix.widgets.dialog.DialogColorItem
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.dialog.ShowDialogListener
import com.bralanix.widgets.likebutton.LikeButton
import com.bralanix.widgets.likebutton.OnLikeListener

class FeedCommentAdapterViewModel(val data: FeedCommentBean) {
    val likeCount = ObservableField<Int>()
    val liked = ObservableField(false)
    val notSelf = ObservableField(false)
    /**
     * Stays null until a translation is requested and is set back to null when the user switches
     * back. A failed translation sets it to an empty builder rather than null.
     */
    val contentField = ObservableField<SpannableStringBuilder>()
    /**
     * Holds the negation of the ExpandableTextView state reported through expandListener, and
     * starts as true.
     */
    val expanded = ObservableField<Boolean>()
    /**
     * Holds -1 until expandListener.onStateChanged reports the real line count.
     */
    val lineCount = ObservableField<Int>()
    val translatedText = ObservableField<Spannable>()
    val avatarUrl = ObservableField<String>()
    val createTime = ObservableField<String>()
    /**
     * Last language sent to translateContent. showLanguageDialog compares against it to avoid
     * re-requesting the same language.
     */
    var language: String? = null
    val translated = ObservableField(false)
    val showNameInitial = ObservableField<Boolean>()
    val nameInitial = ObservableField<String?>()

    private val resources = BaseApplication.appResources
    /**
     * Read through Preference under the key "preferenceUserId". Every author check in this class
     * compares it with data.userId.
     */
    var preJsonId: String by Preference("preferenceUserId", "")
    /**
     * Built once from the untranslated content details, and translation never changes it.
     */
    val formattedContent: SpannableStringBuilder = FeedUtil.buildContentText(data.contentDetails)

    init {
        likeCount.set(data.likeCount)
        liked.set(data.myLike)
        lineCount.set(-1)
        expanded.set(true)
        if (preJsonId == data.userId) {
            notSelf.set(false)
        } else {
            notSelf.set(true)
        }
        // With no picture URL, the first character of the nickname is shown instead. A null or
        // empty nickname leaves the initial null.
        if (data.picUrl.isNullOrEmpty()) {
            showNameInitial.set(true)
            nameInitial.set(data.nickName?.firstOrNull()?.toString())
        } else {
            showNameInitial.set(false)
            avatarUrl.set(BitmapUtil.getThumbnailUrl(data.picUrl))
        }
        // createTime is only filled when a top activity exists at construction; otherwise it stays
        // unset.
        BaseApplication.topActivity?.let {
            createTime.set(DateUtil.formatTimeAgo(it, data.createTime.toString()))
        }
    }

    /**
     * Flips the like state and moves the count by one in the matching direction, e.g. liked=true,
     * count 5 becomes count 4, liked=false. A null count stays null, and a null liked value throws
     * at the !! dereference.
     */
    fun toggleLike() {
        likeCount.set(if (liked.get() == true) likeCount.get()?.minus(1) else likeCount.get()?.plus(1))
        liked.set(!liked.get()!!)
    }

    fun showMoreMenu(view: View) {
        // Returns without showing anything when the view's context is not an Activity.
        val activity = view.context as? Activity ?: return
        val colorItems = ArrayList<DialogColorItem>()
        // Item ids drive the listener below: 3 (report) is offered only on other users' comments,
        // 2 (delete) only on the user's own.
        if (preJsonId != data.userId) {
            colorItems.add(DialogColorItem(activity.getString(R.string.feed_report), R.color.feed_dialog_item_highlight, 3))
        }
        if (preJsonId == data.userId) {
            colorItems.add(DialogColorItem(activity.getString(R.string.delete), R.color.feed_dialog_item_highlight, 2))
        }
        ShowDialog.showShieldingListDialog(
            activity,
            colorItems,
            object : ShowDialogListener() {
                override fun onItemSelected(name: String, dialog: Dialog, itemId: Int) {
                    super.onItemSelected(name, dialog, itemId)
                    when (itemId) {
                        3 -> {
                            report()
                        }
                        2 -> {
                            deleteComment(data.id, "USER")
                        }
                        1 -> {
                            relayComment()
                        }
                        0 -> {
                            // switch between the original and the translated content
                            if (translated.get() == true) {
                                contentField.set(null)
                                translated.set(false)
                            } else {
                                // Reads "language" from the "language_name" preferences. Only
                                // "en_US" selects English; any other value, including the "def"
                                // default, selects zh_CN.
                                val sharedPreferences = activity.getSharedPreferences("language_name", Context.MODE_PRIVATE)
                                val languageName = sharedPreferences.getString("language", "def")
                                language = "zh_CN"
                                if ("en_US" == languageName) {
                                    language = "en_US"
                                }
                                translateContent(activity, language)
                                // translated flips before the response arrives, so a failed
                                // request still counts as translated and the next tap clears it.
                                translated.set(true)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Updates the local count and the button before the request is sent. onSuccess does nothing.
     * onError calls toggleLike a second time, which restores the previous count and liked value.
     */
    fun sendLike(button: LikeButton?) {
        toggleLike()
        button?.toggle()
        val request = LikeRequestBean(data.id, "COMMENT")
        FeedServiceHelper.getCommentService().toggleLike(request).subscribe(SubObserver(object : CallBack<Boolean?>() {
            override fun onSuccess(resultBean: Boolean?) {
            }

            override fun onError(errorCode: Int?, errorMsg: String?) {
                toggleLike()
            }
        }))
    }

    /**
     * Both callbacks behave identically because sendLike toggles from the current state. With no
     * network the tap is dropped and nothing changes.
     */
    val likeListener = object : OnLikeListener {
        override fun unLiked(button: LikeButton?) {
            if (AppUtil.isNetworkAvailable(button?.context)) {
                sendLike(button)
            }
        }

        override fun liked(button: LikeButton?) {
            if (AppUtil.isNetworkAvailable(button?.context)) {
                sendLike(button)
            }
        }
    }

    /**
     * Each call starts a fresh label buffer. On success the label is the translation label, the
     * language name and an icon, and contentField gets the translated details. Any language other
     * than en_US gets the Chinese name.
     */
    fun translateContent(context: Context, language: String?) {
        val translatedStr = StringBuffer()
        FeedServiceHelper.getCommentService().translateContent(data.id, "COMMENT", language)
            .subscribe(SubObserver(object : CallBack<java.util.ArrayList<ContentDetailBean>?>() {
                override fun onSuccess(resultBean: java.util.ArrayList<ContentDetailBean>?) {
                    val translatedLanguage = if (language == "zh_CN") {
                        BaseApplication.topActivity?.getString(R.string.feed_chinese)
                    } else if (language == "en_US") {
                        BaseApplication.topActivity?.getString(R.string.feed_english)
                    } else {
                        BaseApplication.topActivity?.getString(R.string.feed_chinese)
                    }
                    translatedStr.append(BaseApplication.topActivity?.getString(R.string.feed_translation_label)).append("  ").append(translatedLanguage).append("  ")
                    translatedText.set(SpannableBuilder(context).append(translatedStr.toString(), 0).append(" ", R.mipmap.feed_translate_icon).build())
                    contentField.set(FeedUtil.buildContentText(resultBean))
                }

                override fun onError(errorCode: Int?, errorMsg: String?) {
                    // On failure the label holds only the failure text, and contentField gets an
                    // empty builder instead of the original content.
                    translatedStr.append(BaseApplication.topActivity?.getString(R.string.feed_translation_failed))
                    translatedText.set(SpannableBuilder(context).append(translatedStr.toString(), 0).build())
                    contentField.set(SpannableStringBuilder())
                }
            }))
    }

    /**
     * Does nothing when refId is null. Otherwise it opens the report route with the comment's
     * refId as a string under "report_comment_id".
     */
    fun report() {
        val refId = data.refId
        if (refId != null) {
            val bundle = Bundle()
            bundle.putString("report_comment_id", "" + refId)
            val application = BaseApplication.getInstance()!!
            Navigator.open(application, "/privacy/report_edit", bundle)
        }
    }

    /**
     * On success this view model itself is posted on "COMMENT" so a subscriber can react to the
     * removal. Errors are ignored and the item is left as it was.
     */
    fun deleteComment(commentId: String?, deleteBy: String?) {
        val request = DeleteCommentRequestBean()
        request.id = commentId
        request.deletedBy = deleteBy
        FeedServiceHelper.getCommentService().deleteComment(request).subscribe(SubObserver(object : CallBack<Boolean?>() {
            override fun onSuccess(resultBean: Boolean?) {
                RxBus.getInstance().post("COMMENT", this@FeedCommentAdapterViewModel)
            }

            override fun onError(errorCode: Int?, errorMsg: String?) {
            }
        }))
    }

    fun openUserProfile(view: View) {
        val bundle = Bundle()
        bundle.putString("userId", data.userId)
        view.navigateFromView("/user/profile", bundle)
    }

    /**
     * Takes the text from the enclosing ExpandableTextView when there is one. Otherwise it casts
     * the view to TextView, which throws for any other view type. Always returns true.
     */
    fun showTextMenu(view: View): Boolean {
        val isExpandable = view.parent is ExpandableTextView
        var content: String? = null
        if (isExpandable) {
            content = (view.parent as? ExpandableTextView)?.text?.toString()
        } else {
            content = (view as TextView).text?.toString()
        }
        val maxWidth = view.resources.getDimensionPixelSize(R.dimen.feed_text_menu_width)
        FeedUtil.showPopWindow(view, content, maxWidth)
        return true
    }

    /**
     * Relaying is only triggered for comments written by other users.
     */
    fun onRelayClicked() {
        if (preJsonId != data.userId) {
            relayComment()
        }
    }

    /**
     * Posts on the same "COMMENT" channel as deleteComment, but wrapped in an RxProxyModel tagged
     * "RELAY_COMMENT" that carries both the request and the original bean. Because toString is
     * called on a nullable value, a null refId becomes the text "null".
     */
    fun relayComment() {
        val commentRequest = PostCommentRequestBean()
        commentRequest.refId = data.refId.toString()
        commentRequest.refType = "FEED"
        commentRequest.userId = data.userId
        commentRequest.commentId = data.id
        RxBus.getInstance().post("COMMENT", RxProxyModel("RELAY_COMMENT", commentRequest, data))
    }

    /**
     * Requires a BaseActivity context. Item 0 picks Chinese and item 1 picks English, and a
     * request is sent only when the choice differs from the current language. The translated flag
     * is left untouched here.
     */
    fun showLanguageDialog(view: View) {
        val activity = view.context as? BaseActivity<*> ?: return
        val colorItems = ArrayList<DialogColorItem>()
        colorItems.add(DialogColorItem(activity.getString(R.string.feed_chinese), R.color.feed_dialog_item_normal, 0))
        colorItems.add(DialogColorItem(activity.getString(R.string.feed_english), R.color.feed_dialog_item_normal, 1))
        ShowDialog.showShieldingListDialog(activity, colorItems, object : ShowDialogListener() {
            override fun onItemSelected(name: String, dialog: Dialog, itemId: Int) {
                super.onItemSelected(name, dialog, itemId)
                when (itemId) {
                    0 -> {
                        if (language != "zh_CN") {
                            language = "zh_CN"
                            translateContent(activity, language)
                        }
                    }
                    1 -> {
                        if (language != "en_US") {
                            language = "en_US"
                            translateContent(activity, language)
                        }
                    }
                }
            }
        })
    }

    /**
     * Reports from the ExpandableTextView feed the expanded and lineCount fields that the layout
     * reads.
     */
    val expandListener = object : ExpandableTextView.OnExpandStateChangeListener {
        override fun onExpandStateChanged(view: TextView?, isExpanded: Boolean) {
            expanded.set(!isExpanded)
        }

        override fun onStateChanged(textLinesSize: Int) {
            lineCount.set(textLinesSize)
        }
    }
}
