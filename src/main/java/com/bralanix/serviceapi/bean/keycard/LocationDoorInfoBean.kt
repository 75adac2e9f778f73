package com.bralanix.serviceapi.bean.keycard

import java.io.Serializable

/** A location and the names of its doors that one open type opens. */
data class LocationDoorInfoBean(
    var locationName: String? = null,
    var doorNames: List<String>? = null
) : Serializable
