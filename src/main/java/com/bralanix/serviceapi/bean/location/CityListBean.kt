package com.bralanix.serviceapi.bean.location

import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.LocationBean

/**
 * A city and its buildings.
 */
data class CityListBean(
    var city: CityBean? = null,
    var location: ArrayList<LocationBean>? = null
) : BaseModel()
