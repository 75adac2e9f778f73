/*
 * Hosts one comment's data-bound layout and reacts to a bound CommentItem's events with dialogs,
 * navigation, a text popup or listener callbacks. bindItem sets the item on the binding, then
 * subscribes to each event LiveData, tied to the activity's lifecycle. Dialog choices call back
 * into the item, such as translate, notifyReply or notifyDelete, and the item's new events arrive
 * at these same observers. The languageType field is shared by both dialogs and holds the last
 * language chosen. The context must be an AppCompatActivity, because initView casts it.
 */
package com.bralanix.appkit.widget.comment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralanix.appkit.R
import com.bralanix.appkit.databinding.LayoutCommentItemBinding
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.MentionableContentUtil
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.foundation.inflateGroup
import com.bralanix.widgets.dialog.DialogColorItem
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.dialog.ShowDialogListener

class CommentItemView : FrameLayout {

    /**
     * The only constructor is the XML inflation one; view setup is done in initView.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    var binding: LayoutCommentItemBinding? = null

    /**
     * The same object as the view's context, set in initView.
     */
    lateinit var activity: AppCompatActivity

    var listener: CommentItemClickListener? = null

    /**
     * Starts empty, so the first language picked in the more dialog always translates.
     */
    var languageType: String = ""

    private fun initView(context: Context, attrs: AttributeSet) {
        // Throws ClassCastException if the view is inflated outside an AppCompatActivity.
        activity = context as AppCompatActivity
        binding = inflateGroup<LayoutCommentItemBinding>(R.layout.layout_comment_item, true)
        // With a lifecycle owner, LiveData bound in the layout updates the views while the
        // activity is active.
        binding?.setLifecycleOwner(activity)
    }

    fun bindItem(item: CommentItem) {
        // The item is set on the binding before observers are added, so the layout shows it even
        // if every observer already exists.
        binding?.item = item
        binding?.item?.let {
            // Each event gets at most one observer per item. The first view to bind an item keeps
            // receiving its events, and the observers live as long as the activity, not this view.
            if (!it.showCommentEvent.hasObservers()) {
                it.showCommentEvent.observe(activity) { _ ->
                    val context = context ?: return@observe
                    val dialogItems = mutableListOf<DialogColorItem>()
                    // Own comments offer delete (id 1); others' comments offer report (id 2).
                    if (it.isCurUser) {
                        val delete = context.getString(R.string.feed_delete)
                        dialogItems.add(DialogColorItem(delete, R.color.comment_dialog_warning, 1))
                    } else {
                        val report = context.getString(R.string.feed_report)
                        dialogItems.add(DialogColorItem(report, R.color.comment_dialog_warning, 2))
                    }
                    // Hides the keyboard before the dialog opens.
                    AppUtil.hideKeyboard(activity)
                    ShowDialog.showShieldingListDialog(
                        context as Activity,
                        dialogItems,
                        object : ShowDialogListener() {
                            override fun onItemSelected(
                                name: String,
                                dialog: Dialog,
                                itemId: Int
                            ) {
                                super.onItemSelected(name, dialog, itemId)
                                // Id 0 toggles translation, 1 (delete) raises replyEvent and 2
                                // (report) raises deleteEvent.
                                when (itemId) {
                                    0 -> {
                                        // With no translation shown, this translates; otherwise it
                                        // clears the translation, so the choice works as a toggle.
                                        if (!it.hasTranslation()) {
                                            val sp = context.getSharedPreferences(
                                                "language_name",
                                                Context.MODE_PRIVATE
                                            )
                                            // If no language is saved this returns "def". Anything
                                            // but "en_US" gives zh_CN: a saved "en_US" gives
                                            // en_US, while "def" gives zh_CN.
                                            val savedLanguage = sp.getString("language", "def")
                                            languageType = "zh_CN"
                                            if ("en_US" == savedLanguage) {
                                                languageType = "en_US"
                                            }
                                            item.translate(context, languageType)
                                        } else {
                                            item.clearTranslation()
                                        }

                                    }
                                    1 -> item.notifyReply()
                                    2 -> item.notifyDelete()
                                }

                            }
                        })
                }
            }
            if (!it.avatarClickEvent.hasObservers()) {
                // Opens the profile route with the userId the item emitted; a null content does
                // nothing.
                it.avatarClickEvent.observe(activity) { event ->
                    val userId = event?.getContentIfNotHandled()
                    if (userId != null) {
                        val bundle = Bundle()
                        bundle.putString("userId", userId)
                        Navigator.open(context, "/user/profile", bundle)
                    }
                }
            }
            if (!it.moreEvent.hasObservers()) {
                // Offers the two target languages, Chinese with id 0 and English with id 1.
                it.moreEvent.observe(activity) { _ ->
                    val context = context ?: return@observe
                    val dialogItems = mutableListOf<DialogColorItem>()
                    val chinese = context.getString(R.string.feed_chinese)
                    dialogItems.add(DialogColorItem(chinese, R.color.comment_dialog_normal, 0))
                    val english = context.getString(R.string.feed_english)
                    dialogItems.add(DialogColorItem(english, R.color.comment_dialog_normal, 1))
                    ShowDialog.showShieldingListDialog(
                        context as Activity,
                        dialogItems,
                        object : ShowDialogListener() {
                            override fun onItemSelected(
                                name: String,
                                dialog: Dialog,
                                itemId: Int
                            ) {
                                super.onItemSelected(name, dialog, itemId)
                                when (itemId) {
                                    0 -> {
                                        // Choosing the language already in use does nothing. For
                                        // example, choosing Chinese twice translates only once,
                                        // until languageType changes.
                                        if (this@CommentItemView.languageType != "zh_CN") {
                                            this@CommentItemView.languageType = "zh_CN"
                                            item.translate(
                                                context,
                                                this@CommentItemView.languageType
                                            )
                                        }
                                    }
                                    1 -> {
                                        if (this@CommentItemView.languageType != "en_US") {
                                            this@CommentItemView.languageType = "en_US"
                                            item.translate(
                                                context,
                                                this@CommentItemView.languageType
                                            )
                                        }
                                    }

                                }
                            }
                        })
                }
            }
            if (!it.deleteEvent.hasObservers()) {
                // Opens the report editor, passing the emitted commentId under report_comment_id.
                it.deleteEvent.observe(activity) { event ->
                    val commentId = event?.getContentIfNotHandled()
                    if (commentId != null) {
                        val bundle = Bundle()
                        bundle.putString("report_comment_id", commentId)
                        Navigator.open(context, "/privacy/report_edit", bundle)
                    }
                }
            }
            if (!it.replyEvent.hasObservers()) {
                // Passes reply events to the host; if no listener is set, nothing happens.
                it.replyEvent.observe(activity) { event ->
                    val item = event?.getContentIfNotHandled()
                    if (item != null) {
                        listener?.onReply(item)
                    }
                }
            }
            if (!it.reportEvent.hasObservers()) {
                it.reportEvent.observe(activity) { event ->
                    val item = event?.getContentIfNotHandled()
                    if (item != null) {
                        listener?.onReport(item)
                    }
                }
            }
            if (!it.viewEvent.hasObservers()) {
                it.viewEvent.observe(activity) { event ->
                    val view = event?.getContentIfNotHandled()
                    if (view != null) {
                        var content: String? = null
                        // The long-pressed view may sit inside an ExpandableTextView; then the
                        // parent's text is copied. Otherwise the view itself must be a TextView,
                        // or the cast throws.
                        if (view.parent is ExpandableTextView) {
                            content = (view.parent as ExpandableTextView).text?.toString()

                        } else
                            content = (view as TextView).text?.toString()
                        // The popup is placed using this dimension resource as its margin.
                        val margin = view.resources.getDimensionPixelSize(R.dimen.comment_popup_margin)
                        MentionableContentUtil.showPopWindow(view, content, margin)
                    }
                }
            }
            if (!it.translateEvent.hasObservers()) {
                // The item's translate has already set the placeholder and label before the host
                // is told through onTranslate.
                it.translateEvent.observe(activity) { event ->
                    val item = event?.getContentIfNotHandled()
                    if (item != null) {
                        listener?.onTranslate(item)
                    }
                }
            }
            if (!it.likeEvent.hasObservers()) {
                // The like state has already changed on the item when onLike runs.
                it.likeEvent.observe(activity) { event ->
                    val item = event?.getContentIfNotHandled()
                    if (item != null) {
                        listener?.onLike(item)
                    }
                }
            }
        }
    }

    /**
     * Does the same as assigning listener directly; a later call replaces the earlier listener.
     */
    fun setOnCommentItemClickListener(listener: CommentItemClickListener) {
        this.listener = listener
    }

    /**
     * Host callbacks for events this view doesn't handle itself: reply, report, translate and
     * like.
     */
    interface CommentItemClickListener {
        fun onReply(item: CommentItem)

        fun onReport(item: CommentItem)

        fun onTranslate(item: CommentItem)

        fun onLike(item: CommentItem)
    }

}
