/*
 * Holds a user's name, ids, optional photo and subtitle, and three flags, and makes it Parcelable
 * by hand: writeToParcel emits nine values in a fixed order and Creator reads them back in that
 * order.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class User constructor(
    val name: String,
    var id: String,
    var uuid: String,
    var photo: String?,
    var subTitle: String?,
    val imAccountId: String,
    var isFeedHidden: Boolean,
    var isBlocked: Boolean,
    val isMe: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(id)
        out.writeString(uuid)
        out.writeString(photo)
        out.writeString(subTitle)
        out.writeString(imAccountId)
        // Booleans travel as ints, 1 for true and 0 for false; Creator turns any nonzero int back
        // into true.
        out.writeInt(if (isFeedHidden) 1 else 0)
        out.writeInt(if (isBlocked) 1 else 0)
        out.writeInt(if (isMe) 1 else 0)
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Only photo and subTitle may be null; the other strings are asserted non-null, so a
            // Parcel holding null in those slots throws NullPointerException.
            return User(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }

}
