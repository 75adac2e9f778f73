package com.bralanix.serviceapi.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A chosen building and its city, handed between screens (extra "locationInfo"): the booking and
 * hot-desk lists start from it, the building detail keeps it to compare with the stored location.
 */
@Parcelize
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
) : Parcelable
