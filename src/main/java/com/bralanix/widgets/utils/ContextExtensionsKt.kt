/*
 * Provides view helpers that resize layout params, convert dp to pixels, set a start compound
 * drawable, and load images. ImageViews load through Glide and SimpleDraweeViews through Fresco.
 * Both loaders share transform code 1 for rounded corners and 2 for a circle, and a null source
 * falls back to R.mipmap.b. The Fresco path prepares the view's hierarchy first, then builds an
 * ImageRequest and a controller through ConfigConstants.
 */
@file:JvmName("ContextExtensionsKt")

package com.bralanix.widgets.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.bralanix.foundation.PatternUtil
import com.bralanix.widgets.R
import com.bralanix.widgets.utils.fresco.ConfigConstants
import com.bralanix.widgets.utils.glide.GlideApp
import com.bralanix.widgets.utils.glide.GlideRequest

import java.io.File

/**
 * 设置view的宽高，如果是0不在对该属性进行修改，反之修改
 * @param width Int
 * @param height Int
 */
fun View.setViewSize(width: Int, height: Int) {
    // A zero argument keeps the current dimension, while negative values such as MATCH_PARENT are
    // written as given.
    val layoutParams = layoutParams
    if (width != 0) {
        layoutParams.width = width
    }
    if (height != 0) {
        layoutParams.height = height
    }
    // Assigning back through the setter makes the view request a new layout. Mutating the object
    // alone would not do that.
    this.layoutParams = layoutParams
}

/**
 * dp转PX
 * @param dp Float
 * @return Int
 */
fun Context.dpToPx(dp: Float): Int {
    // applyDimension multiplies dp by the display density, and toInt truncates the result. For
    // example, 1.3 dp at density 1.5 gives 1.95, which becomes 1.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

/**
 * @param dp Float
 * @return Int
 */
fun View.viewDpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    ).toInt()
}

/**
 * 加载 GIF/图片，支持 transform/圆角/占位图/CircleCrop/CenterCrop
 * @param source Any? 图片
 * @param cornerRadius Float 圆角大小，可选
 * @param width Int 图片宽
 * @param height Int 高
 * @param placeholder Drawable? 替换自定义占位图，可选
 * @param errorDrawable Drawable? 替换自定义错误图，可选
 * @param useDiskCache Boolean? gif图片需要设置可以缓存
 */
fun ImageView.loadImage(
    source: Any?,
    transformType: Int = 0,
    cornerRadius: Float = 0f,
    width: Int = 0,
    height: Int = 0,
    placeholder: Drawable? = null,
    errorDrawable: Drawable? = null,
    useDiskCache: Boolean? = null,
    useDrawablePlaceholder: Boolean = false
) {

    // This default resource serves as placeholder and error image when none is passed. It is also
    // the image itself when source is null.
    val defPlaceholderResId = if (useDrawablePlaceholder) R.drawable.m else R.mipmap.b

    // Strings that PatternUtil.isHttpUrl rejects become a File, so "/sdcard/a.png" loads from
    // disk. Non-string sources pass through unchanged.
    val path = when {
        source != null && source is String -> {
            if (PatternUtil.isHttpUrl(source)) source else File(source)
        }
        else -> source
    }

    // A null source loads the default drawable directly, instead of handing null to Glide.
    val currentSource = source?.let {
        path
    } ?: context.getDrawable(defPlaceholderResId)

    val request: GlideRequest<Drawable> = GlideApp.with(this.context)
        .load(currentSource)
        .dontAnimate()
    // Only an explicit true changes the cache strategy. Both null and false keep Glide's default.
    if (useDiskCache == true) {
        request.diskCacheStrategy(DiskCacheStrategy.ALL)
    }
    if (placeholder != null) {
        request.placeholder(placeholder)
    } else {
        request.placeholder(defPlaceholderResId)
    }
    if (errorDrawable != null) {
        request.error(errorDrawable)
    } else {
        request.error(defPlaceholderResId)
    }

    // fall back to the view's layout size when no valid size is given
    var overrideWidth = width
    var overrideHeight = height
    // If either given size is below 1, both sizes come from layoutParams, so width 200 with height
    // 0 discards the 200.
    if (overrideWidth < 1 || overrideHeight < 1) {
        overrideWidth = layoutParams?.width ?: 0
        overrideHeight = layoutParams?.height ?: 0
    }
    // WRAP_CONTENT and MATCH_PARENT are negative and missing layoutParams give 0, so in those
    // cases no override is applied.
    if (overrideWidth > 0 && overrideHeight > 0) {
        request.override(overrideWidth, overrideHeight)
    }

    // 1: rounded corners, 2: circle
    when (transformType) {
        // CenterCrop runs before the corner or circle transform, so the shape applies to the
        // cropped bitmap. Any transformType other than 1 or 2 adds no transform.
        1 -> request.transforms(
            CenterCrop(),
            RoundedCorners(cornerRadius.toInt())
        )
        2 -> request.transforms(
            CenterCrop(),
            CircleCrop()
        )
    }
    request.into(this)
}

/**
 * @param width Int
 * @param height Int
 * @param placeholder Drawable? 替换自定义占位图
 * @param errorDrawable Drawable? 替换自定义错误图
 */
fun SimpleDraweeView.loadFrescoImage(
    source: Any?,
    transformType: Int,
    cornerRadius: Float,
    width: Int,
    height: Int,
    placeholder: Drawable?,
    errorDrawable: Drawable?,
) {
    // A null source falls back to the resource id, which then takes the resource-request branch
    // below.
    val fromCenter: Any = source ?: R.mipmap.b
    // set scale type, placeholder or error image
    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
    // Null placeholder or error drawables leave whatever the hierarchy already has.
    if (placeholder != null) {
        hierarchy.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP)
    }
    if (errorDrawable != null) {
        hierarchy.setFailureImage(errorDrawable, ScalingUtils.ScaleType.CENTER_CROP)
    }

    // set transform type, 1: rounded corners, 2: circle
    when (transformType) {
        1 -> {
            // Rounding is applied only when the hierarchy has none, so on an already rounded view
            // cornerRadius is ignored.
            if (hierarchy.roundingParams == null) {
                hierarchy.roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
            }
        }
        2 -> {
            if (hierarchy.roundingParams == null) {
                hierarchy.roundingParams = RoundingParams.asCircle()
            }
        }
    }

    // create request and set into view
    var request: ImageRequest? = null
    if (fromCenter is String) {
        val netUri = if (!PatternUtil.isHttpUrl(fromCenter)) {
            "file://$fromCenter"
        } else {
            fromCenter
        }
        // Width or height 0 lets ConfigConstants fall back to layout params or a third of the
        // screen.
        request = ConfigConstants.createUriImageRequest(
            this,
            netUri,
            width,
            height,
        )
    } else if (fromCenter is Int) {
        // Sources that are neither String nor Int, such as a Drawable or Uri, build no request.
        val finalResId = fromCenter as Int
        request = ConfigConstants.createResourceImageRequest(
            this,
            finalResId,
            width,
            height,
        )
    }

    // The controller is replaced only when a request was built. Otherwise the view keeps its
    // current image.
    request?.run {
        controller = ConfigConstants.buildDraweeController(this, this@loadFrescoImage)
    }
}

/**
 * A Drawable is used as is, and an Int is treated as a resource id where 0 means none. Any other
 * type leaves the compound drawables untouched.
 */
fun TextView.setTextDrawable(res: Any) {
    var drawable: Drawable? = null
    when (res) {
        is Drawable -> drawable = res
        is Int -> if (res != 0) drawable = ContextCompat.getDrawable(context, res)
    }
    drawable?.also {
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // intrinsic dimensions.
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        // The drawable goes on the left, and the top, right and bottom drawables are cleared.
        setCompoundDrawables(it, null, null, null)
    }
}
