package com.bralanix.serviceapi.bean.location

import com.bralanix.serviceapi.bean.BaseModel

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
    var locations_count: Int? = null
) : BaseModel()
