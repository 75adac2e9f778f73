package com.bralanix.widgets.draggablesquareview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * A grid of square photo slots, three to a row. Filled slots come first, in order; a tap on a
 * filled slot asks the listener to pick a photo for it (modify), a tap on an empty one asks for a
 * new photo. A long press picks a photo up; releasing it over another filled slot swaps the two.
 */
class DraggableSquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    interface Listener {
        /** [position] is the slot tapped; [multiple] is true when it already holds a photo. */
        fun onPickImage(position: Int, multiple: Boolean)

        fun onLoadImage(view: ImageView, url: String?)
    }

    /** The number of slots. */
    val imageSetSize = 6

    private val columns = 3
    private val gap = (4 * resources.displayMetrics.density).toInt()
    private val slots = arrayOfNulls<String>(imageSetSize)
    private var listener: Listener? = null
    private var dragFrom = -1

    /** The paths of the filled slots, in slot order. */
    val imageUrls: List<String>
        get() = slots.filterNotNull()

    init {
        for (i in 0 until imageSetSize) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setOnClickListener { onSlotClick(i) }
            image.setOnLongClickListener {
                dragFrom = if (slots[i] != null) i else -1
                dragFrom >= 0
            }
            addView(image)
        }
        refreshSlots()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
        refreshSlots()
    }

    /**
     * With [modify] the photo at [position] is replaced; otherwise [path] goes into the first
     * empty slot. A null path fills nothing.
     */
    fun setImageAt(position: Int, path: String?, modify: Boolean) {
        if (path == null) return
        if (modify && position in 0 until imageSetSize) {
            slots[position] = path
        } else {
            val empty = slots.indexOfFirst { it == null }
            if (empty >= 0) slots[empty] = path
        }
        refreshSlots()
    }

    fun clearAllImages() {
        slots.fill(null)
        refreshSlots()
    }

    private fun onSlotClick(index: Int) {
        if (slots[index] != null) {
            listener?.onPickImage(index, true)
        } else {
            listener?.onPickImage(slots.indexOfFirst { it == null }, false)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        if (dragFrom >= 0 && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)) {
            val target = slotAt(ev.x, ev.y)
            if (ev.action == MotionEvent.ACTION_UP && target >= 0 && target != dragFrom && slots[target] != null) {
                val moved = slots[dragFrom]
                slots[dragFrom] = slots[target]
                slots[target] = moved
                refreshSlots()
            }
            dragFrom = -1
        }
        return handled
    }

    private fun slotAt(x: Float, y: Float): Int {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x >= child.left && x < child.right && y >= child.top && y < child.bottom) return i
        }
        return -1
    }

    private fun refreshSlots() {
        for (i in 0 until imageSetSize) {
            val image = getChildAt(i) as ImageView
            val path = slots[i]
            if (path == null) {
                image.setImageDrawable(null)
                image.background = GradientDrawable().apply { setColor(Color.parseColor("#E6E6E6")) }
            } else {
                image.background = null
                listener?.onLoadImage(image, path)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val side = (width - gap * (columns - 1)) / columns
        val rows = (imageSetSize + columns - 1) / columns
        val spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(spec, spec)
        setMeasuredDimension(width, rows * side + (rows - 1) * gap)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val left = (i % columns) * (child.measuredWidth + gap)
            val top = (i / columns) * (child.measuredHeight + gap)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }
}
