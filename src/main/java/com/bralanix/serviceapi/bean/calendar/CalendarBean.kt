package com.bralanix.serviceapi.bean.calendar

import com.bralanix.serviceapi.bean.BaseModel

/**
 * One booking of the member's calendar (a room, desk, guest visit or event); configVO says which
 * screen opens it.
 */
data class CalendarBean(
    var type: String? = null,
    var title: String? = null,
    var content: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var status: String? = null,
    var extra: String? = null,
    var bookedForSelf: Boolean? = null,
    var configVO: CalendarConfigBean? = null
) : BaseModel()
