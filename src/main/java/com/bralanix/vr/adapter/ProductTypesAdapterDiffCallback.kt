package com.bralanix.vr.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bralanix.serviceapi.bean.building.ProductType

class ProductTypesAdapterDiffCallback : DiffUtil.ItemCallback<ProductType>() {
    /**
     * An item's identity here is its type, and its contents are compared by type and selection flag.
     */
    override fun areItemsTheSame(oldItem: ProductType, newItem: ProductType) = oldItem.type == newItem.type
    override fun areContentsTheSame(oldItem: ProductType, newItem: ProductType) = oldItem.type == newItem.type && oldItem.isSelected == newItem.isSelected
}
