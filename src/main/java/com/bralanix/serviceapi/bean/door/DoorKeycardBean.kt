/*
 * Mutable, Java-serializable pair of nullable cardFormat and hotstamp strings; both may be null.
 */
package com.bralanix.serviceapi.bean.door

import java.io.Serializable

data class DoorKeycardBean(
        var cardFormat: String?,
        var hotstamp: String?
) : Serializable
