/*
 * Carries a boolean flag and a verification code for an email binding change, and is parcelled as
 * an int followed by a string.
 */
package com.bralanix.serviceapi.bean

import android.os.Parcel
import android.os.Parcelable

data class ModifyEmailBindRequest(val email: Boolean, val verificationCode: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int, 1 or 0, and the reader maps any nonzero value back to
        // true.
        parcel.writeInt(if (email) 1 else 0)
        parcel.writeString(verificationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModifyEmailBindRequest> = Creator()
    }

    class Creator : Parcelable.Creator<ModifyEmailBindRequest> {
        override fun createFromParcel(parcel: Parcel): ModifyEmailBindRequest {
            // Reads in write order, and the !! throws if the string slot holds null.
            return ModifyEmailBindRequest(parcel.readInt()!=0,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ModifyEmailBindRequest?> {
            return arrayOfNulls(size)
        }
    }
}
