/*
 * A horizontal share bar whose WeChat button shares a mini-program card through WeChatUtils.
 * setShareData only stores the share arguments in a click listener, and shareOnClick runs on each
 * tap. A Bitmap thumbnail is shared at once. A String is fetched as an image through the Fresco
 * pipeline while a non-cancelable loading dialog is shown. If the fetch fails, a bundled drawable
 * is shared instead, and in both cases the dialog is hidden and the listener is told.
 */
package com.bralanix.appkit.widget.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.bralanix.appkit.R
import com.bralanix.appkit.databinding.WidgetShareBinding
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.appkit.widget.ProgressDialogHandler
import com.bralanix.widgets.utils.fresco.ConfigConstants

class ShareView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var binding: WidgetShareBinding

    /**
     * The handler is built on the first loading call, and the cast needs the view's context to
     * resolve to an Activity.
     */
    private val loadingProgressBarHandler by lazy {
        ProgressDialogHandler(ActivityUtils.getActivityByContext(context) as Activity)
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.orientation = HORIZONTAL
        // inflate with this as root attaches the layout to the view, and binding then finds
        // tvWechat inside it.
        binding = WidgetShareBinding.bind(LayoutInflater.from(context).inflate(R.layout.N, this))
    }

    private fun shareOnClick(
        res: Any,
        wxUserName: String,
        path: String,
        title: String,
        desc: String,
        scene: Int,
        isMiniProgram: Boolean,
        listener: OnShareCompleteListener?,
        view: View
    ) {
        // A res that is neither a Bitmap nor a String makes the tap do nothing, and the listener
        // is not called.
        if (res is Bitmap) {
            WeChatUtils.shareMiniProgram(
                view.context,
                wxUserName,
                path,
                res,
                title,
                desc,
                true,
                scene,
                isMiniProgram
            )
            listener?.onComplete()
        } else if (res is String) {
            showLoading()

            // width and height are the view's current laid-out size at tap time and set the size
            // of the requested image.
            val imageRequest = ConfigConstants.createUriRequest(res, width, height)
            // CallerThreadExecutor runs the callbacks on whichever thread delivers the result. The
            // loading dialog is still shown and hidden through handler messages instead of being
            // touched directly here.
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this).subscribe(object : BaseBitmapDataSubscriber() {
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    // When the download fails, the bundled drawable is shared, so a failed fetch
                    // still sends a card.
                    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.v)
                    WeChatUtils.shareMiniProgram(
                        view.context,
                        wxUserName,
                        path,
                        bitmap,
                        title,
                        desc,
                        true,
                        scene,
                        isMiniProgram
                    )
                    sendDismissMessage()
                    listener?.onComplete()
                }

                override fun onNewResultImpl(bitmap: Bitmap?) {
                    WeChatUtils.shareMiniProgram(
                        view.context,
                        wxUserName,
                        path,
                        bitmap,
                        title,
                        desc,
                        false,
                        scene,
                        isMiniProgram
                    )
                    sendDismissMessage()
                    listener?.onComplete()
                }
            }, CallerThreadExecutor.getInstance())
        }
    }

    /**
     * Calling this again replaces the click listener, so each tap uses the arguments from the
     * latest call.
     */
    fun setShareData(
        wxUserName: String,
        path: String, res: Any,
        title: String,
        desc: String,
        listener: OnShareCompleteListener?,
        scene: Int = 0,
        isMiniProgram: Boolean = false
    ) {
        binding.tvWechat.setOnClickListener { view ->
            shareOnClick(res, wxUserName, path, title, desc, scene, isMiniProgram, listener, view)
        }
    }

    private fun sendDismissMessage() {
        // The safe call skips sending when obtainMessage returns null.
        loadingProgressBarHandler.obtainMessage(ProgressDialogHandler.HIDE_DIALOG)?.sendToTarget()
    }

    private fun showLoading() {
        loadingProgressBarHandler.obtainMessage(ProgressDialogHandler.SHOW_NON_CANCELABLE_DIALOG)?.sendToTarget()
    }

    interface OnShareCompleteListener {
        fun onComplete()
    }
}
