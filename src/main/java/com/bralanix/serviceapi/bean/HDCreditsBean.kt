package com.bralanix.serviceapi.bean

/**
 * Credits and details of a daily hot desk (IRoomService.getDailyDeskCredit).
 */
data class HDCreditsBean(
    var uuid: String? = null,
    var date: String? = null,
    var credits: String? = null,
    var cancelRule: String? = null,
    var availableSeats: Int? = null,
    var openHours: String? = null,
    var roomName: String? = null,
    var roomAddress: String? = null,
    var roomPath: String? = null,
    var user: UserBean? = null,
    var availableCredits: Float? = null,
    var allowPurchasingCredit: Boolean? = null
) : BaseModel()
