/*
 * Models a company entry for a user with a selection flag and writes it field by field to a
 * Parcel; Creator reads the four strings and the flag into locals in write order, then builds the
 * instance from them.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserCompany(
    var companyUuid: String = "",
    var companyAliases: String = "",
    var companyCode: String = "",
    var companyName: String = "",
    var hasSelect: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(companyUuid)
        out.writeString(companyAliases)
        out.writeString(companyCode)
        out.writeString(companyName)
        out.writeInt(if (hasSelect) 1 else 0)
    }

    class Creator : Parcelable.Creator<UserCompany> {
        override fun createFromParcel(parcel: Parcel): UserCompany {
            // Reads must follow writeToParcel's order exactly, since a Parcel carries no field
            // names; the locals are checked with !! only when the object is built, so a null
            // string fails there with NullPointerException.
            val uuid = parcel.readString()
            val aliases = parcel.readString()
            val code = parcel.readString()
            val name = parcel.readString()
            val select = parcel.readInt()
            return UserCompany(
                uuid!!,
                aliases!!,
                code!!,
                name!!,
                select != 0
            )
        }

        override fun newArray(size: Int): Array<UserCompany?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCompany> = Creator()
    }
}
