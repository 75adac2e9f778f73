/*
 * Shows price entries, each with a checkbox tied to the entry's isSelected flag. ListAdapter keeps
 * the submitted list and diffs updates with PricesAdapterDiffCallback. Checkbox changes are
 * written straight back into the same item objects, so the selection lives in the list and not in
 * the views.
 */
package com.bralanix.vr.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.serviceapi.bean.building.PriceListItem
import com.bralanix.vr.R
import com.bralanix.vr.databinding.AdapterPriceBinding

class PricesAdapter : ListAdapter<PriceListItem, PricesAdapter.ItemViewHolder>(PricesAdapterDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<AdapterPriceBinding>(LayoutInflater.from(parent.context), R.layout.adapter_price, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        val currentList = this.currentList
        return holder.bind(currentList,position)
    }


    class ItemViewHolder (private val binding: AdapterPriceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            currentList: MutableList<PriceListItem>,
            position: Int
        ) {
            binding.item = currentList[position]
            // A recycled holder still has the listener for its previous item. Setting isChecked
            // while that listener is attached would write this item's state into the old item, so
            // the listener is removed first.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = currentList[position].isSelected
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                currentList[position].isSelected = isChecked
            }

        }

    }


}
