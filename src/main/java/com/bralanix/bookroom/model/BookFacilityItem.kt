/*
 * Describes one bookable facility filter with a name, a type, two optional capacity bounds and a
 * selection flag, and parcels it field by field. The flag only seeds selectState at construction,
 * and the UI can change selectState afterwards. The data class's equals and hashCode cover the
 * constructor values, not selectState.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData

/**
 * 设施对象
 */
@SuppressLint("ParcelCreator")
data class BookFacilityItem(val name: String, val type: String, val capacityGteq: Int? = null, val capacityIteq: Int? = null, private val select: Boolean = false) : Parcelable {
    /**
     * Filled in init through setValue, so instances, including those rebuilt by createFromParcel,
     * must be created on the main thread.
     */
    val selectState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        selectState.value = select
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.type)
        // Each nullable bound is written as a presence flag followed by the value only when
        // present: capacityGteq 10 and capacityIteq null give the ints 1, 10, 0.
        if (capacityGteq == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(capacityGteq)
        }
        if (capacityIteq == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(capacityIteq)
        }
        // Writes the constructor's select, not the current selectState value.
        dest.writeInt(if (this.select) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BookFacilityItem> {
        override fun createFromParcel(parcel: Parcel): BookFacilityItem {
            val name = parcel.readString()!!
            val type = parcel.readString()!!
            var capacityGteq: Int? = null
            // A non-zero flag means a value follows; reading it must mirror the write order
            // exactly or every later field shifts.
            if (parcel.readInt() != 0) {
                capacityGteq = parcel.readInt()
            }
            var capacityIteq: Int? = null
            if (parcel.readInt() != 0) {
                capacityIteq = parcel.readInt()
            }
            return BookFacilityItem(name, type, capacityGteq, capacityIteq, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BookFacilityItem?> {
            return arrayOfNulls(size)
        }
    }

}
