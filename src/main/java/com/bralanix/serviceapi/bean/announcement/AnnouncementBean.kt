package com.bralanix.serviceapi.bean.announcement

import com.bralanix.serviceapi.bean.BaseModel

/** An announcement of a building: title (in titleColor, a colour string, when given) and content. */
data class AnnouncementBean(
    var announcementUUId: String? = null,
    var title: String? = null,
    var titleColor: String? = null,
    var content: String? = null
) : BaseModel()
