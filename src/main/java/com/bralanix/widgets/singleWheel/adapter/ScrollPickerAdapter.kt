/*
 * RecyclerView adapter whose rows are centred text views of a fixed itemHeight. ScrollPickerView
 * reads itemHeight and visibleItemNumber to size itself and reports selections through
 * notifySelected, which passes on only in-range data indices. The builder sets fields directly
 * without calling notifyDataSetChanged, whereas setDataList on the adapter itself does notify.
 */
package com.bralanix.widgets.singleWheel.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.R
import com.bralanix.widgets.utils.dpToPx

/**
 * Rows of a single-wheel picker. selectedItemOffset blank rows pad each end, so the first and last
 * data rows can reach the selection line; the view reports the data index settled on it.
 */
class ScrollPickerAdapter<T> private constructor(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnScrollListener {
        fun onScrolled(view: View?, position: Int)
    }

    private var dataList: MutableList<T?> = ArrayList()
    var selectedItemOffset = 1
        private set
    var visibleItemNumber = 3
        private set
    var divider: Drawable? = null
        private set
    private var onScrollListener: OnScrollListener? = null
    /**
     * This is 44 dp in pixels, fixed at construction, and the view's height is this value times
     * visibleItemNumber. For example, at density 3 a row is 132 px, so three rows are 396 px.
     */
    val itemHeight: Int = context.dpToPx(44f)

    fun setDataList(list: MutableList<T?>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun getDataList(): MutableList<T?> = dataList

    /** Called by the view with the data index on the selection line. */
    fun notifySelected(view: View?, position: Int) {
        // Padding rows map outside dataList and are dropped here.
        if (position in dataList.indices) {
            onScrollListener?.onScrolled(view, position)
        }
    }

    /**
     * Drops the listener so that no further selections are reported.
     */
    fun release() {
        onScrollListener = null
    }

    /**
     * For example, two data items with an offset of 1 give four rows: blank, item 0, item 1,
     * blank.
     */
    override fun getItemCount(): Int = dataList.size + selectedItemOffset * 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.widgets_text))
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shifts past the leading padding. getOrNull yields null for padding rows, and both
        // padding rows and null items show empty text.
        val index = position - selectedItemOffset
        (holder.itemView as TextView).text = dataList.getOrNull(index)?.toString() ?: ""
    }

    class ScrollPickerAdapterBuilder<T>(context: Context) {
        private val adapter = ScrollPickerAdapter<T>(context)

        fun setDataList(list: MutableList<T?>): ScrollPickerAdapterBuilder<T> {
            adapter.dataList = list
            return this
        }

        fun selectedItemOffset(offset: Int): ScrollPickerAdapterBuilder<T> {
            adapter.selectedItemOffset = offset
            return this
        }

        fun visibleItemNumber(number: Int): ScrollPickerAdapterBuilder<T> {
            adapter.visibleItemNumber = number
            return this
        }

        fun setDivider(divider: Drawable?): ScrollPickerAdapterBuilder<T> {
            adapter.divider = divider
            return this
        }

        fun setOnScrollListener(listener: OnScrollListener?): ScrollPickerAdapterBuilder<T> {
            adapter.onScrollListener = listener
            return this
        }

        fun build(): ScrollPickerAdapter<T> = adapter
    }
}
