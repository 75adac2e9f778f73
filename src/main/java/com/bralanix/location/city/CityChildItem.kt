/*
 * A city entry passed between components as a Parcelable. writeToParcel writes the five fields as
 * strings in constructor order, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package com.bralanix.location.city

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CityChildItem(
    val cityId: String,
    val cityName: String,
    val desc: String,
    val timezone: String,
    var uuid: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cityId)
        out.writeString(cityName)
        out.writeString(desc)
        out.writeString(timezone)
        out.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityChildItem> = object : Parcelable.Creator<CityChildItem> {
            override fun createFromParcel(parcel: Parcel): CityChildItem {
                // Every read is force-unwrapped, so a null string in any slot throws during
                // unparcelling instead of producing an item.
                return CityChildItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CityChildItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
