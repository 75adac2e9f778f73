/*
 * Shows a list of (Int, String, MoreType) triples as data-bound login-type rows and reports the
 * MoreType of a tapped row to the callback passed to the constructor. The adapter inflates each
 * row and hands it the callback. The holder binds the whole triple to the layout and makes the
 * entire row clickable. ProductsAdapterDiffCallback decides which rows changed.
 */
package com.app.login.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.login.R
import com.app.login.databinding.AdapterItemLoginTypeBinding
import com.bralanix.appkit.ext.clickWithTrigger

class MoreAdapter(private val onItemClick: (MoreType) -> Unit) :
    ListAdapter<Triple<Int, String, MoreType>, MoreAdapter.ItemViewHolder>(ProductsAdapterDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<AdapterItemLoginTypeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_item_login_type,
            parent,
            false
        )
        // Every holder gets the same callback, so all rows report through one function.
        return ItemViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(currentList, position)
    }

    class ItemViewHolder(
        private val binding: AdapterItemLoginTypeBinding,
        val onItemClick: (MoreType) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the item by position from the list passed in, so position must be a valid index
         * into currentList.
         */
        fun bind(currentList: List<Triple<Int, String, MoreType>>, position: Int) {
            itemView.apply {
                val itemData = currentList[position]
                binding.item = itemData
                // The handler is set on the whole row view and captures itemData, so a tap reports
                // the MoreType bound at that moment.
                clickWithTrigger {
                    onItemClick(itemData.third)
                }
            }

        }
    }
}
