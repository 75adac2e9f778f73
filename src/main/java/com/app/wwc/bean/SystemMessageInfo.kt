package com.app.wwc.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/** The survey banner last shown: how many times it was closed, and the reminder's uuid. */
@SuppressLint("ParcelCreator")
data class SystemMessageInfo(val count: Int, val uuid: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
        out.writeString(uuid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SystemMessageInfo> {
            override fun createFromParcel(parcel: Parcel) = SystemMessageInfo(parcel.readInt(), parcel.readString())
            override fun newArray(size: Int): Array<SystemMessageInfo?> = arrayOfNulls(size)
        }
    }
}
