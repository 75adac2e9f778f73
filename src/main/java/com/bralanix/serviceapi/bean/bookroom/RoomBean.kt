/*
 * Holds one meeting room with its prices, location and time slots, and makes it a Parcelable so it
 * can ride inside a ReservationDetailBean or be passed alone. writeToParcel writes the twelve
 * fields as tagged values in constructor order, and CREATOR reads them back in that order. The
 * nested RoomMxExtraInfo comes back through its own CREATOR.
 */
package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.LocationBean

/**
 * A meeting room.
 */
@SuppressLint("ParcelCreator")
data class RoomBean(
    var uuid: String? = null,
    var name: String? = null,
    var capacity: Int? = null,
    var amenities: ArrayList<String>? = null,
    var imageUrl: String? = null,
    var floor: String? = null,
    var location: LocationBean? = null,
    var minPrice: String? = null,
    var metaUnit: String? = null,
    var mxExtraInfos: RoomMxExtraInfo? = null,
    var timeSlots: ArrayList<TimeSlotBean>? = null,
    var roomCloseNotice: String? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(uuid)
        out.writeValue(name)
        // capacity is an Int? written with its tag, so a room without a capacity comes back as
        // null, not 0.
        out.writeValue(capacity)
        out.writeValue(amenities)
        out.writeValue(imageUrl)
        out.writeValue(floor)
        out.writeValue(location)
        out.writeValue(minPrice)
        out.writeValue(metaUnit)
        out.writeValue(mxExtraInfos)
        // timeSlots is written as a list, so each TimeSlotBean has to be a type Parcel can write,
        // or writing the room throws.
        out.writeValue(timeSlots)
        out.writeValue(roomCloseNotice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomBean> = object : Parcelable.Creator<RoomBean> {
            // Needed for the ArrayList<String> and ArrayList<TimeSlotBean> casts, which erasure
            // leaves checked only as ArrayList.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RoomBean {
                val loader = RoomBean::class.java.classLoader
                return RoomBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as ArrayList<String>?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as LocationBean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as RoomMxExtraInfo?,
                    parcel.readValue(loader) as ArrayList<TimeSlotBean>?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<RoomBean?> = arrayOfNulls(size)
        }
    }
}
