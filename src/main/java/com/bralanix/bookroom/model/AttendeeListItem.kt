/*
 * Holds the attendee section of a room detail list: a title, a description and a LiveData-wrapped
 * attendee list. It can travel in a Parcel, which stores only the list's current value; reading
 * wraps that value in a fresh MutableLiveData.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

@SuppressLint("ParcelCreator")
class AttendeeListItem(private val showTitle: String, private val showDesc: String, private val attendeeList: MutableLiveData<ArrayList<AttendeeInfo>>) : RoomDetailListItem(showTitle), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.showTitle)
        dest.writeString(this.showDesc)
        // Writes the current list, or null if unset; observers and the LiveData itself are not
        // kept. Elements go through writeValue, so AttendeeInfo has to be a type Parcel accepts.
        dest.writeValue(this.attendeeList.value)
    }

    /**
     * Returns 5, which differs from the date item (1) and the info item (2).
     */
    override fun getItemType(): Int = 5

    fun getShowTitle(): String = showTitle
    fun getShowDesc(): String = showDesc

    companion object CREATOR : Parcelable.Creator<AttendeeListItem> {
        override fun createFromParcel(parcel: Parcel): AttendeeListItem {
            // Reads must follow the order of writeToParcel: title, description, then the attendee
            // list. A null title or description throws here.
            val title = parcel.readString()!!
            val desc = parcel.readString()!!
            // Assigning value calls setValue, which LiveData only allows on the main thread.
            val attendeeList = MutableLiveData<ArrayList<AttendeeInfo>>().apply { value = parcel.readValue(AttendeeListItem::class.java.classLoader) as ArrayList<AttendeeInfo>? }
            return AttendeeListItem(title, desc, attendeeList)
        }

        override fun newArray(size: Int): Array<AttendeeListItem?> {
            return arrayOfNulls(size)
        }
    }
}
