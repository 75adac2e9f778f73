/*
 * Models a room detail row with a title, main content and two optional text fields, and makes it
 * parcelable. The fields are written as title, content, subContent, remark and read back in that
 * exact order. The two optional ones may come back null.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class LocationInfoListItem(
    val showTitle: String,
    val showContent: String,
    val subContent: String? = null,
    val remark: String? = null
) : RoomDetailListItem(showTitle), Parcelable {

    /**
     * Row type code returned to the list: 3 here, against 4 for the input row.
     */
    override fun getItemType(): Int = 3

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(showTitle)
            writeString(showContent)
            writeString(subContent)
            writeString(remark)
        }

    }

    companion object CREATOR : Parcelable.Creator<LocationInfoListItem> {
        override fun createFromParcel(parcel: Parcel): LocationInfoListItem {
            return LocationInfoListItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LocationInfoListItem?> {
            return arrayOfNulls(size)
        }
    }
}
