/*
 * Moves a building between components as a Parcel. writeToParcel writes its 29 properties one by
 * one with writeValue, each with a type tag, and CREATOR.createFromParcel reads them back in the
 * same order, casting each to its constructor parameter's type. Nothing names the values in the
 * Parcel, so the position of a write is the only thing tying it to a field. Adding, removing or
 * moving a property means changing both lists at the same place.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.building.BuildingConfigTypeBean

/**
 * A building (location) as the space service answers it.
 */
@SuppressLint("ParcelCreator")
data class LocationBean(
    var id: String? = null,
    var uuid: String? = null,
    var name: String? = null,
    var description: String? = null,
    var avatarUrl: String? = null,
    var cityName: String? = null,
    var cityId: String? = null,
    var cityUuid: String? = null,
    var address: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var zip: String? = null,
    var timezone: String? = null,
    var wifiName: String? = null,
    var wifiPassword: String? = null,
    var printerId: String? = null,
    var printerPin: String? = null,
    var printAccount: String? = null,
    var printPassword: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var distance: String? = null,
    var openTime: String? = null,
    var closeTime: String? = null,
    var buildingConfigTypes: ArrayList<BuildingConfigTypeBean>? = null,
    var disAvailableForMx: Boolean = false,
    var isResident: Boolean? = null,
    var isReserve: Boolean? = null,
    var mainBarLocation: String? = null
) : BaseModel(), Parcelable {
    /**
     * 0 because no file descriptor is among the written values.
     */
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(uuid)
        out.writeValue(name)
        out.writeValue(description)
        out.writeValue(avatarUrl)
        out.writeValue(cityName)
        out.writeValue(cityId)
        out.writeValue(cityUuid)
        out.writeValue(address)
        out.writeValue(address1)
        out.writeValue(address2)
        out.writeValue(zip)
        out.writeValue(timezone)
        out.writeValue(wifiName)
        out.writeValue(wifiPassword)
        out.writeValue(printerId)
        out.writeValue(printerPin)
        out.writeValue(printAccount)
        out.writeValue(printPassword)
        // latitude and longitude are written as tagged Doubles. A null position is written as the
        // null tag and read back as null.
        out.writeValue(latitude)
        out.writeValue(longitude)
        out.writeValue(distance)
        out.writeValue(openTime)
        out.writeValue(closeTime)
        // The list is written element by element through writeValue, so each
        // BuildingConfigTypeBean must itself be a type writeValue accepts, or writing throws.
        out.writeValue(buildingConfigTypes)
        // disAvailableForMx is non-null, so it is always written as a Boolean, never as the null
        // tag.
        out.writeValue(disAvailableForMx)
        out.writeValue(isResident)
        out.writeValue(isReserve)
        out.writeValue(mainBarLocation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationBean> = object : Parcelable.Creator<LocationBean> {
            // The cast to the list type is unchecked on its elements. For a position holding the
            // wrong type, the plain casts to single classes throw ClassCastException.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): LocationBean {
                // The loader lets readValue find the classes of nested values, such as Parcelable
                // or Serializable list elements.
                val loader = LocationBean::class.java.classLoader
                // Worked order: the 20th and 21st reads are the Doubles latitude and longitude,
                // the 25th is the list, and the 26th is the non-null disAvailableForMx. Each
                // matches the write at the same position.
                return LocationBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ArrayList<BuildingConfigTypeBean>?,
                    parcel.readValue(loader) as Boolean,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?
                )
            }

            // Backs Parcel's reading of LocationBean arrays; every slot starts null.
            override fun newArray(size: Int): Array<LocationBean?> = arrayOfNulls(size)
        }
    }
}
