package com.bralanix.serviceapi.bean

import java.io.Serializable

/**
 * A door that opens remotely; isAnim is the app's own flag while the open animation runs.
 */
data class DoorBean(
    var doorId: String? = null,
    var doorName: String? = null,
    var canOpen: Boolean? = null,
    var isAnim: Boolean? = null
) : Serializable
