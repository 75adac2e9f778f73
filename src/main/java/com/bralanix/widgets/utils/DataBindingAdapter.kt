package com.bralanix.widgets.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

object DataBindingAdapter {
    /**
     * Use on ImageView control
     * Support transform mode, placeholder and error
     * @param mIvImage ImageView
     * @param url Any?
     * @param transform Int
     * @param cornerRadius Float
     * @param imageWidth Int
     * @param imageHeight Int
     * @param errorResId Drawable?
     * @param placeholderResId Drawable?
     * @param useDiskCache Boolean?
     */
    @JvmStatic
    fun bindImage(
        mIvImage: ImageView,
        url: Any?,
        transform: Int,
        cornerRadius: Float,
        imageWidth: Int,
        imageHeight: Int,
        errorResId: Drawable?,
        placeholderResId: Drawable?,
        useDiskCache:  Boolean?,
        useDrawablePlaceholder:  Boolean?,
    ) {
        // SimpleDraweeView is an ImageView, so this check must come first. useDiskCache and
        // useDrawablePlaceholder only reach the Glide path.
        if( mIvImage is SimpleDraweeView ){
            mIvImage.loadFrescoImage(
                url,
                transform,
                cornerRadius,
                imageWidth,
                imageHeight,
                placeholderResId,
                errorResId,
            )
        }else {
            mIvImage.loadImage(
                url, transform, cornerRadius, imageWidth, imageHeight, placeholderResId, errorResId, useDiskCache, useDrawablePlaceholder ?: false
            )
        }
    }


    @JvmStatic
    fun setTextGradient(textView: TextView, textGradientColorArray: IntArray) {
        // The gradient runs from the origin to (text width, text size) and repeats beyond that.
        // The width is measured once here, so later text changes keep the old span.
        val textShader: Shader = LinearGradient(
            0f, 0f, textView.getPaint().measureText(textView.text.toString()),
            textView.textSize, textGradientColorArray, null, Shader.TileMode.REPEAT
        )
        textView.getPaint().shader = textShader
    }


}
