package com.bralanix.vr.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bralanix.serviceapi.bean.building.SortType

class SortTypesAdapterDiffCallback : DiffUtil.ItemCallback<SortType>() {
    /**
     * An item's identity here is its type, and its contents are compared by type and selection flag.
     */
    override fun areItemsTheSame(oldItem: SortType, newItem: SortType) = oldItem.type == newItem.type
   
    override fun areContentsTheSame(oldItem: SortType, newItem: SortType) = oldItem.type == newItem.type && oldItem.isSelected == newItem.isSelected
}
