/*
 * Renders VR preview buildings as RecyclerView rows. Each row is a data-bound layout whose item is
 * the building, with a styled price label and two click targets. Tapping the row opens a building
 * info mini app keyed by the building uuid. Tapping the VR button opens the virtual tour link in a
 * web-view mini app and records an analytics click. Rows arrive through ListAdapter's submitList,
 * so list changes are diffed against the previous list.
 */
package com.bralanix.vr.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.ww.tars.core.util.openMiniApp
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.GsonUtil
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.vr.R
import com.bralanix.vr.databinding.AdapterBuildingVrPreviewBinding

class VrPreviewBuildingsAdapter :
    ListAdapter<BuildingItem, VrPreviewBuildingsAdapter.ItemViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<AdapterBuildingVrPreviewBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_building_vr_preview, parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ItemViewHolder(private val binding: AdapterBuildingVrPreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every bind, including recycled holders, so the price span and both listeners are
         * set again here for the new building.
         */
        fun bind(item: BuildingItem) {
            // The extension lambda makes itemView the receiver, so the bare clickWithTrigger and
            // context below refer to the whole row.
            with(itemView, fun View.() {

                binding.item = item


                // English puts the localized label before the price and other locales put it
                // after. In both cases only the minPrice segment is bold and black.
                if (DataManager.getInstance().isEnglish()) {
                    SpanUtils.with(binding.tvPrice).append(Utils.getApp().getString(R.string.vr_price_label)).append(" ")
                        .append(item.minPrice).setBold()
                        .setForegroundColor(context.getColor(android.R.color.black)).create()
                } else {
                    SpanUtils.with(binding.tvPrice).append(item.minPrice).setBold()
                        .setForegroundColor(context.getColor(android.R.color.black)).append(" ")
                        .append(Utils.getApp().getString(R.string.vr_price_label)).create()
                }

                clickWithTrigger {
                    context.openMiniApp("miniapp-building-info", hashMapOf("uuid" to item.uuid))
                }
                // The tour opens only when virtualTourUrl is non-null, but the click event below
                // is reported on every tap either way.
                binding.vr.clickWithTrigger { image ->
                    item.virtualTourUrl?.let {
                        image.context.openMiniApp("miniapp-web-view", hashMapOf("link" to it))
                    }
                    // Report the VR tour click with the building uuid
                    AnalyticsUtil.trackEvent("click", hashMapOf<String, String>().apply {
                        put("object","vr_visit")
                        put("screen_name","discover")
                        put("feature","discover")
                        // The building uuid is sent as a JSON string, since the event map holds
                        // only string values.
                        put("add_properties", GsonUtil.getInstance().toJson(mapOf("building_uuid" to item.uuid)).toString())
                    })
                }
            })
        }

    }
}
