/*
 * ListView adapter that binds each element of a list into one layout through DataBinding. getView
 * inflates a row only when no convertView is supplied, and it keeps the binding in the view's tag
 * so that recycled rows reuse it. onViewCreated fires only on inflation, while onViewBind fires on
 * every getView before the item is set. A null initial list is replaced by an empty one at
 * construction.
 */
package com.bralanix.widgets.recyclerview

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.ViewDataBinding
import com.bralanix.foundation.inflateGroup

/**
 * ListView 的 DataBinding 适配器。
 *
 * 封装视图复用、绑定生成和列表刷新逻辑。
 */
open class DBListViewAdapter<ITEM>(
    private val layoutId: Int,
    private val variableId: Int,
    private var items: MutableList<ITEM>?
) : BaseAdapter() {

    interface OnBindingViewHolderListener {
        fun onViewCreated(binding: ViewDataBinding)
        fun onViewBind(binding: ViewDataBinding, items: List<Any?>?, position: Int)
    }

    private var bindingListener: OnBindingViewHolderListener? = null

    init {
        // Because of this, the list is non-null after construction, and setItems accepts only
        // non-null lists.
        ensureItems()
    }

    fun getItems(): MutableList<ITEM>? {
        return items
    }

    private fun ensureItems() {
        if (items == null) {
            items = ArrayList()
        }
    }

    fun setItems(lists: MutableList<ITEM>) {
        // Keeps the caller's list by reference, so that list and the adapter share later changes.
        this.items = lists
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var binding: ViewDataBinding
        if (view == null) {
            binding = parent.inflateGroup(layoutId)
            bindingListener?.onViewCreated(binding)
            view = binding.root
            // The tag stores the binding, and the reuse branch casts the tag back. Any recycled
            // view must therefore carry a ViewDataBinding tag.
            view!!.tag = binding
        } else {
            binding = view.tag as ViewDataBinding
        }
        bindingListener?.onViewBind(binding, items, position)
        binding.setVariable(variableId, items?.get(position))
        binding.executePendingBindings()
        return view!!
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return items?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        // Null observers are dropped here and never passed to BaseAdapter.
        if (observer == null) {
            return
        }
        super.unregisterDataSetObserver(observer)
    }
}
