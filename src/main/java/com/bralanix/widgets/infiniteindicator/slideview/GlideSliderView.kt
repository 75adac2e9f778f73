/*
 * Loads a slide's image from its URL with Glide, after the base DefaultSliderView's own loadImage
 * has run. When there is no URL, it shows the supplied placeholder drawable or else the default
 * image resource. The view's loading_bar progress bar is hidden when there is no URL, when
 * showProgressBar is false, and when the request finishes; on finish, success or failure is also
 * reported to loadCallback. The default image resource is forced to R.drawable.default_image while
 * it is still 0, and that resource serves as both the Glide placeholder and the error image.
 */
package com.bralanix.widgets.infiniteindicator.slideview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.bralanix.widgets.R
import com.bralanix.widgets.utils.glide.GlideApp
import com.bralanix.widgets.utils.loadImage

/**
 * A slider whose image is loaded with Glide.
 */
class GlideSliderView(context: Context, private val placeholder: Drawable? = null) : DefaultSliderView(context) {

    override fun loadImage(v: View?, imageView: ImageView?) {
        super.loadImage(v, imageView)
        loadByGlide(v, imageView)
    }

    protected fun loadByGlide(v: View?, imageView: ImageView?){
        val targetView: ProgressBar? = v?.findViewById(R.id.loading_bar) as ProgressBar
        // A value of 0 means no resource ID is set; this fallback runs before both branches, so
        // the empty-URL path and the Glide request share it.
        if (getDefaultImageRes() == 0) {
            setDefaultImageRes(R.drawable.default_image)
        }
        // isEmpty treats null and "" alike; the bar is hidden and no request is made.
        if (TextUtils.isEmpty(getUrl())){
            if (placeholder != null) {
                imageView?.loadImage(placeholder)
            } else {
                imageView?.setImageResource(getDefaultImageRes())
            }
            targetView?.visibility = View.INVISIBLE
            return
        }
        // Otherwise the bar keeps its current visibility until a listener callback hides it.
        if (showProgressBar == false) {
            targetView?.visibility = View.INVISIBLE
        }

        // override(width, width) asks Glide for a square image sized to the view's current width,
        // so a view 300 px wide requests 300x300.
        imageView?.let { image ->

            GlideApp.with(image).load(getUrl())
                .placeholder(ContextCompat.getDrawable(image.context, getDefaultImageRes()))
                .error(ContextCompat.getDrawable(image.context, getDefaultImageRes()))
                .override(image.width, image.width)
                .dontAnimate()
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if(targetView != null) {
                            targetView.visibility = View.INVISIBLE
                        }
                        if (loadCallback != null) {
                            loadCallback?.onLoadFail(this@GlideSliderView)
                        }
                        // Returning false lets Glide continue its normal handling, which shows the
                        // error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if(targetView != null){
                            targetView.visibility = View.INVISIBLE
                        }
                        if (loadCallback != null) {
                            loadCallback?.onLoadSuccess(this@GlideSliderView)
                        }
                        // Returning false lets Glide put the loaded drawable into the image view
                        // itself.
                        return false
                    }
                })
                .into(image)
        }
    }

    override fun getView(): View {
        return super.getView()
    }

}
