/*
 * Parcels the chosen building with writeString alone, since all eleven properties are strings. No
 * type tags are written, only the strings in constructor order, and createFromParcel reads eleven
 * strings back in that order.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A chosen building and its city, handed between screens (extra "locationInfo"): the booking and
 * hot-desk lists start from it.
 */
@SuppressLint("ParcelCreator")
data class LocationInfoBean(
    var cityId: String? = null,
    var cityName: String? = null,
    var locationId: String? = null,
    var locationUUID: String? = null,
    var locationName: String? = null,
    var companyId: String? = null,
    var companyUUID: String? = null,
    var companyName: String? = null,
    var timezone: String = "",
    var openTime: String? = null,
    var closeTime: String? = null
) : Parcelable {
    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cityId)
        out.writeString(cityName)
        out.writeString(locationId)
        out.writeString(locationUUID)
        out.writeString(locationName)
        out.writeString(companyId)
        out.writeString(companyUUID)
        out.writeString(companyName)
        // timezone is non-null with "" as its default, so it is written as a string, never as
        // null.
        out.writeString(timezone)
        out.writeString(openTime)
        out.writeString(closeTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfoBean> = object : Parcelable.Creator<LocationInfoBean> {
            // The ninth read fills timezone. The elvis gives "" if that read returns null, so the
            // non-null property always gets a value. Any other null read stays null in its
            // nullable property.
            override fun createFromParcel(parcel: Parcel): LocationInfoBean = LocationInfoBean(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString() ?: "", parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<LocationInfoBean?> = arrayOfNulls(size)
        }
    }
}
