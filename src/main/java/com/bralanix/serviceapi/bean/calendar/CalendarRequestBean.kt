package com.bralanix.serviceapi.bean.calendar

import com.bralanix.serviceapi.bean.BaseModel

/**
 * The bookings asked for: a month (yyyy-MM) and at most limit of them.
 */
data class CalendarRequestBean(
    var date: String? = null,
    var limit: Int? = null
) : BaseModel()
