/*
 * Binds a date header row by setting its text; a null date leaves whatever text the recycled view
 * last showed.
 */
package com.bralanix.calendar.bookinglist.adapter

import android.view.ViewGroup
import com.bralanix.appkit.base.BaseViewHolder
import com.bralanix.calendar.R
import com.bralanix.calendar.databinding.ItemBookingDateBinding

class BookingDateViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.item_booking_date, parent) {
    private val binding = ItemBookingDateBinding.bind(itemView)
    fun bindDate(date: String?) {
        date?.let {
            binding.tvDate.text = it
        }
    }
}
