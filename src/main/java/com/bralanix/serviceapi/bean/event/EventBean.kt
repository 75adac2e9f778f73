package com.bralanix.serviceapi.bean.event

import com.bralanix.serviceapi.bean.BaseModel

/**
 * One event as the event service answers it; timestamps in seconds.
 */
data class EventBean(
    var eventName: String? = null,
    var eventUUId: String? = null,
    var imageUrl: String? = null,
    var locationName: String? = null,
    var timeRange: String? = null,
    var description: String? = null,
    var startTimestamp: Long? = null,
    var endTimestamp: Long? = null,
    var attendingUserAvatars: List<String>? = null,
    var attendingUserUUIds: List<String>? = null,
    var isAttended: Boolean? = null,
    var isRestricted: Boolean? = null,
    var attendLimit: Int? = null,
    var openShareUrl: String? = null,
    var reserveSpaceName: String? = null
) : BaseModel()
