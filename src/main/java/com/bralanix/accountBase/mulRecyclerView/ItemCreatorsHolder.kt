/*
 * Maps integer view types to ItemCreator instances that subclasses register in itemMap.
 * getItemType asks each creator in turn whether it matches the data at a position, and getCreator
 * then looks the creator up by the returned type.
 */
package com.bralanix.accountBase.mulRecyclerView

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView

abstract class ItemCreatorsHolder<D : Any?, VH : RecyclerView.ViewHolder>() {

    protected val itemMap = SparseArray<ItemCreator<D, VH>>()

    /** Puts each view type's creator into [itemMap]. */
    protected abstract fun registerCreators()

    // Returns 0 when there is no data or no creator matches
    fun getItemType(position: Int, data: D?): Int {
        return when (data) {
            null -> 0
            else -> {
                val indexCount = itemMap.size()
                // Type 0 doubles as the no-match result, so a later getCreator(0) returns whatever
                // is registered under key 0.
                var itemType = 0
                // SparseArray keeps keys in ascending order, so when several creators match, the
                // smallest key wins: creators at keys 2 and 5 that both match yield 2.
                for (i in 0 until indexCount) {
                    val viewHolderCreator = itemMap.valueAt(i)
                    if (viewHolderCreator.matches(data, position)) {
                        itemType = itemMap.keyAt(i)
                        break
                    }
                }
                itemType
            }

        }
    }

    fun getCreator(itemType: Int): ItemCreator<D, VH> {
        return itemMap[itemType]
    }

}
