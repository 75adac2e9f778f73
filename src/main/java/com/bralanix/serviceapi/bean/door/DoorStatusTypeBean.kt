/*
 * Mutable, Java-serializable pairing of a nullable openType string with a nullable msg.
 */
package com.bralanix.serviceapi.bean.door

import java.io.Serializable

data class DoorStatusTypeBean(
        var openType: String?,
        var msg: String?
) : Serializable
