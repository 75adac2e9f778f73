/*
 * A named list item used for both tab and page entries, with equality, hashing and parceling based
 * on its name alone.
 */
package com.bralanix.widgets.tab

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class TabPositionListItem(val name: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        // Items with a null name never equal anything, not even themselves, and a subclass
        // instance never equals a base instance with the same name.
        return name != null && (other as TabPositionListItem).name != null && name == other.name
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabPositionListItem> = object : Parcelable.Creator<TabPositionListItem> {
            override fun createFromParcel(parcel: Parcel): TabPositionListItem {
                // Only the name is read back, and the result is always a plain
                // TabPositionListItem, even when a subclass was written to the parcel.
                return TabPositionListItem(parcel.readString())
            }

            override fun newArray(size: Int): Array<TabPositionListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
