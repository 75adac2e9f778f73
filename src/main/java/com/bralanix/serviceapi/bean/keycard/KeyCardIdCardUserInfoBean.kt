/*
 * Carries a name and an ID number as a Parcelable data class, written to and rebuilt from a Parcel
 * by a hand-written Creator.
 */
package com.bralanix.serviceapi.bean.keycard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class KeyCardIdCardUserInfoBean(var id_name: String?, var id_number: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id_name)
        out.writeString(id_number)
    }

    class Creator : Parcelable.Creator<KeyCardIdCardUserInfoBean> {
        override fun createFromParcel(parcel: Parcel): KeyCardIdCardUserInfoBean {
            // Reads in the same order that writeToParcel writes, name then number; swapping either
            // side would swap the two fields.
            return KeyCardIdCardUserInfoBean(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<out KeyCardIdCardUserInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * As a static field, CREATOR is where the Android runtime looks for the Creator when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<KeyCardIdCardUserInfoBean> = KeyCardIdCardUserInfoBean.Creator()
    }
}
