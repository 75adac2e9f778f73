/*
 * Shows the status filter chips and turns taps on enabled chips into a toggled selection. A tap
 * adds or removes the chip's tag in selectedTags, flips the chip's isSelect, passes selectedTags
 * to onSelectionChanged and rebinds every row. A chip with hasEnable false ignores taps. The
 * selection is kept apart from the chip list, so updateFilters keeps it and only clearSelectedTags
 * empties it.
 */
package com.bralanix.calendar.bookinglist.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.calendar.bookinglist.viewholder.CalendarTagFilterViewHolder
import com.bralanix.calendar.model.CalendarDateFilterModel

class CalendarTagFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The callback receives this same mutable list, not a copy, so its contents change with later
     * taps.
     */
    private var selectedTags: MutableList<String> = mutableListOf()
    private lateinit var context: Context
    private var filters = mutableListOf<CalendarDateFilterModel>()
    var onSelectionChanged: ((List<String?>) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFilters(filters: List<CalendarDateFilterModel>) {
        this.filters.clear()
        // Only the list is copied; the chip objects are the caller's, so the isSelect changes
        // below show through to them.
        this.filters.addAll(filters)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < filters.size && holder is CalendarTagFilterViewHolder) {
            // 加个？保护类一下
            val filter = filters.getOrNull(position)
            filter?.run {
                holder.apply {
                    bindTag(filter)
                    binding.tvTag?.setOnClickListener {
                        if (filter.hasEnable) {
                            val tag: String = filter.tag.toString()
                            // Tapping one chip twice adds its tag and then removes it, which
                            // leaves the selection as it was.
                            if (selectedTags.contains(tag)) {
                                selectedTags.remove(tag)
                            } else {
                                selectedTags.add(tag)
                            }
                            filters[position].isSelect = !filter.isSelect
                            onSelectionChanged?.invoke(selectedTags)
                            notifyDataSetChanged()
                        }
                    }
                }
            }

        }
    }

    fun clearSelectedTags() {
        this.selectedTags.clear()
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CalendarTagFilterViewHolder(parent)
    }
}
