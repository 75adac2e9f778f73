/*
 * Copies the incoming list before passing it on, and asks itemViewTypeProvider for each position's
 * view type; a null list is passed on as null.
 */
package com.bralanix.widgets.recyclerview

class MultiAdapter<ITEM>(
    list: List<ITEM>?,
    variableId: Int,
    layoutIdProvider: (Int) -> Int,
    private val itemViewTypeProvider: (Int) -> Int
) : AbstractAdapter<ITEM>(list?.toMutableList(), variableId, layoutIdProvider) {

    override fun getItemViewType(position: Int): Int {
        return itemViewTypeProvider(position)
    }
}
