package com.bralanix.serviceapi.bean.location

import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.LocationBean

/**
 * A city with buildings.
 */
data class CityBean(
    var id: String? = null,
    var uuid: String? = null,
    var name: String? = null,
    var cityName: String? = null,
    var cityId: String? = null,
    var timezone: String? = null,
    var locations_count: Int? = null,
    var locations: List<LocationBean>? = null
) : BaseModel()
