/*
 * Holds one guest's name, email, phone, location and selection flag, and passes it between Android
 * components as a Parcelable. writeToParcel and CREATOR must keep the same order: seven strings,
 * then the encoded selected flag.
 */
package com.bralanix.guest.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class Guest(
    val lastName: String?,
    val firstName: String?,
    val email: String?,
    val id: String? = "",
    val locationId: String?,
    val mobile: String?,
    val phoneCode: String?,
    var selected: Boolean? = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(lastName)
        out.writeString(firstName)
        out.writeString(email)
        out.writeString(id)
        out.writeString(locationId)
        out.writeString(mobile)
        out.writeString(phoneCode)
        // A null selected flag is written as a single int 0. Otherwise two ints are written: the
        // inner writeInt(1) runs first while the argument is being evaluated, and then the outer
        // call writes 1 or 0. So true becomes 1,1 and false becomes 1,0, which createFromParcel
        // reads back.
        out.writeInt(
            if (selected == null) 0
            else {
                out.writeInt(1)
                if (selected!!) 1
                else 0
            }
        )
    }

    /**
     * The last name comes first and a null part becomes empty, so a guest with both names null
     * gives a single space.
     */
    val fullName: String
        get() = "${lastName ?: ""} ${firstName ?: ""}"

    companion object CREATOR : Parcelable.Creator<Guest> {
        override fun createFromParcel(`in`: Parcel): Guest {
            return `in`.run {
                Guest(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null
                    else readInt() != 0
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<Guest?>(size)
    }
}
