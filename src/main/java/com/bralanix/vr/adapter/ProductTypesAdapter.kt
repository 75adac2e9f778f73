/*
 * Shows product types, each with a checkbox tied to the item's isSelected flag. ListAdapter keeps
 * the submitted list and diffs updates with ProductTypesAdapterDiffCallback. Toggling a checkbox
 * changes the item objects in that list directly, so the selection is read back from the list.
 */
package com.bralanix.vr.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.serviceapi.bean.building.ProductType
import com.bralanix.vr.R
import com.bralanix.vr.databinding.AdapterProductTypeBinding

class ProductTypesAdapter : ListAdapter<ProductType, ProductTypesAdapter.ItemViewHolder>(ProductTypesAdapterDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<AdapterProductTypeBinding>(LayoutInflater.from(parent.context), R.layout.adapter_product_type, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        val currentList = this.currentList
        return holder.bind(currentList,position)
    }


    class ItemViewHolder (private val binding: AdapterProductTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(currentList: MutableList<ProductType>, position: Int) {
            binding.item = currentList[position]
            // This is detached before isChecked is set; otherwise a recycled holder's old listener
            // would copy the new item's state into the item it was last bound to.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = currentList[position].isSelected
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                currentList[position].isSelected = isChecked
            }
        }
    }


}
