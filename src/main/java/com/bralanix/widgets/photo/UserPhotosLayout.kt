/*
 * Shows a row of round user photos in fixed slots laid out across the screen width. When XML
 * attributes are given, initAttributes reads the slot size and spacing, and addPhotoViews creates
 * as many hidden ImageViews as fit, each offset by a left margin inside the FrameLayout.
 * bindPhotos then fills the slots in order through Glide, shows a "more" image in the last slot
 * and hides the slots beyond the list.
 */
package com.bralanix.widgets.photo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bralanix.widgets.R
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.glide.GlideApp
import com.bralanix.widgets.utils.viewDpToPx

class UserPhotosLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val defaultWidth = viewDpToPx(32f).toFloat()

    private val defaultHeight = viewDpToPx(32f).toFloat()

    private val defaultSpacing = viewDpToPx(8f).toFloat()

    private var itemWidth = defaultWidth

    private var itemHeight = defaultHeight

    private val maxCount: Int = 6

    init {
        initAttributes(context, attrs)
    }

    fun addPhotoViews(spacing: Float, itemWidth: Float, itemHeight: Float) {
        // Slot count comes from the screen width less a 16 margin: with 344 px left and a 32 px
        // slot plus an 8 px gap, 344 / 40 truncates to 8 slots.
        val maxWidth = DeviceUtil.getScreenWidth(context) - viewDpToPx(16f)

        val itemNewWidth = spacing + itemWidth
        // Removing the old children first makes a repeat call replace the slots instead of adding
        // to them.
        removeAllViews()
        for (i in 0 until ((maxWidth / itemNewWidth).toInt())) {
            val imageView = ImageView::class.java.getConstructor(Context::class.java)
                .newInstance(context) as ImageView
            // All slots share the FrameLayout's top-left corner and are separated only by the left
            // margin i * (spacing + width), e.g. 0, 40, 80.
            imageView.layoutParams = FrameLayout.LayoutParams(itemWidth.toInt(), itemHeight.toInt())
            if (i == 0) {
                (imageView.layoutParams as LayoutParams).setMargins(
                    0, 0,
                    0,
                    0
                )
            } else {
                (imageView.layoutParams as LayoutParams).setMargins(
                    (i * itemNewWidth).toInt(),
                    0,
                    0,
                    0
                )
            }
            imageView.id = i
            imageView.layoutParams = imageView.layoutParams
            // Slots stay hidden until bindPhotos gives them content.
            imageView.visibility = View.GONE
            // Appending keeps each child's index equal to i, which bindPhotos relies on.
            addView(imageView, this.childCount)
        }
    }

    fun bindPhotos(list: List<Any?>?) {
        // A null list leaves every slot as it was.
        if (list == null) return
        val childCount = childCount
        for (index in 0 until childCount) {
            val childAt = getChildAt(index) as ImageView?
            if (index >= (list.size)) {
                childAt?.visibility = View.GONE
            } else {
                /**
                 * 使用Glide加载头像，最后一个子View显示更多头像的占位图。
                 */
                if (index == childCount - 1) {
                    childAt?.setImageResource(R.drawable.ic_avatar_more)
                } else {
                    // A null entry loads the default avatar resource instead.
                    val image = list[index] ?: R.mipmap.ic_avatar_default
                    if (childAt != null) {
                        GlideApp.with(childAt.context)
                            .load(image)
                            .override(childAt.width, childAt.height)
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.ic_avatar_placeholder)
                            .error(R.drawable.ic_avatar_placeholder)
                            .transform(CenterCrop(), CircleCrop())
                            .into(childAt)
                    }
                }
                childAt?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Without attrs no slots are created, so bindPhotos has nothing to fill.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.PhotosLayoutStyle)
            itemWidth = typedArray.getDimension(R.styleable.PhotosLayoutStyle_itemWidth, defaultWidth)
            itemHeight = typedArray.getDimension(R.styleable.PhotosLayoutStyle_itemHeight, defaultHeight)
            addPhotoViews(typedArray.getDimension(R.styleable.PhotosLayoutStyle_itemSpacing, defaultSpacing), itemWidth, itemHeight)
            typedArray.recycle()
        }
    }
}
