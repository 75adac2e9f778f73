/*
 * Moves a banner entry, made of an id, a target URL and an image URL, through a Parcel as three
 * plain strings. CREATOR reads them back in the order writeToParcel wrote them.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BannerItem(
    val id: String,
    var targetUrl: String,
    val imgUrl: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // This write order must match the readString order in CREATOR. Swapping two lines
            // would exchange field values on read without any error.
            writeString(id)
            writeString(targetUrl)
            writeString(imgUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerItem> {
            override fun createFromParcel(parcel: Parcel) = BannerItem(
                parcel.readString(), parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<BannerItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
