package com.bralanix.serviceapi.bean.feature

import com.bralanix.serviceapi.bean.BaseModel

/**
 * Terms of one type as the terms service answers them: show tells whether the user still has to
 * accept them; type is stamped on by the data provider with the type that was asked for.
 */
data class TermsAndConditionsResponse(
    var uuid: String? = null,
    var title: String? = null,
    var content: String? = null,
    var version: String? = null,
    var language: String? = null,
    var show: Boolean = false,
    var type: String? = null
) : BaseModel()
