/*
 * Shows the booking list as rows of three kinds chosen by itemType: 1 is a date header, 2 is a
 * booking and 3 is the empty hint. setItems replaces all rows. getItemViewType and
 * onCreateViewHolder then pick the holder by type, and onBindViewHolder binds it by the row's
 * data, which is a BookingModel or a String.
 */
package com.bralanix.calendar.bookinglist.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.calendar.bookinglist.viewholder.MyBookingViewHolder
import com.bralanix.calendar.model.BookingItemModel
import com.bralanix.calendar.model.BookingModel

class MyBookingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<BookingItemModel> = ArrayList()
    lateinit var context: Context

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: MutableList<BookingItemModel>, emptyHint: String) {
        this.items.clear()
        // An empty list becomes one type 3 row holding emptyHint.
        if (items.size == 0) {
            this.items.add(BookingItemModel(3, emptyHint))
        } else {
            // From here on the adapter keeps the caller's list itself.
            this.items = items
        }

        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val data = items[position].data) {
            is BookingModel -> {
                (holder as? MyBookingViewHolder)?.bindBooking(data)
            }
            is String -> {
                // A String is either a header or the hint, and the holder type, set by the row's
                // itemType, decides which.
                when (holder) {
                    is BookingDateViewHolder -> {
                        holder.bindDate(data)
                    }
                    is BookingEmptyDateViewHolder -> {
                        holder.bindEmptyHint(data)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items.get(position)?.itemType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 ->
                MyBookingViewHolder(parent)
            1 ->
                BookingDateViewHolder(parent)
            3 ->
                BookingEmptyDateViewHolder(parent)
            else ->
                throw IllegalArgumentException()
        }
    }
}
