package com.bralanix.serviceapi.bean.bookroom

import com.bralanix.serviceapi.bean.BaseModel

/**
 * An account that can pay for a meeting room.
 */
data class CompanyAccountBean(
    var uuid: String? = null,
    var companyUuid: String? = null,
    var fullName: String? = null,
    var key: String? = null,
    var title: String? = null,
    var currency: String? = null,
    var costAmount: String? = null,
    var credits: String? = null,
    var creditAccountType: String? = null,
    var paymentMethod: String? = null,
    var allowBooking: Boolean? = null,
    var blockBookingReason: String? = null,
    var showCost: Boolean? = null,
    var showBalance: Boolean? = null
) : BaseModel()
