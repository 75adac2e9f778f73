/*
 * Carries a delete-denied flag and a message across an Android Parcel. writeToParcel writes the
 * flag as 1 or 0 and then the message, and CREATOR reads them back in that same order, so both
 * sides must change together.
 */
package com.bralanix.setting.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DeleteDenyBean(val isDeleteDenied: Boolean, val message: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeleteDenyBean> {
            override fun newArray(size: Int): Array<DeleteDenyBean?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): DeleteDenyBean {
                // Any nonzero int reads back as true, and the message is read as non-null,
                // matching the non-null message that writeToParcel always writes.
                return DeleteDenyBean(
                    parcel.readInt() != 0, parcel.readString()!!
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isDeleteDenied) 1 else 0)
        out.writeString(message)
    }
}
