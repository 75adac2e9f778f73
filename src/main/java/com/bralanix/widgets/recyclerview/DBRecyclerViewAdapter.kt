/*
 * RecyclerView adapter configured through properties rather than constructor arguments. Every view
 * type inflates the same layoutId, and every item is set under variableId. Both default to 0, so
 * they must be assigned before the first holder is created. An optional listener sees each binding
 * when it is created and before each bind. A click listener is installed on every bound item view.
 */
package com.bralanix.widgets.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.foundation.inflateGroup

/**
 * RecyclerView 的 DataBinding 适配器。
 *
 * 通过 layoutId / variableId 绑定数据，并可使用点击监听回调。
 */
open class DBRecyclerViewAdapter : RecyclerView.Adapter<DBRecyclerViewAdapter.DataBindingViewHolder>() {

    interface OnBindingViewHolderListener {
        fun onViewCreated(binding: ViewDataBinding)
        fun onViewBind(binding: ViewDataBinding, items: List<Any?>?, position: Int)
    }

    interface ItemClickListener {
        fun onClick(view: View, position: Int)
    }

    var layoutId = 0
    var variableId = 0
    /**
     * Holds a private copy made by setItems, or a list created on the first addItems call.
     */
    private var items: MutableList<Any>? = null
    var bindingListener: OnBindingViewHolderListener? = null
    var itemClickListener: ItemClickListener? = null

    class DataBindingViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setItems(data: List<Any>) {
        // Copies the input, then notifies a full change.
        this.items = data.toMutableList()
        notifyDataSetChanged()
    }

    fun addItems(position: Int, data: List<Any>) {
        (this.items ?: mutableListOf<Any>().also { this.items = it }).addAll(position, data)
        notifyItemRangeInserted(position, data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding = parent.inflateGroup<ViewDataBinding>(layoutId)
        val viewHolder = DataBindingViewHolder(binding)
        bindingListener?.onViewCreated(binding)
        return viewHolder
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        bindingListener?.onViewBind(holder.binding, items, position)
        holder.binding.setVariable(variableId, items?.get(position))
        holder.binding.executePendingBindings()
        // The click listener is replaced on each bind. itemClickListener is read when the click
        // happens, so assigning it after binding still takes effect. The position passed is the
        // one this bind received.
        holder.itemView.setOnClickListener { itemClickListener?.onClick(holder.itemView, position) }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
