package com.bralanix.serviceapi.bean

/**
 * Where the user is when asking to open a door; either may be null when no position is known.
 */
data class OpenDoorRequestBean(
    var latitude: String?,
    var longitude: String?
) : BaseModel()
