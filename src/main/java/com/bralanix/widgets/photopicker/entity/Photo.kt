/*
 * A media-store image parcelled as its id, then its path. CREATOR reads them back in that same
 * order, which must match writeToParcel.
 */
package com.bralanix.widgets.photopicker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A picked image: its id in the media store and its file path.
 */
data class Photo(val id: Long, val path: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = object : Parcelable.Creator<Photo> {
            // The path may come back null, which matches the nullable field.
            override fun createFromParcel(parcel: Parcel) = Photo(parcel.readLong(), parcel.readString())
            override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
        }
    }
}
