package com.bralanix.serviceapi.bean

/** A rating (or budget) given to a closed post; userAction is SUBMIT or CANCEL. */
data class FeedRatingRequestBean(
    var feedId: String? = null,
    var rating: Float? = null,
    var userAction: String? = null,
    var rateMessage: String? = null
) : BaseModel()
