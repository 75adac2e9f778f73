package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.BaseModel

/**
 * The filter of the meeting room search.
 */
@SuppressLint("ParcelCreator")
data class RoomFilterBean(
    var start: String? = null,
    var duration: Int? = null,
    var minDuration: Int? = null,
    var capacityGteq: Int? = null,
    var capacityIteq: Int? = null,
    var amenities: ArrayList<String>? = null,
    var type: String? = null,
    var locationIds: ArrayList<String>? = null,
    var cityId: String? = null,
    var date: String? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(start)
        out.writeValue(duration)
        out.writeValue(minDuration)
        out.writeValue(capacityGteq)
        out.writeValue(capacityIteq)
        out.writeValue(amenities)
        out.writeValue(type)
        out.writeValue(locationIds)
        out.writeValue(cityId)
        out.writeValue(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomFilterBean> = object : Parcelable.Creator<RoomFilterBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RoomFilterBean {
                val loader = RoomFilterBean::class.java.classLoader
                return RoomFilterBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as ArrayList<String>?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ArrayList<String>?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<RoomFilterBean?> = arrayOfNulls(size)
        }
    }
}
