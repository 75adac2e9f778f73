package com.bralanix.serviceapi.bean

/** A page of business needs; hasNext while more follow the last one. */
data class BusinessNeedListResponseBean(
    var hasNext: Boolean = false,
    var list: MutableList<BusinessNeedItemBean>? = null
) : BaseModel()
