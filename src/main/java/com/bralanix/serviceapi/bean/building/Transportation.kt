package com.bralanix.serviceapi.bean.building

import com.bralanix.serviceapi.bean.BaseModel

/**
 * A way to reach a building.
 */
data class Transportation(
    var station: String? = null,
    var line: String? = null
) : BaseModel()
