/*
 * Supplies the end-of-list footer row for a LoadNoMoreData marker. It inflates item_load_no_more
 * with attachToRoot false, as the list requires, and binding does nothing, so the marker carries
 * no data to this row.
 */
package com.bralanix.accountPayments.invoiceList.creator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.accountBase.mulRecyclerView.ItemData
import com.bralanix.accountBase.mulRecyclerView.ListItemCreator
import com.bralanix.accountBase.mulRecyclerView.LoadNoMoreData
import com.bralanix.account_preview.R

class LoadNoMoreCreator : ListItemCreator<LoadNoMoreCreator.LoadNoMoreVH, LoadNoMoreData, ItemData>() {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): LoadNoMoreVH {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_load_no_more, parent, false)
        return LoadNoMoreVH(itemView)
    }

    /**
     * Claims only LoadNoMoreData items, so Invoice and LoadMoreData items go to their own
     * creators.
     */
    override fun matchesItem(data: List<ItemData>, position: Int, itemData: ItemData): Boolean {
        return itemData is LoadNoMoreData
    }

    override fun bindViewHolder(holder: LoadNoMoreVH, position: Int, data: List<ItemData>, itemData: LoadNoMoreData) {

    }

    class LoadNoMoreVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
