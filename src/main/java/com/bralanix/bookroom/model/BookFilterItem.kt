/*
 * Represents one selectable filter condition and exposes its name and two flags as LiveData for
 * binding. The plain constructor values, not the LiveData contents, are what get parcelled and
 * compared by the data class.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData

/**
 * 选择条件对象
 */
@SuppressLint("ParcelCreator")
data class BookFilterItem(private val name: String, private val type: String, private val select: Boolean, private val selected: Boolean) : Parcelable {
    val selectLive: MutableLiveData<Boolean> = MutableLiveData()
    val selectedLive : MutableLiveData<Boolean> = MutableLiveData()
    val nameLive: MutableLiveData<String> = MutableLiveData()
    /**
     * Copies the constructor values into the LiveData fields through setValue, which needs the
     * main thread.
     */
    init {
        selectLive.value = select
        selectedLive.value = selected
        nameLive.value = name
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stores only the constructor values, so later changes to selectLive, selectedLive or nameLive
     * are not carried across; type has no LiveData and is kept only here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.type)
        dest.writeInt(if (this.select) 1 else 0)
        dest.writeInt(if (this.selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BookFilterItem> {
        override fun createFromParcel(parcel: Parcel): BookFilterItem {
            // Reads in the order writeToParcel wrote; any int other than 0 counts as true.
            return BookFilterItem(
                name = parcel.readString()!!,
                type = parcel.readString()!!,
                select = parcel.readInt() != 0,
                selected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BookFilterItem?> {
            return arrayOfNulls(size)
        }
    }

}
