/*
 * Carries a hot desk's building: uuid, name, two address lines and a timezone string, and it can
 * be parcelled. All five fields are nullable Strings, written in constructor order with writeValue
 * and read back in the same order, so a null field comes back null.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The building of a hot desk.
 */
@SuppressLint("ParcelCreator")
data class DeskLocationBean(
    var uuid: String? = null,
    var name: String? = null,
    var address: String? = null,
    var address1: String? = null,
    var timezone: String? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(uuid)
        out.writeValue(name)
        out.writeValue(address)
        out.writeValue(address1)
        out.writeValue(timezone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeskLocationBean> = object : Parcelable.Creator<DeskLocationBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): DeskLocationBean {
                val loader = DeskLocationBean::class.java.classLoader
                // The casts cannot tell these fields apart, so reading them in another order would
                // silently swap values, for example address and address1.
                return DeskLocationBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<DeskLocationBean?> = arrayOfNulls(size)
        }
    }
}
