/*
 * Holds four nullable social contact handles and flattens them into a Parcel as four strings in
 * declaration order. The nested Creator is exposed through the static CREATOR field that Android
 * looks up, and it rebuilds the bean by reading four strings in that same order.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/***
 * 联系方式
 *
 */
@SuppressLint("ParcelCreator")
data class ContactBean(
    var facebook: String?,
    var twitter: String?,
    var wechat: String?,
    var linkedin: String?
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(facebook)
        out.writeString(twitter)
        out.writeString(wechat)
        out.writeString(linkedin)

    }

    class Creator : Parcelable.Creator<ContactBean> {
        override fun createFromParcel(parcel: Parcel): ContactBean {
            // Reads are positional, so reordering them or the writes silently swaps fields.
            return ContactBean(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactBean> = Creator()
    }
}
