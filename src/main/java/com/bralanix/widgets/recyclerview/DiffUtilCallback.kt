/*
 * Compares two nullable lists for DiffUtil, treating a null list as empty and using equals for
 * both item identity and content, so an item whose fields change counts as removed and re-inserted
 * rather than as changed.
 */
package com.bralanix.widgets.recyclerview

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback<ITEM>(private val oldList: List<ITEM>?, private val newList: List<ITEM>?) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return this.oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return this.newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this.oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this.oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
