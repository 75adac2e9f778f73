/*
 * Carries a login error's mobile number, country code and email, and implements Parcelable so
 * Android can pass it between components: the three strings are written in a fixed order, and
 * Creator rebuilds the object by reading them back in that same order.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Login error details; [errorCode] is not part of equality or the parcel.
 */
@SuppressLint("ParcelCreator")
data class LoginErrorBean(
    val mobile: String?,
    val countryCode: String?,
    val email: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginErrorBean> = Creator()
    }

    var errorCode = 0
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order in step with createFromParcel. A null field is written as null and read back
     * as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mobile)
        out.writeString(countryCode)
        out.writeString(email)
    }

    class Creator : Parcelable.Creator<LoginErrorBean> {
        override fun createFromParcel(parcel: Parcel): LoginErrorBean {
            return LoginErrorBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Android calls this array factory when it unparcels arrays, and every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<LoginErrorBean?> {
            return arrayOfNulls(size)
        }
    }
}
