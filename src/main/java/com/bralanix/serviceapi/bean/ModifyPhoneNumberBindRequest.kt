/*
 * Carries a boolean countryCode flag, a mobile number and a verification code for a phone binding
 * change, and is parcelled as one int followed by two strings.
 */
package com.bralanix.serviceapi.bean

import android.os.Parcel
import android.os.Parcelable

data class ModifyPhoneNumberBindRequest(val countryCode: Boolean, val mobileNumber: String,val verificationCode:String ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0, and read back as true for any nonzero int.
        parcel.writeInt(if (countryCode) 1 else 0)
        parcel.writeString(mobileNumber)
        parcel.writeString(verificationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModifyPhoneNumberBindRequest> = Creator()
    }

    class Creator : Parcelable.Creator<ModifyPhoneNumberBindRequest> {
        override fun createFromParcel(parcel: Parcel): ModifyPhoneNumberBindRequest {
            // Fields are read in write order, and either !! throws if its string slot holds null.
            return ModifyPhoneNumberBindRequest(parcel.readInt()!=0,parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ModifyPhoneNumberBindRequest?> {
            return arrayOfNulls(size)
        }
    }
}
