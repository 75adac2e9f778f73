package com.bralanix.serviceapi.bean

/**
 * Extras of the key-card (identity verification) flow.
 */
data class KeycardRequestBean(
    var addToBusinessFlowActivityStack: Boolean? = null
) : BaseModel()
