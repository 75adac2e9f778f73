package com.bralanix.serviceapi.bean

/**
 * The credit balance of a member's company, as the user service answers it; the screens pass it on whole.
 */
data class CreditBalanceInfo(
    var balance: Double? = null,
    var monthlyAllowance: Double? = null
) : BaseModel()
