/*
 * Carries a confirmation entry through a Parcel: a title, optional content, and two optional
 * integers, resId and type. A Parcel int has no null, so each optional integer is written after a
 * presence flag.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class MemberConfirmItem(val title: String, val content: String?, val resId: Int?, val type: Int?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(content)
            // When resId is set, this writes 1 and then the value; otherwise it writes just 0. For
            // resId 7 the parcel gets 1, 7.
            resId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            type?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MemberConfirmItem> {
        override fun createFromParcel(parcel: Parcel): MemberConfirmItem {
            return MemberConfirmItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<MemberConfirmItem?> {
            return arrayOfNulls(size)
        }
    }
}
