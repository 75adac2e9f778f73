/*
 * Treats two triples as the same row with unchanged contents whenever their String parts are
 * equal. The Int and MoreType parts are ignored, so a change to only those does not trigger a
 * redraw.
 */
package com.app.login.adapter

import androidx.recyclerview.widget.DiffUtil

class ProductsAdapterDiffCallback : DiffUtil.ItemCallback<Triple<Int, String, MoreType>>() {
    override fun areItemsTheSame(
        oldItem: Triple<Int, String, MoreType>,
        newItem: Triple<Int, String, MoreType>
    ): Boolean {
        return oldItem.second == newItem.second
    }

    override fun areContentsTheSame(
        oldItem: Triple<Int, String, MoreType>,
        newItem: Triple<Int, String, MoreType>
    ): Boolean {
        return oldItem.second == newItem.second
    }
}
