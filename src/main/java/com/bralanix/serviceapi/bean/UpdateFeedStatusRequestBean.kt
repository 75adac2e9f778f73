package com.bralanix.serviceapi.bean

/** A post's new status (DEMAND, SOLVED, HELPED, CANCELED). */
data class UpdateFeedStatusRequestBean(
    var feedId: String? = null,
    var feedStatus: String? = null
) : BaseModel()
