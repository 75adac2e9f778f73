package com.bralanix.serviceapi.bean.keycard

import java.io.Serializable

/** A key card number in its two parts, and whether face unlock is to be turned on with it. */
class AddUserCardRequestModel : Serializable {
    var leftCardNumber: String? = null
    var rightCardNumber: String? = null
    var openFaceDoor: Boolean? = null
}
