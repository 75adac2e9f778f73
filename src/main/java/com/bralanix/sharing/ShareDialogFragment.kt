/*
 * Shows a bottom-anchored share dialog whose channel buttons are built from the fragment's
 * argument bundle. onCreate turns the arguments into a SharingDataObject. setupViews then fills
 * the title, the subtitle and a row of ShareItemView buttons from that object, so shareData must
 * be set before the views bind. Each requested channel type maps to one button, whose click
 * handler adds a from= tag to the page URL and hands it to WeChat, the SMS app or an email
 * chooser. The WeChat paths fetch a 50dp thumbnail through the Fresco pipeline when an icon URL is
 * given; otherwise they decode a bundled thumbnail chosen by share category.
 */
package com.bralanix.sharing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.ext.dp2Px
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.sharing.model.SharingDataObject
import com.bralanix.sharing.widget.ShareItemView
import com.bralanix.widgets.upgrade.BaseDialogFragment
import com.bralanix.widgets.utils.fresco.ConfigConstants

/**
 * Registered under this router path, so it can be opened by path with its arguments in the bundle.
 */
@Route(path = "/sharing/main")
class ShareDialogFragment : BaseDialogFragment(), View.OnClickListener {
    companion object
    /**
     * Values written into the from= query parameter by buildShareUrl; each share button picks one
     * of them.
     */
    private val wechatSessionChannel = "wechat-session"
    private val smsChannel = "sms"
    private val emailChannel = "email"
    private val posterChannel = "poster"

    /**
     * Assigned in onCreate from the arguments; bindView and every click handler read it
     * afterwards.
     */
    private lateinit var shareData: SharingDataObject


    override fun getLayoutRes(): Int {
        return R.layout.fragment_share_dialog
    }

    private fun buildShareUrl(url: String, from: String): String {
        var sb = StringBuilder()
        sb.append(url)
        if (url.contains("?")) {
            sb.append("&")
            sb.append("from=")
            sb.append(from)
        } else {
            sb.append("?")
            sb.append("from=")
            sb.append(from)
        }
        return sb.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context the dialog closes before any arguments are read.
        val ctx = context
        if (null == ctx) {
            dismiss()
            return
        }
        shareData = createShareData(arguments)
    }

    /**
     * Requests a decoded image at the given size and passes the result to finished: the bundled
     * placeholder on failure, or the decoded bitmap (possibly null) on success.
     * CallerThreadExecutor runs these callbacks on whichever thread delivers the result.
     */
    private fun downloadImage(imageUrl: String, width: Int, height: Int, finished: (Bitmap?) -> Unit) {
        // Read here, on the calling thread, and reused inside the failure callback.
        val res = resources
        Fresco.getImagePipeline().fetchDecodedImage(ConfigConstants.createUriRequest(imageUrl, width, height), this)
                .subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        val bmp = BitmapFactory.decodeResource(res, com.bralanix.appkit.R.drawable.placeholder_image)
                        finished(bmp)
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        finished(bitmap)
                    }
                }, CallerThreadExecutor.getInstance())
    }

    /**
     * With a null bundle every read is null, so the fallbacks apply: an empty title and subtitle,
     * the default home URL, and null for the channel list, extras, WeChat card text, category and
     * icon.
     */
    private fun createShareData(data: Bundle?): SharingDataObject {
        val wechatShareCardDescription = data?.getString("wechat_share_card_description")
        val wechatShareCardTitle = data?.getString("wechat_share_card_title")
        val shareCategory = data?.getString("share_category")
        val title = data?.getString("sharing_dialog_title", "")
        val subTitle = data?.getString("sharing_dialog_subtitle", "")
        // The getString default only covers a missing key; the Elvis operator below also covers a
        // null bundle.
        val webUrl = data?.getString("sharing_webpage_url", "https://www.home.example/")
        val shareTypeList = data?.getIntegerArrayList("sharing_channel_types")
        val iconUrl = data?.getString("sharing_channel_icon_url")
        val extrasData = data?.getParcelable<Parcelable>("sharing_extras_data")
        return SharingDataObject(title ?: "", subTitle ?: "", webUrl
                ?: "https://www.home.example/", shareTypeList, extrasData, wechatShareCardDescription, wechatShareCardTitle, shareCategory, iconUrl)
    }

    override fun onStart() {
        super.onStart()
        // The attributes are assigned back to the window so that the bottom gravity takes effect.
        dialog?.window?.let {
            val windowParams = it.attributes
            windowParams.gravity = Gravity.BOTTOM
            it.attributes = windowParams
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Binding is skipped when no view is given.
     */
    override fun setupViews(view: View?) {
        if (view != null) {
            bindView(view)
        }
    }

    private fun bindView(view: View) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = shareData.title
        val tvSubTitle = view.findViewById<TextView>(R.id.tv_subtitle)
        tvSubTitle.text = shareData.subTitle

        addShareItems(context, view, shareData.shareTypeList)

    }


    /**
     * Closes the dialog when the context or the channel list is missing or empty. Known codes are
     * 1 for WeChat chat, 3 for SMS, 4 for email and 5 for WeChat timeline. Any other code adds no
     * button, and the WeChat codes add none when WeChat is not installed.
     */
    private fun addShareItems(context: Context?, view: View, shareTypes: ArrayList<Int>?) {
        if (context == null || shareTypes == null || shareTypes.isEmpty()) {
            dismiss()
            return
        }
        var container = view.findViewById<LinearLayout>(R.id.ll_share_channels)


        var webUrl = shareData.webUrl
        var iconUrl = shareData.iconUrl
        val bean = ActiveUserManager.getActiveUser()
        // A missing active user gives an empty nickname, so the SMS and email text then starts
        // with a space.
        val nickName = bean?.nickName ?: ""

        // Buttons are added in list order, and a repeated code adds a second button.
        shareTypes.forEach {
            var itemView: View? = null
            when (it) {
                1 -> if (WeChatUtils.isWeChatInstalled(context)) {
                    itemView = createWeChatSessionItem(context, nickName, buildShareUrl(webUrl, wechatSessionChannel))
                }
                3 -> itemView = createSmsItem(context, nickName, buildShareUrl(webUrl, smsChannel))
                4 -> itemView = createEmailItem(context, nickName, buildShareUrl(webUrl, emailChannel))
                5 -> if (WeChatUtils.isWeChatInstalled(context)) {
                    itemView = createTimelineItem(context, buildShareUrl(webUrl, wechatSessionChannel), iconUrl)
                }
            }
            if (itemView != null) {
                container.addView(itemView)
            }
        }
    }

    /**
     * On click, uses the WeChat card title and description as given (empty when absent) and shares
     * to the timeline. The dialog closes only after the share call, which in the icon path waits
     * for the download callback.
     */
    private fun createTimelineItem(context: Context, webUrl: String, iconUrl: String?): ShareItemView {
        val itemView = ShareItemView(context, R.drawable.ic_share_wechat_timeline, context.getString(com.bralanix.sharing.R.string.share_wechat_timeline))
        itemView.setOnClickListener {
            val title = shareData.wechatTitle ?: ""
            val description = shareData.wechatDescription ?: ""
            // Bundled thumbnail: the referral image when shareCategory equals referral, the
            // default image otherwise.
            val fallback = {
                val bmp = BitmapFactory.decodeResource(context.resources, if (shareData.shareCategory == "referral") {
                    R.drawable.share_thumb_referral
                } else {
                    R.drawable.share_thumb_default
                })
                WeChatUtils.shareWebpageTimeline(context, webUrl, title, description, bmp)
                dismiss()
            }

            // A non-null icon URL always goes through downloadImage, whose failure branch supplies
            // the placeholder instead of this fallback.
            iconUrl?.let {
                downloadImage(iconUrl, 50.dp2Px(), 50.dp2Px()) { bmp ->
                    WeChatUtils.shareWebpageTimeline(context, webUrl, title, description, bmp)
                    dismiss()
                }
            } ?: fallback()

        }
        return itemView
    }

    /**
     * Opens a chooser over mailto: handlers, with the nickname, the share message and the link as
     * the body text.
     */
    private fun sendEmail(userName: String, view: View, webUrl: String, context: Context, itemView: View) {
        val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        val emailBody = userName + " " + getString(R.string.share_message) + ": " + webUrl
        email.putExtra(Intent.EXTRA_TEXT, emailBody)
        context.startActivity(Intent.createChooser(email, ""))
        dismiss()
    }

    override fun onClick(view: View?) {
    }

    /**
     * Unlike the timeline item, missing card text falls back to the nickname plus the share
     * message for the title, and to the link itself for the description.
     */
    private fun shareToWeChat(view: View, userName: String, webUrl: String, context: Context, itemView: View) {
        val title = shareData.wechatTitle ?: "$userName ${getString(R.string.share_message)}"
        val description = shareData.wechatDescription ?: webUrl

        val fallback = {
            val bmp = BitmapFactory.decodeResource( context.resources, if( shareData.shareCategory =="referral"){
                R.drawable.share_thumb_referral
            }else{
                R.drawable.share_thumb_default; } )
            WeChatUtils.shareWebpageSession(context, webUrl, title, description, bmp)
        }
        // With an icon URL the session share waits for the download; without one it uses the
        // bundled thumbnail at once.
        shareData.iconUrl?.let {
            downloadImage(it, 50.dp2Px(), 50.dp2Px()) { bmp ->
                WeChatUtils.shareWebpageSession(context, webUrl, title, description, bmp)
            }
        } ?: fallback()
        // Runs right after starting the share, without waiting for the download callback.
        dismiss()
    }

    /**
     * Opens the messaging app through the mms-sms type with the text in sms_body. A failure to
     * start it is swallowed, and the dialog still closes.
     */
    private fun createSmsItem(context: Context, userName: String, webUrl: String): ShareItemView {
        val itemView = ShareItemView(context, R.drawable.ic_share_sms, context.getString(R.string.share_sms))
        itemView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            val smsBody = userName+" "+getString(R.string.share_message)+": " + webUrl
            intent.putExtra("sms_body", smsBody)
            intent.type = "vnd.android-dir/mms-sms"
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // ignore failures to start the SMS app
            }
            dismiss()
        }
        return itemView
    }


    /**
     * The click delegates to shareToWeChat with the link that addShareItems already tagged.
     */
    private fun createWeChatSessionItem(context: Context, userName: String, webUrl: String):ShareItemView {
        val itemView = ShareItemView(context, R.drawable.ic_share_wechat, context.getString(R.string.bulletin_board_share_wechat))
        itemView.setOnClickListener {
            shareToWeChat(it, userName, webUrl, context, it)
        }
        return itemView
    }

    /**
     * The click delegates to sendEmail, passing the clicked view for both view parameters.
     */
    private fun createEmailItem(context: Context, userName: String,webUrl: String): ShareItemView {
        val itemView = ShareItemView(context, R.drawable.ic_share_email, context.getString(R.string.share_email))
        itemView.let {
            it.setOnClickListener {
                sendEmail(userName, it, webUrl, context, it)
            }
        }
        return itemView
    }
}
