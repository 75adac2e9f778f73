package com.bralanix.serviceapi.bean

/**
 * One login or verification request; the screens of the login flow hand it on under "login", each
 * adding what it asks for (code, email, invitation code, nick name).
 */
data class LoginRequestBean(
    /** LoginType name: APP_MOBILE or APP_EMAIL. */
    var type: String? = null,
    var sourceType: PinCodeSourceType? = null,
    var email: String? = null,
    var mobile: String? = null,
    var countryCode: String? = null,
    var password: String? = null,
    var verifyCode: String? = null,
    var deviceUuid: String? = null,
    var nickName: String? = null,
    var invitationCode: String? = null,
    var thirdPartyToken: String? = null,
    var ydToken: String? = null,
    var accessToken: String? = null,
    var accountType: String? = null,
    /** Signature of a send-code request (PinCodeViewModel.sendVerifyCode). */
    var s: String? = null,
    var isBindMobile: Boolean? = null,
    var isNeedRegister: Boolean? = null
) : BaseModel()
