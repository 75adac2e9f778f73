/*
 * Holds a date row for the room detail list with a title, a time and a description. It exposes the
 * time through an ObservableField for data binding and forwards clicks to one registered listener.
 * Only the three strings are parcelled.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField

@SuppressLint("ParcelCreator")
class DateListItem(private val showTitle: String, private val time: String, private val showDesc: String) : RoomDetailListItem(showTitle), Parcelable {

    /**
     * Not parcelled, so an item rebuilt by createFromParcel has no listener until one is set
     * again. While it is null, performClick does nothing.
     */
    private var clickListener: OnDateItemClickListener? = null

    /**
     * Seeded from time in init; writeToParcel writes the constructor time, not values later set on
     * this field.
     */
    val timeField = ObservableField<String>()

    init {
        timeField.set(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.showTitle)
        dest.writeString(this.time)
        dest.writeString(this.showDesc)
    }

    companion object CREATOR : Parcelable.Creator<DateListItem> {
        override fun createFromParcel(parcel: Parcel): DateListItem {
            val title = parcel.readString()!!
            val time = parcel.readString()!!
            val desc = parcel.readString()!!
            return DateListItem(title, time, desc)
        }

        override fun newArray(size: Int): Array<DateListItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 1, the value that marks this kind among the list items.
     */
    override fun getItemType(): Int = 1

    fun getShowTitle(): String = showTitle
    fun getShowDesc(): String = showDesc

    fun performClick() {
        clickListener?.onClick()
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnDateItemClickListener(listener: OnDateItemClickListener) {
        clickListener = listener
    }

    interface OnDateItemClickListener {
        fun onClick()
    }
}
