package com.bralanix.serviceapi.bean.building

import com.bralanix.serviceapi.bean.BaseModel

/**
 * One entry of a building config item (e.g. a WiFi network): its text, the value a tap copies, its
 * detail entries (shown in a grid) and content entries (nested), and opt, the WiFi account action
 * offered (REAPPLY_WIFI or another).
 */
data class DataItem(
    var opt: String? = null,
    var detail: ArrayList<DataItem>? = null,
    var content: ArrayList<DataItem>? = null,
    var value: String? = null,
    var copyValue: String? = null
) : BaseModel()
