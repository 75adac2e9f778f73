/*
 * Holds the minimum price, currency and unit plus the onlyMxMemberShip flag that RoomBean carries
 * as mxExtraInfos. It parcels the four as tagged values in constructor order, and CREATOR reads
 * them back in that order.
 */
package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.BaseModel

/**
 * Member (MX) price of a meeting room.
 */
@SuppressLint("ParcelCreator")
data class RoomMxExtraInfo(
    var onlyMxMemberShip: Boolean? = null,
    var minPrice: String? = null,
    var currency: String? = null,
    var metaUnit: String? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing the flag with writeValue keeps null apart from false, so an unknown flag stays
        // unknown after unparcelling.
        out.writeValue(onlyMxMemberShip)
        out.writeValue(minPrice)
        out.writeValue(currency)
        out.writeValue(metaUnit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomMxExtraInfo> = object : Parcelable.Creator<RoomMxExtraInfo> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RoomMxExtraInfo {
                val loader = RoomMxExtraInfo::class.java.classLoader
                return RoomMxExtraInfo(
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            // Returns an array of the given size with every slot null, for Parcel to fill.
            override fun newArray(size: Int): Array<RoomMxExtraInfo?> = arrayOfNulls(size)
        }
    }
}
