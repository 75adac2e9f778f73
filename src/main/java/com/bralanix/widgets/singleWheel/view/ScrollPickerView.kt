package com.bralanix.widgets.singleWheel.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.singleWheel.adapter.ScrollPickerAdapter

/**
 * A single wheel: a list as tall as the adapter's visible rows that snaps a row onto the selection
 * line, the row selectedItemOffset rows from the top, and reports that row when scrolling stops.
 */
class ScrollPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        LinearSnapHelper().attachToRecyclerView(this)
    }

    private val pickerAdapter: ScrollPickerAdapter<*>?
        get() = adapter as? ScrollPickerAdapter<*>

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val picker = pickerAdapter
        if (picker == null) {
            super.onMeasure(widthSpec, heightSpec)
            return
        }
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(picker.itemHeight * picker.visibleItemNumber, MeasureSpec.EXACTLY))
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            val picker = pickerAdapter ?: return
            val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
            if (first == NO_POSITION) return
            val firstView = layoutManager?.findViewByPosition(first) ?: return
            // The row whose top is nearest the selection line, which lies selectedItemOffset rows down.
            val rowsScrolledPast = if (-firstView.top * 2 >= picker.itemHeight) 1 else 0
            val selectedRow = first + rowsScrolledPast + picker.selectedItemOffset
            picker.notifySelected(findViewHolderForAdapterPosition(selectedRow)?.itemView, selectedRow - picker.selectedItemOffset)
        }
    }
}
