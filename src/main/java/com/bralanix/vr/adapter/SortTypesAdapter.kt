/*
 * Shows sort options as checkboxes, with one selected at a time. A holder never changes the
 * displayed items. A click builds a new list of copies with only the clicked entry selected and
 * hands it to the constructor callback. The other checkboxes update only when a list is submitted
 * again.
 */
package com.bralanix.vr.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.serviceapi.bean.building.SortType
import com.bralanix.vr.R
import com.bralanix.vr.databinding.AdapterSortBinding

class SortTypesAdapter(private val callback: (sortTypes: MutableList<SortType>) -> Unit) : ListAdapter<SortType, SortTypesAdapter.ItemViewHolder>(SortTypesAdapterDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<AdapterSortBinding>(LayoutInflater.from(parent.context), R.layout.adapter_sort, parent, false)
        return ItemViewHolder(callback,binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        val currentList = this.currentList
        return holder.bind(currentList,position)
    }


    class ItemViewHolder (private val callback: (sortTypes: MutableList<SortType>) -> Unit, private val binding: AdapterSortBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(currentList: MutableList<SortType>, position: Int) {
            binding.item = currentList[position]
            binding.checkbox.isChecked = currentList[position].isSelected
            binding.checkbox.setOnClickListener {
                // Clicking a checkbox toggles it, so clicking the option that is already selected
                // would uncheck it. Forcing it back to true keeps it shown as selected.
                binding.checkbox.isChecked = true
                // copy makes fresh, cleared objects, so the current items stay unchanged and the
                // diff sees the isSelected change. For example, clicking position 2 of three gives
                // the flags false, false, true.
                val copyList = ArrayList(currentList.map { it.copy(isSelected = false) })
                copyList[position].isSelected = true
                callback.invoke(copyList)
            }
        }

    }


}
