package com.bralanix.serviceapi.bean.guest

import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.LocationBean

/**
 * A registered guest.
 */
data class GuestItemBean(
    var id: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null,
    var guestMobile: String? = null,
    var guestPhoneCode: String? = null,
    var expected_at: String? = null,
    var location_id: String? = null,
    var location: LocationBean? = null
) : BaseModel()
