package com.bralanix.accountBase.mulRecyclerView

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes and binds the rows of one view type of a list of data D: [matches] says whether the row at a position is
 * of this type. A creator of a narrower view holder serves where any view holder is asked for.
 */
interface ItemCreator<D, out VH : RecyclerView.ViewHolder> {
    fun matches(data: D, position: Int): Boolean

    fun createViewHolder(parent: ViewGroup, viewType: Int): VH

    fun bindItem(holder: @UnsafeVariance VH, position: Int, data: D)
}
