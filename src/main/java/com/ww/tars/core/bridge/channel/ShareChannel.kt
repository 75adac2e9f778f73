/*
 * Handles the web page's "share" bridge call: it checks that WeChat is installed, reads the "type"
 * parameter and sends the request to one of three flows. One flow opens a URL-sharing dialog
 * fragment obtained from the router. Another builds a bottom-anchored mini-program share dialog,
 * and the last shares a local or downloaded file through the system chooser. Every flow runs only
 * when both the activity and its fragment manager are available. No state is kept between calls.
 * File sharing depends on a FileProvider whose authority is the package name plus ".provider".
 */
package com.ww.tars.core.bridge.channel

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.LogUtils
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.DownloadUtils
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.appkit.widget.share.ShareView
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.upgrade.BaseDialogFragment
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

class ShareChannel : Channel() {

    override val channelName: String
        get() = this::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        bridgeUI: BridgeUI?
    ) {
        // Only the "share" method is acted on; any other method name is ignored without a reply.
        when (request.method) {
            "share" -> {
                share(request, webViewRef, bridgeUI)
            }
        }
    }

    fun share(request: JsRequest, webViewRef: WeakReference<TWebView>, bridgeUI: BridgeUI?) {
        val activity = bridgeUI?.activity
        val fm = activity?.supportFragmentManager
        // If there is no activity or fragment manager, the call does nothing at all, not even the
        // WeChat check.
        if (bridgeUI != null && fm != null) {
            // The activity is non-null here because a non-null fm could only come from it.
            val hasWeChat = WeChatUtils.isWeChatInstalled(bridgeUI.activity!!.applicationContext)
            if (!hasWeChat) {
                ToastUtil.getInstance()
                    .show(bridgeUI.activity, bridgeUI.activity!!.getString(R.string.wechat_not_installed), Toast.LENGTH_LONG)
                return
            }
            // Parameters that are not a Map become null, and any "type" that matches none of the
            // three ShareType values leads to no action.
            val params = request.params as? Map<String, Any?>
            val type = params?.get("type").toStringOrEmpty()
            if (type == ShareType.TYPE_WECHAT_URL_SHARING.value) {
                showUrlShareDialog(bridgeUI, params, fm)
            } else if (type == ShareType.TYPE_WECHAT_MINI_PROGRAM_SHARING.value) {
                miniAppShare(bridgeUI, params)
            }else if (type == ShareType.TYPE_FAPIAO_SHARING.value) {
                fapiaoShare(bridgeUI, params)
            }
        }
    }

    private fun fapiaoShare(bridgeUI: BridgeUI?, params: Map<String, Any?>?) {
        // Failures thrown on this path, such as from FileProvider, are logged rather than thrown.
        // The `return`s inside the lambda leave fapiaoShare itself, because runCatching is inline.
        runCatching {
            val activity = bridgeUI?.activity ?: return
            val originPath = params?.getOrDefault("originPath", null)?.toStringOrEmpty()
            if (originPath.isNullOrEmpty()) {
                return
            }

            // The "http" prefix also matches "https" URLs; those are downloaded first and shared
            // from the download callback, while errors are shown as a toast.
            if (originPath.startsWith("http")) {
                DownloadUtils.downloadFile(activity, originPath, { originFile, _ ->
                    shareFile(activity, originFile)
                }, { _, errorMsg ->
                    showToast(activity, errorMsg)
                })
            } else {
                shareFile(activity, File(originPath.replace("file://", "")))
            }
        }.onFailure {
            LogUtils.e("fapiaoShare", it.message?.toStringOrEmpty())
        }
    }

    private fun shareFile(activity: FragmentActivity, file: File) {
        // A missing file is skipped without any message to the user.
        if (file.exists().not()) {
            return
        }
        // The authority must match a provider declared for this package; getUriForFile throws if
        // the file lies outside that provider's configured paths, and here that lands in
        // fapiaoShare's onFailure.
        val contentUri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        Intent().apply {
            action = Intent.ACTION_SEND
            // Without this flag, the app picked in the chooser could not read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = getMimeType(file)
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }.also {
            activity.startActivity(Intent.createChooser(it, activity.getString(R.string.share)))
        }
    }

    private fun getMimeType(file: File): String {
        return MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.ROOT))
        } ?: "*/*"
    }

    private fun miniAppShare(bridgeUI: BridgeUI, params: Map<String, Any?>?) {
        val activity = bridgeUI.activity ?: return
        val builder = WWCustomDialogFragmentDSLBuilder.Builder(activity)
        builder.setLayoutId(R.layout.dialog_mini_app_share)
        // The dialog's content is set up only inside this callback, once the dialog fragment has
        // its view.
        builder.setCustomView { customView, dialogFragment ->
                dialogFragment.dialog?.let { dialog ->
                    dialog.window?.setGravity(Gravity.BOTTOM)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.setCancelable(true)
                    dialog.window?.setWindowAnimations(R.style.BottomDialogAnimation)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    // Cancelling the dialog and dismissing it both end up dismissing the owning
                    // fragment.
                    dialog.setOnCancelListener { dialogFragment.dismiss() }
                    dialog.setOnDismissListener { dialogFragment.dismiss() }
                }

                val shareText = customView.findViewById<TextView>(R.id.tv_share_title)
                val shareView = customView.findViewById<ShareView>(R.id.share_view)
                shareText?.text = activity.getString(R.string.share)

                val thumbUrlValue = params?.get("thumbUrl").toStringOrEmpty()
                // thumbUrl is typed Any because it holds either the URL string or, when no URL is
                // given, a Bitmap decoded from a bundled drawable.
                var thumbUrl: Any = thumbUrlValue
                if (thumbUrlValue.isNullOrEmpty()) {
                    thumbUrl = BitmapFactory.decodeResource(activity.resources, R.drawable.mini_program_default_thumb)
                }
                val path = params?.get("path").toStringOrEmpty()
                val title = params?.get("title").toStringOrEmpty()
                val des = params?.get("description").toStringOrEmpty()
                val miniprogramType = params?.get("miniprogramType").toStringOrEmpty()
                // A non-empty miniprogramType is passed as an Int; a non-numeric value makes
                // toInt() throw, and nothing in this method catches it.
                if (!miniprogramType.isNullOrEmpty()) {
                    shareView.setShareData(
                        "MINI_PROGRAM_ORIGINAL_ID",
                        path,
                        thumbUrl,
                        title,
                        des,
                        object :
                            ShareView.OnShareCompleteListener {
                            // Finishing the share closes the sheet.
                            override fun onComplete() {
                                dialogFragment.dismiss()
                            }
                        },
                        miniprogramType.toInt()
                    )
                } else {
                    shareView.setShareData(
                        "MINI_PROGRAM_ORIGINAL_ID", path, thumbUrl,
                        title, des, object : ShareView.OnShareCompleteListener {
                            override fun onComplete() {
                                dialogFragment.dismiss()
                            }
                        })
                }
            }
        builder.build()
    }

    private fun showUrlShareDialog(
        bridgeUI: BridgeUI,
        params: Map<String, Any?>?,
        fm: FragmentManager
    ) {
        // These string keys and values form the arguments Bundle handed to the fragment created
        // below.
        val args = Bundle()
        val title = bridgeUI.activity?.getString(R.string.share)
        args.putString("sharing_dialog_title", title)
        // sub title
        args.putString("sharing_dialog_subtitle", "")
        val url = params?.get("url").toStringOrEmpty()
        args.putString("sharing_webpage_url", url)
        val des = params?.get("description").toStringOrEmpty()
        args.putString("wechat_share_card_description", des)
        // wechat share title
        val shareTitle = params?.get("title").toStringOrEmpty()
        args.putString("wechat_share_card_title", shareTitle)
        // share category
        args.putString(
            "share_category",
            "referral"
        )
        // channel types
        args.putIntegerArrayList(
            "sharing_channel_types",
            arrayListOf(1)
        )
        (Navigator.createFragment("/sharing/main") as BaseDialogFragment).apply {
            // Arguments are attached before the dialog is shown so that the fragment has them when
            // it is created.
            this.arguments = args
            this.showDialog(fm)
        }
    }

    /**
     * Used for download errors, whose message may be null.
     */
    private fun showToast(activity: FragmentActivity, message: String?) {
        ToastUtil.getInstance().show(activity, message, Toast.LENGTH_LONG)
    }
}
