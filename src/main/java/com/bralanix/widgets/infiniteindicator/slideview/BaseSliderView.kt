package com.bralanix.widgets.infiniteindicator.slideview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

/**
 * One slide of the banner: an image URL, its scale type and placeholders, a bundle of extras, and
 * the view that shows it.
 */
abstract class BaseSliderView(val context: Context) {

    interface OnSliderClickListener {
        fun onSliderClick(slider: BaseSliderView?)
    }

    interface ImageLoadListener {
        fun onLoadSuccess(slider: BaseSliderView)
        fun onLoadFail(slider: BaseSliderView)
    }

    val bundle: Bundle = Bundle()
    private var url: String? = null
    private var defaultImageRes = 0
    protected var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    protected var showProgressBar: Boolean? = true
    protected var hideOnError = false
    protected var clickListener: OnSliderClickListener? = null
    var loadCallback: ImageLoadListener? = null

    fun image(url: String?): BaseSliderView {
        this.url = url
        return this
    }

    fun getUrl(): String? = url

    fun setScaleType(type: ImageView.ScaleType): BaseSliderView {
        scaleType = type
        return this
    }

    fun getDefaultImageRes(): Int = defaultImageRes

    fun setDefaultImageRes(res: Int) {
        defaultImageRes = res
    }

    /** The image shown while loading, when the URL is empty, and on error. */
    fun setPlaceholderRes(res: Int): BaseSliderView {
        defaultImageRes = res
        return this
    }

    fun setShowProgress(show: Boolean): BaseSliderView {
        showProgressBar = show
        return this
    }

    fun setHideOnError(hide: Boolean): BaseSliderView {
        hideOnError = hide
        return this
    }

    fun setOnSliderClickListener(listener: OnSliderClickListener?): BaseSliderView {
        clickListener = listener
        return this
    }

    /** Shows the slide's image in imageView; v is the slide's whole view. */
    protected open fun loadImage(v: View?, imageView: ImageView?) {
        imageView?.scaleType = scaleType
        if (defaultImageRes != 0) {
            imageView?.setImageResource(defaultImageRes)
        }
    }

    abstract fun getView(): View
}
