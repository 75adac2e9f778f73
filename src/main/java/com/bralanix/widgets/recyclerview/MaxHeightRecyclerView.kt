package com.bralanix.widgets.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.R

/**
 * Caps the measured height at maxHeight, which defaults to 200 px when the attribute is unset,
 * while still sizing to content below that.
 */
class MaxHeightRecyclerView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var maxHeight: Float = 0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight =
            a.getDimension(R.styleable.MaxHeightRecyclerView_maxHeight, 200f)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's height spec is kept, with its size limited to maxHeight; an unspecified
        // parent gets AT_MOST maxHeight. The fraction of maxHeight is truncated.
        val parentMode = MeasureSpec.getMode(heightSpec)
        val newHeightSpec = if (parentMode == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(minOf(MeasureSpec.getSize(heightSpec), maxHeight.toInt()), parentMode)
        }
        super.onMeasure(widthSpec, newHeightSpec)
    }
}
