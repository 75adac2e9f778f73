package com.bralanix.serviceapi.bean.accountoverview

import com.bralanix.serviceapi.bean.BaseModel

/**
 * The fapiao (tax receipt) of an invoice.
 */
data class FaPiaoBean(
    var status: String? = null,
    var fapiaoTitle: String? = null,
    var invoiceSwitch: Boolean? = null
) : BaseModel()
