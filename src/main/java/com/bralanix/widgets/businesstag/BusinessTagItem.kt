/*
 * Parcelable wrapper for one tag title: writeToParcel writes only the title string, and CREATOR
 * reads that single string back in the same order.
 */
package com.bralanix.widgets.businesstag

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BusinessTagItem(val title: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessTagItem> = object : Parcelable.Creator<BusinessTagItem> {

            override fun createFromParcel(parcel: Parcel): BusinessTagItem {
                // A parcel whose string slot holds null throws here because of the non-null
                // assertion, so no item with a null title is ever created.
                return BusinessTagItem(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BusinessTagItem?> = arrayOfNulls(size)
        }
    }
}
