/*
 * Carries an announcement's text, optional colour strings, time and location through a Parcel so
 * it can pass between Android components. writeToParcel writes the eight strings in constructor
 * order, and CREATOR reads them back in that same order. The two lists must change together, or
 * later fields shift.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AnnouncementModel(
        var title: String,
        var desc: String,
        var pageColor: String?,
        var fontColor: String?,
        var titleColor: String?,
        var time: String,
        var locationName: String,
        var locationUuid: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(desc)
            // The three colour fields may be null; writeString records the null and readString
            // hands it back.
            writeString(pageColor)
            writeString(fontColor)
            writeString(titleColor)
            writeString(time)
            writeString(locationName)
            writeString(locationUuid)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnnouncementModel> {
            override fun createFromParcel(parcel: Parcel) = AnnouncementModel(
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<AnnouncementModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
