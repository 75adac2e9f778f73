/*
 * A titled group of cities. It is parcelled as its title, then a child count, then each child
 * written inline by the child's own writeToParcel.
 */
package com.bralanix.location.city

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CityGroupItem(
    val title: String,
    val list: MutableList<CityChildItem>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(list.size)
        list.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CityGroupItem> {
        override fun createFromParcel(parcel: Parcel): CityGroupItem {
            val title = parcel.readString()!!
            // The count sets how many children are read back. A count of 0 gives the empty range
            // 0..-1, so the list stays empty.
            val cityCount = parcel.readInt()
            val cityList = ArrayList<CityChildItem>(cityCount)
            for (i in 0..cityCount - 1) {
                // Children are read with CityChildItem's CREATOR directly. This relies on the
                // child's field order, and no per-item class header is written or expected.
                cityList.add(CityChildItem.CREATOR.createFromParcel(parcel))
            }
            return CityGroupItem(title, cityList)
        }

        override fun newArray(size: Int): Array<CityGroupItem?> {
            return arrayOfNulls(size)
        }
    }
}
