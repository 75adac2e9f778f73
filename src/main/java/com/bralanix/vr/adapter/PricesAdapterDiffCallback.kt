package com.bralanix.vr.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bralanix.serviceapi.bean.building.PriceListItem

class PricesAdapterDiffCallback : DiffUtil.ItemCallback<PriceListItem>() {
    /**
     * An item's identity here is its equality with the other item, and its contents are compared by price.
     */
    override fun areItemsTheSame(oldItem: PriceListItem, newItem: PriceListItem) = oldItem == newItem
   
    override fun areContentsTheSame(oldItem: PriceListItem, newItem: PriceListItem) = oldItem.price == newItem.price
    
}
