/*
 * Describes one membership by its identifier, display name, type and status, and reports whether
 * it is active. Its Parcelable support writes the four strings in constructor order and reads them
 * back the same way. Because the properties are vars, equality and hash code change if a field is
 * reassigned.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Membership of a member and its status
 */
@SuppressLint("ParcelCreator")
data class Membership(var uuid: String?, var displayName: String?, var type: String?, var status: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Membership> = Creator()
    }

    /**
     * The match is exact and case-sensitive, so a null status or a differently cased one such as
     * "active" gives false.
     */
    val isActive: Boolean
        get() = status == "ACTIVE"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match createFromParcel, or the fields swap places when read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(displayName)
        out.writeString(type)
        out.writeString(status)
    }

    class Creator : Parcelable.Creator<Membership> {
        override fun createFromParcel(parcel: Parcel): Membership {
            return Membership(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Membership?> {
            return arrayOfNulls(size)
        }
    }
}
