package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The place chosen for room booking: a whole city, or some of its buildings (ids and names in the
 * same order), with the hours and time zone of the city's first building. Kept as JSON between
 * visits and handed back from the building picker.
 */
@SuppressLint("ParcelCreator")
data class CacheLocationBean(
    var isOnlySelectCity: Boolean = false,
    var cityId: String? = null,
    var cityName: String? = null,
    var locationIds: ArrayList<String>? = null,
    var locationNames: ArrayList<String>? = null,
    var openTime: String? = null,
    var closeTime: String? = null,
    var timezone: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isOnlySelectCity) 1 else 0)
        out.writeString(cityId)
        out.writeString(cityName)
        out.writeValue(locationIds)
        out.writeValue(locationNames)
        out.writeString(openTime)
        out.writeString(closeTime)
        out.writeString(timezone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheLocationBean> = object : Parcelable.Creator<CacheLocationBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CacheLocationBean {
                val loader = CacheLocationBean::class.java.classLoader
                return CacheLocationBean(
                    parcel.readInt() == 1,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as ArrayList<String>?,
                    parcel.readValue(loader) as ArrayList<String>?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CacheLocationBean?> = arrayOfNulls(size)
        }
    }
}
