/*
 * Shows a list of BuildingItem as cards in a RecyclerView. onCreateViewHolder inflates
 * adapter_recommend_space, and onBindViewHolder passes the item at a position to
 * ItemViewHolder.bind. When a new list is submitted, DIFF lets ListAdapter work out which rows
 * changed. A row counts as the same building when its uuid matches, and as unchanged when the
 * whole item compares equal.
 */
package com.bralanix.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.homepage.R
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bumptech.glide.Glide
import com.ww.tars.core.util.openMiniApp

/** The visitor home's recommended spaces: one card per building; a card opens the building's information. */
class RecommendSpaceAdapter : ListAdapter<BuildingItem, RecommendSpaceAdapter.ItemViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.adapter_recommend_space, parent, false)
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val picture: ImageView = view.findViewById(R.id.iv_space_picture)
        private val name: TextView = view.findViewById(R.id.tv_space_name)
        private val address: TextView = view.findViewById(R.id.tv_space_address)
        private val price: TextView = view.findViewById(R.id.tv_space_price)

        fun bind(item: BuildingItem) {
            // The same drawable is used while loading and on failure, so a missing or broken
            // picture URL still shows an image.
            Glide.with(itemView).load(item.mainPictureUrl).placeholder(R.drawable.a).error(R.drawable.a).into(picture)
            name.text = item.name
            address.text = item.address
            // A null minPrice sets the text to null, which clears any price left from the previous
            // item in this recycled row.
            price.text = item.minPrice?.let { itemView.context.getString(R.string.homepage_space_price, it) }
            itemView.clickWithTrigger {
                // Opens the mini app named miniapp-building-info, passing the building's uuid as
                // its only parameter.
                it.context.openMiniApp("miniapp-building-info", hashMapOf("uuid" to item.uuid))
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<BuildingItem>() {
            override fun areItemsTheSame(oldItem: BuildingItem, newItem: BuildingItem) = oldItem.uuid == newItem.uuid
            // Checked only after uuid has matched; whole-item equality then decides whether the
            // row is bound again.
            override fun areContentsTheSame(oldItem: BuildingItem, newItem: BuildingItem) = oldItem == newItem
        }
    }
}
