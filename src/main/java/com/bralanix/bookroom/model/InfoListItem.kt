/*
 * Holds a text row for the room detail list with a title, content and an editable description, and
 * parcels the three strings in that order.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class InfoListItem(private val showTitle: String, private val showContent: String, private var showDesc: String) : RoomDetailListItem(showTitle), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.showTitle)
        dest.writeString(this.showContent)
        dest.writeString(this.showDesc)
    }

    /**
     * Returns 2, distinct from the other item kinds' values.
     */
    override fun getItemType(): Int = 2

    fun getShowTitle(): String = showTitle
    fun getShowContent(): String = showContent
    fun getShowDesc(): String = showDesc
    /**
     * Changes the value writeToParcel writes, so an item parcelled after this call carries the new
     * description.
     */
    fun setShowDesc(desc: String){
        this.showDesc = desc
    }

    companion object CREATOR : Parcelable.Creator<InfoListItem> {
        override fun createFromParcel(parcel: Parcel): InfoListItem {
            // A null in any of the three strings throws; writeToParcel never writes one since all
            // three properties are non-null.
            val title = parcel.readString()!!
            val content = parcel.readString()!!
            val desc = parcel.readString()!!
            return InfoListItem(title, content, desc)
        }

        override fun newArray(size: Int): Array<InfoListItem?> {
            return arrayOfNulls(size)
        }
    }
}
