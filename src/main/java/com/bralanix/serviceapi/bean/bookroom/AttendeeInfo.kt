package com.bralanix.serviceapi.bean.bookroom

import com.bralanix.serviceapi.bean.BaseModel

/**
 * A participant of a meeting room reservation.
 */
data class AttendeeInfo(
    var uuid: String? = null,
    var nickName: String? = null,
    var company: String? = null,
    var avatar: String? = null,
    var isHolder: Boolean = false,
    var isSelected: Boolean = false,
    var showPicture: Boolean = false,
    var email: String? = null
) : BaseModel()
