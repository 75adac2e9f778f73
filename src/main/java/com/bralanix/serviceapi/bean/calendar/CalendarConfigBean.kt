package com.bralanix.serviceapi.bean.calendar

import com.bralanix.serviceapi.bean.BaseModel

/**
 * How a calendar booking shows and opens: its icon per language and the app route with the id it
 * takes.
 */
data class CalendarConfigBean(
    var iconUrlEn: String? = null,
    var iconUrlZhCn: String? = null,
    var iconUrlZhHk: String? = null,
    var androidUrl: String? = null,
    var refId: String? = null
) : BaseModel()
