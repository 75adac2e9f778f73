/*
 * Data-binding adapter that binds each item to variableId on a view inflated from
 * layoutIdProvider(viewType). updateItems either swaps in a copy of the new list with a full
 * refresh, or computes a DiffUtil diff against the current list, dispatches it, and then stores a
 * copy of the new list.
 */
package com.bralanix.widgets.recyclerview

import android.util.Log
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.foundation.inflateGroup

abstract class PageableAdapter<ITEM>(
    items: List<ITEM>,
    variableId: Int,
    layoutIdProvider: (Int) -> Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ITEM> = emptyList()
        private set
    var variableId: Int = 0
        private set

    private val layoutIdProvider: (Int) -> Int

    init {
        this.items = items
        this.variableId = variableId
        this.layoutIdProvider = layoutIdProvider
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DataBindingViewHolder {
        // View types come from getItemViewType, which is 0 for every position unless a subclass
        // overrides it.
        val binding: ViewDataBinding = viewGroup.inflateGroup(layoutIdProvider(viewType))
        return DataBindingViewHolder(binding)
    }

    fun updateItems(items: List<ITEM>, recreate:Boolean) {
        if(recreate){
            this.items = items.toList()
            notifyDataSetChanged()
        }else{
            // The diff is computed against the list still held before it is replaced; moves are
            // detected, which adds work on large lists.
            dispatchDiff(calculateDiff(this.items, items))
            this.items = items.toList()
        }

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds unless a subclass creates
        // other holders.
        val databindingViewHolder: DataBindingViewHolder = viewHolder as DataBindingViewHolder
        databindingViewHolder.binding.setVariable(variableId, items[position])
        databindingViewHolder.binding.executePendingBindings()
        Log.i("tag","onBindViewHolder="+position)
    }

    open class DataBindingViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)


    private fun calculateDiff(
        oldItems: List<ITEM>?,
        newItems: List<ITEM>?
    ): DiffUtil.DiffResult {
        val diffCallback = DiffUtilCallback(oldItems, newItems)
        return DiffUtil.calculateDiff(diffCallback, true)
    }

    private fun dispatchDiff(diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
