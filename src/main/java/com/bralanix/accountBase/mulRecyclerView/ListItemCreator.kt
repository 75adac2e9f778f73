/*
 * ItemCreator for list data that passes each check and bind the element at the given position
 * along with the whole list and the position.
 */
package com.bralanix.accountBase.mulRecyclerView

import androidx.recyclerview.widget.RecyclerView

abstract class ListItemCreator<VH : RecyclerView.ViewHolder, I : II, II> : ItemCreator<List<II>, VH> {

    override fun matches(data: List<II>, position: Int): Boolean {
        return matchesItem(data, position, data[position])
    }

    abstract fun matchesItem(data: List<II>, position: Int, item: II): Boolean

    override fun bindItem(holder: VH, position: Int, data: List<II>) {
        bindViewHolder(holder, position, data, data[position] as I)
    }

    abstract fun bindViewHolder(holder: VH, position: Int, data: List<II>, item: I)

}
