/*
 * Parcelable pair of nullable strings, an image URL and its source, with a hand-written Creator
 * that rebuilds it from a Parcel.
 */
package com.bralanix.serviceapi.bean.keycard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class KeyCardUserImageBean(var imageUrl: String? = null,
                                var imageSource: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.imageSource)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KeyCardUserImageBean> {
        override fun newArray(size: Int): Array<KeyCardUserImageBean?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcelIn: Parcel): KeyCardUserImageBean {
            // The order must match writeToParcel: imageUrl first, then imageSource.
            return KeyCardUserImageBean(parcelIn.readString(), parcelIn.readString())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyCardUserImageBean> = KeyCardUserImageBean.Creator()
    }
}
