/*
 * Java-serializable per-location record whose nullable openTypes list holds DoorStatusTypeBean
 * entries; display may be null.
 */
package com.bralanix.serviceapi.bean.door

import java.io.Serializable
import java.util.ArrayList

data class DoorStatusBean(
        var locationUUid: String?,
        var locationName: String?,
        var display: Boolean?,
        var openTypes: ArrayList<DoorStatusTypeBean>?
) : Serializable
