package com.bralanix.serviceapi.bean.building

import com.bralanix.serviceapi.bean.BaseModel

/**
 * One entry of a building config item (e.g. a WiFi network).
 */
data class DataItem(
    var opt: String? = null,
    var detail: ArrayList<String>? = null
) : BaseModel()
