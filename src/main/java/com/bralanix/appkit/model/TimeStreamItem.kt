/*
 * Holds a start and end time as longs plus room, location, reference id and optional icon URL
 * strings, and flattens them into a Parcel; the nested Creator rebuilds the item by reading the
 * same six fields in the same order.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class TimeStreamItem(
    var startTime: Long,
    var endTime: Long,
    var room: String,
    var location: String,
    var refId: String,
    var iconUrl: String?
) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format, so any reordering or new field must change
     * createFromParcel identically; iconUrl alone may be written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeString(room)
        out.writeString(location)
        out.writeString(refId)
        out.writeString(iconUrl)
    }

    class Creator : Parcelable.Creator<TimeStreamItem> {
        override fun createFromParcel(parcel: Parcel): TimeStreamItem {
            return TimeStreamItem(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TimeStreamItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeStreamItem> = Creator()
    }
}
