/*
 * Supplies the footer row for a LoadMoreData marker in the invoice list. It only inflates
 * item_load_more, and binding does nothing, so the marker's contents are never read and every
 * position gets the same row.
 */
package com.bralanix.accountPayments.invoiceList.creator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.accountBase.mulRecyclerView.ItemData
import com.bralanix.accountBase.mulRecyclerView.ListItemCreator
import com.bralanix.accountBase.mulRecyclerView.LoadMoreData
import com.bralanix.account_preview.R

class LoadMoreCreator : ListItemCreator<LoadMoreCreator.LoadMoreVH, LoadMoreData, ItemData>() {
    override fun matchesItem(data: List<ItemData>, position: Int, itemData: ItemData): Boolean {
        return itemData is LoadMoreData
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): LoadMoreVH {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_load_more, parent, false)
        return LoadMoreVH(itemView)
    }

    /**
     * Left empty, so a recycled footer keeps whatever its inflated layout shows.
     */
    override fun bindViewHolder(holder: LoadMoreVH, position: Int, data: List<ItemData>, itemData: LoadMoreData) {

    }

    class LoadMoreVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
