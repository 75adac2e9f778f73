/*
 * Shows a horizontally scrolling row of tags and a separate confirm control inside a FrameLayout.
 * Construction inflates the binding, then puts a data-binding adapter, a spacing decoration and a
 * horizontal LinearLayoutManager on its RecyclerView. setDatas swaps the backing list and passes
 * it to the adapter. Tapping a row looks the item up in the current list and forwards it, with its
 * position, to the listener from setOnItemClick. setOnConfirmClick attaches its listener directly
 * to the confirm view.
 */
package com.bralanix.widgets.businesstag

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.foundation.inflateGroup
import com.bralanix.widgets.BR
import com.bralanix.widgets.R
import com.bralanix.widgets.databinding.LayoutBusinessTagBinding
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.utils.viewDpToPx

class BusinessTagLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * The item click handler reads this list at tap time, so it must be replaced through setDatas
     * to stay in step with what the adapter shows.
     */
    private var datas: MutableList<BusinessTagItem> = mutableListOf()

    private var binding: LayoutBusinessTagBinding? = null

    private var listener: BusinessTagListener? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        binding = inflateGroup<LayoutBusinessTagBinding>(R.layout.layout_business_tag, true)
        val adapter = object : AbstractAdapter<BusinessTagItem>(datas, BR.businessTagItem, { R.layout.item_business_tag }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                val item = viewHolder as DataBindingViewHolder
                item.binding.root.setOnClickListener {
                    // The position is the one captured when the row was bound, and the item is
                    // looked up in the layout's own list rather than fetched from the adapter.
                    val tagItem = datas[position]
                    listener?.onItemClick(tagItem, position)
                }
            }
        }
        val space = viewDpToPx(16F)
        binding?.recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first child gets a left gap, and every child gets a right gap, so
                // neighbouring tags are separated by one space rather than two.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = space
                }
                outRect.top = space
                outRect.bottom = space
                outRect.right = space
            }
        })
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.recyclerView?.adapter = adapter
    }

    fun setDatas(datas: MutableList<BusinessTagItem>) {
        this.datas = datas
        getAdapter().setItems(this.datas)
    }

    fun getAdapter(): AbstractAdapter<BusinessTagItem> {
        // Unchecked cast that throws if the binding is null or the adapter has not yet been set by
        // init.
        return binding?.recyclerView?.adapter as AbstractAdapter<BusinessTagItem>
    }

    fun setOnConfirmClick(listener: OnClickListener?) {
        binding?.tvBusinessConfirm?.setOnClickListener(listener)
    }

    fun setOnItemClick(listener: BusinessTagListener?) {
        this.listener = listener
    }

    interface BusinessTagListener {
        fun onItemClick(item: BusinessTagItem, position: Int)
    }
}
