/*
 * Base RecyclerView adapter that binds each element of a nullable mutable list into a DataBinding
 * layout chosen per view type by layoutIdProvider. Creating a holder inflates the layout, wraps it
 * in a DataBindingViewHolder and passes the binding to the optional listener. Binding calls the
 * listener's onViewBind first, then sets the item under variableId and flushes the bindings
 * immediately. The mutators change the list and then send the matching notify call.
 */
package com.bralanix.widgets.recyclerview

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.foundation.inflateGroup

/**
 * RecyclerView 通用适配器基类。
 *
 * 封装数据绑定、列表刷新与可选的绑定回调，供业务 Adapter 复用。
 */
abstract class AbstractAdapter<ITEM>(
    private var items: MutableList<ITEM>?,
    val variableId: Int,
    private val layoutIdProvider: (viewType: Int) -> Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var bindingListener: OnBindingViewHolderListener<ITEM>? = null

    /**
     * 通用 DataBinding 绑定监听。
     *
     * 适用于“创建后”和“绑定前”需要额外处理绑定对象的场景。
     */
    interface OnBindingViewHolderListener<ITEM> {
        fun onViewCreated(binding: ViewDataBinding)
        fun onViewBind(binding: ViewDataBinding, items: List<ITEM>?, position: Int)
    }

    fun getItems(): MutableList<ITEM>? {
        return items
    }

    open class DataBindingViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setItems(items: List<ITEM>) {
        // Stores a copy, so later changes to the caller's list do not reach the adapter.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    fun addItems(position: Int, data: List<ITEM>) {
        (items ?: mutableListOf<ITEM>().also { items = it }).addAll(position, data)
        notifyItemRangeInserted(position, data.size)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder {
        val binding = parent.inflateGroup<ViewDataBinding>(layoutIdProvider(viewType))
        val viewHolder = DataBindingViewHolder(binding)
        bindingListener?.onViewCreated(binding)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as DataBindingViewHolder
        // The listener runs before the new item is set, so it can adjust the binding before the
        // layout expressions are evaluated.
        bindingListener?.onViewBind(viewHolder.binding, items, position)
        viewHolder.binding.setVariable(variableId, items?.get(position))
        viewHolder.binding.executePendingBindings()
    }

    /**
     * 替换指定位置的数据并刷新该项。
     */
    fun updateItem(position: Int, item: ITEM) {
        // For example, with a size of 3, position 3 is rejected, and -1 (RecyclerView.NO_POSITION)
        // is rejected as well.
        if (isInvalidPosition(position)) return
        // Removing and then re-adding at the same index keeps the size unchanged, so a single
        // notifyItemChanged matches the change.
        items?.removeAt(position)
        items?.add(position, item)
        notifyItemChanged(position)
    }

    fun resetItems(datas: MutableList<ITEM>) {
        // Keeps the caller's list by reference, unlike setItems which copies. The whole data set
        // is notified as changed.
        items = datas
        notifyDataSetChanged()
    }

    fun isInvalidPosition(position: Int): Boolean {
        return position >= (items?.size ?: 0) || position == -1
    }

    fun setOnBindingViewHolderListener(listener: OnBindingViewHolderListener<ITEM>) {
        bindingListener = listener
    }
}
