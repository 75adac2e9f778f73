/*
 * Binds one list of items through AbstractAdapter and copies the incoming list into a mutable
 * list. After the base binding, it calls onBind with the item at that position.
 */
package com.bralanix.widgets.recyclerview

import androidx.recyclerview.widget.RecyclerView

open class SingleAdapter<ITEM>(list: List<ITEM>?
                          ,variableId: Int
                          , layoutIdProvider: (viewType: Int) -> Int,
                          private val onBind: (data: ITEM) -> Unit = {}
                          ): AbstractAdapter<ITEM>(list?.toMutableList(), variableId, layoutIdProvider) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // Skipped when getItems() returns null or the entry at this position is null.
        getItems()?.get(position)?.let { item -> onBind(item) }
    }

}
