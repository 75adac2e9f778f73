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
        // AT_MOST replaces the parent's height spec outright. The fraction of maxHeight is
        // truncated.
        val newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, newHeightSpec)
    }
}
