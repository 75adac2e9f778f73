package com.bralanix.widgets.recyclerview

class MultiAdapter<ITEM>(
    list: List<ITEM>?,
    variableId: Int,
    mLayoutId: (Int) -> Int,
    private val mItemViewType: (Int) -> Int
) : AbstractAdapter<ITEM>(list?.toMutableList(), variableId, mLayoutId) {

    /**
     * The view type depends on position only, through the supplied function.
     */
    override fun getItemViewType(position: Int): Int {
        return mItemViewType(position)
    }
}
