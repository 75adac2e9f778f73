package com.bralanix.serviceapi.bean

/**
 * Binds the third-party token of a login that found no user to a mobile number or email (checked
 * with its verification code) or to a one-click login (token and accessCode).
 */
data class ThirdPartyBindTriggerByLoginRequestBean(
    val step: ThirdPartyBindType,
    val deviceId: String? = null,
    val thirdPartyToken: String? = null,
    val verificationCode: String? = null,
    val mobile: String? = null,
    val countryCode: String? = null,
    val email: String? = null,
    val token: String? = null,
    val accessCode: String? = null
) : BaseModel()
