/*
 * Binds the single row shown when a booking list is empty by setting the hint text; a null hint
 * leaves the recycled view's previous text in place.
 */
package com.bralanix.calendar.bookinglist.adapter

import android.view.ViewGroup
import com.bralanix.appkit.base.BaseViewHolder
import com.bralanix.calendar.R
import com.bralanix.calendar.databinding.ItemBookingEmptyBinding

class BookingEmptyDateViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.item_booking_empty, parent) {
    private val binding = ItemBookingEmptyBinding.bind(itemView)
    fun bindEmptyHint(emptyHint: String?) {
        emptyHint?.let {
            binding.tvEmptyLayout.text = it
        }
    }
}
