package com.bralanix.appkit.model

/**
 * A row of the credit-account picker: showImgSelect marks the selected account; an account that
 * does not allow booking shows blockBookingReason, and forceBlock blocks every account.
 */
data class CreditAccountModel(
    val uuid: String?,
    val accountId: String?,
    val accountName: String,
    val subTitle: String,
    val accountType: String,
    val showImgSelect: Boolean,
    val allowBooking: Boolean? = true,
    val blockBookingReason: String? = null,
    val forceBlock: Boolean = false
)
