package com.bralanix.vr.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bralanix.serviceapi.bean.building.BuildingItem

/**
 * Items count as the same building when their uuid matches. Contents are compared by item
 * equality.
 */
class DiffCallback : DiffUtil.ItemCallback<BuildingItem>() {
    override fun areItemsTheSame(
        oldItem: BuildingItem,
        newItem: BuildingItem
    ): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(
        oldItem: BuildingItem,
        newItem: BuildingItem
    ): Boolean {
        return oldItem == newItem
    }
}
