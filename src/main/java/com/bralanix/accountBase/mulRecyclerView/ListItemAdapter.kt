/*
 * RecyclerView adapter that hands view type selection, holder creation and binding to creators
 * from an ItemCreatorsHolder. initItemCreatorHolder must run before the adapter is used, because
 * every callback except getItemCount reads the lateinit holder. The type from getItemViewType
 * feeds onCreateViewHolder, and onBindViewHolder recomputes it for the position to fetch the same
 * creator.
 */
package com.bralanix.accountBase.mulRecyclerView

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ListItemAdapter<I : Any?, D : List<I>, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var items: D? = null
        set(value) {
            field = value
            // Any assignment, even of the same list or of null, refreshes the whole list.
            notifyDataSetChanged()
        }

    private lateinit var itemCreatorHolder: ItemCreatorsHolder<D, VH>

    abstract fun createItemCreatorHolder(): ItemCreatorsHolder<D, VH>

    fun initItemCreatorHolder() {
        itemCreatorHolder = createItemCreatorHolder()
    }


    override fun onBindViewHolder(holder: VH, position: Int) {
        // items!! holds here and in getItemViewType because RecyclerView only asks about positions
        // below getItemCount, which is 0 while items is null.
        val itemType = itemCreatorHolder.getItemType(position, items!!)
        val itemCreator = itemCreatorHolder.getCreator(itemType)
        itemCreator.bindItem(holder, position, items!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemCreator = itemCreatorHolder.getCreator(viewType)
        return itemCreator.createViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemCreatorHolder.getItemType(position, items!!)
    }
}
