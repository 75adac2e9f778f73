/*
 * Pairs a skill id with its name and makes it Parcelable: writeToParcel writes id then name, and
 * Creator reads them back in that order.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserSkill(
    val id: String,
    val name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<UserSkill> {
        override fun createFromParcel(parcel: Parcel): UserSkill {
            val id = parcel.readString()
            val name = parcel.readString()
            return UserSkill(
                id!!,
                name!!
            )
        }

        override fun newArray(size: Int): Array<UserSkill?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSkill> = Creator()
    }

}
