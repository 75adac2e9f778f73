/*
 * Lists Membership items in a RecyclerView, each row inflated from adapter_my_products and filled
 * through its binding's item variable. ListAdapter keeps the list, and ProductsAdapterDiffCallback
 * decides which rows changed when a new list is submitted.
 */
package com.bralanix.me.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.me.R
import com.bralanix.me.databinding.AdapterMyProductsBinding
import com.bralanix.serviceapi.bean.Membership

class ProductsAdapter :
        ListAdapter<Membership, ProductsAdapter.ItemViewHolder>(ProductsAdapterDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<AdapterMyProductsBinding>(LayoutInflater.from(parent.context),
                R.layout.adapter_my_products, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The holder gets the whole current list and picks its own item by position.
        holder.bind(currentList, position)
    }

    class ItemViewHolder(private val binding: AdapterMyProductsBinding):
            RecyclerView.ViewHolder(binding.root) {
        fun bind(currentList: List<Membership>, position: Int) {
            binding.item = currentList[position]
        }
    }
}
