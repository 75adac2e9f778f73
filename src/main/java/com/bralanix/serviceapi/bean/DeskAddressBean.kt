/*
 * Parcelable holder for a single address line, written and read back as one string.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DeskAddressBean(var line1: String?):Parcelable{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(line1)
    }
    /**
     * DeskBean reads nested addresses through this creator, so it must consume exactly what
     * writeToParcel wrote.
     */
    companion object CREATOR: Parcelable.Creator<DeskAddressBean> {

        override fun createFromParcel(parcel: Parcel): DeskAddressBean {
            return DeskAddressBean(
                parcel.readString())
        }
        override fun newArray(size: Int): Array<DeskAddressBean?> {
            return arrayOfNulls(size)
        }
    }

}
