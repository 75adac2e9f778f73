package com.bralanix.serviceapi.bean.location

import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.LocationBean

/**
 * A city and its buildings; the city pickers read a region (name) and its cities (markets).
 */
data class CityListBean(
    var city: CityBean? = null,
    var location: ArrayList<LocationBean>? = null,
    var name: String? = null,
    var markets: ArrayList<CityBean>? = null
) : BaseModel()
