package com.bralanix.serviceapi.bean

/**
 * A push message's target page: androidSign.customData.data is the app path to open, parameter.refId
 * the id of the object it shows, link a web address (for /web/view).
 */
data class NotificationBean(
    val androidSign: AndroidSign? = null,
    val parameter: Parameter? = null,
    val link: String? = null
) {
    data class AndroidSign(val customData: CustomDataBean? = null)
    data class Parameter(val refId: String? = null)
}
