package com.bralanix.serviceapi.bean.invoice

import com.bralanix.serviceapi.bean.BaseModel

/**
 * One page of invoices.
 */
data class InvoiceBean(
    var total: Int? = null,
    var rows: ArrayList<InvoiceItemBean>? = null
) : BaseModel()
