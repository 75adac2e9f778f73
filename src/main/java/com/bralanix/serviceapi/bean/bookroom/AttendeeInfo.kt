package com.bralanix.serviceapi.bean.bookroom

import com.bralanix.serviceapi.bean.BaseModel

/**
 * A participant of a meeting room reservation.
 */
data class AttendeeInfo(
    var uuid: String? = null,
    var nickName: String? = null,
    var avatar: String? = null,
    var email: String? = null,
    var isHolder: Boolean? = null,
    var isSelected: Boolean? = null
) : BaseModel()
