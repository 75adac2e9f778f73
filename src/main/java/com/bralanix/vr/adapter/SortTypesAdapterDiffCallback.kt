package com.bralanix.vr.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bralanix.serviceapi.bean.building.SortType

class SortTypesAdapterDiffCallback : DiffUtil.ItemCallback<SortType>() {
    /**
     * An item's identity here is its selection flag, and its contents are compared by type.
     */
    override fun areItemsTheSame(oldItem: SortType, newItem: SortType) = oldItem.isSelected == newItem.isSelected
   
    override fun areContentsTheSame(oldItem: SortType, newItem: SortType) = oldItem.type == newItem.type
}
