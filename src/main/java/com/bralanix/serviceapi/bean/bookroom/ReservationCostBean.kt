package com.bralanix.serviceapi.bean.bookroom

import com.bralanix.serviceapi.bean.BaseModel

/**
 * The cost of a meeting room reservation.
 */
data class ReservationCostBean(
    var costAmount: String? = null,
    var currency: String? = null,
    var credits: String? = null,
    var paymentMethod: String? = null
) : BaseModel()
