package com.bralanix.serviceapi.bean.accountoverview

import com.bralanix.serviceapi.bean.BaseModel

/** A company's account balance, with the time it last changed (epoch microseconds). */
data class AccountBalanceBean(
    var allBalance: Double? = null,
    var lastModifiedDate: Long? = null
) : BaseModel()
