package com.bralanix.vr.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bralanix.serviceapi.bean.building.ProductType

class ProductTypesAdapterDiffCallback : DiffUtil.ItemCallback<ProductType>() {
    /**
     * An item's identity here is its selection flag, and its contents are compared by type.
     */
    override fun areItemsTheSame(oldItem: ProductType, newItem: ProductType) = oldItem.isSelected == newItem.isSelected
    override fun areContentsTheSame(oldItem: ProductType, newItem: ProductType) = oldItem.type == newItem.type
}
