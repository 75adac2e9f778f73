/*
 * Holds one editable text row for the room detail list, a fixed title with changeable content, and
 * lets it pass through a Parcel. The fields are written title first, then content, and read back
 * in that same order.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class InputListItem(
    val showTitle: String,
    var inputContent: String
) : RoomDetailListItem(showTitle), Parcelable {

    /**
     * Type code the list uses for this kind of row. The other rows shown return 3 and 6.
     */
    override fun getItemType(): Int = 4

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(showTitle)
            writeString(inputContent)
        }

    }

    companion object CREATOR : Parcelable.Creator<InputListItem> {
        /**
         * A null string read back becomes empty, so both fields always end up non-null.
         */
        override fun createFromParcel(parcel: Parcel): InputListItem {
            return InputListItem(
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<InputListItem?> {
            return arrayOfNulls(size)
        }
    }


}
