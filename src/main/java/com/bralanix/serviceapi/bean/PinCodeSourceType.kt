package com.bralanix.serviceapi.bean

/**
 * Why the code screen (/login/code) was opened; it picks where the code is sent and what checking
 * it does.
 */
enum class PinCodeSourceType {
    UNKNOWN,
    LOGIN_MOBILE,
    REGISTER_MOBILE,
    REGISTER_EMAIL,
    FORGET_PASSWORD_EMAIL,
    SETTING_BIND_EMAIL,
    SETTING_BIND_MOBILE,
    BIND_MOBILE_BY_TRIGGER,
    LOGIN_BIND_MOBILE,
    LOGIN_BIND_EMAIL,
    LOGIN_BIND_ONE_CLICK,
    PASSWORD_SET_BY_EMAIL,
    PASSWORD_SET_BY_MOBILE;

    /** The code goes to the request's mobile number; every other type sends it to the email. */
    val isUseMobileSendCode: Boolean
        get() = this == LOGIN_MOBILE || this == REGISTER_MOBILE || this == SETTING_BIND_MOBILE ||
                this == BIND_MOBILE_BY_TRIGGER || this == LOGIN_BIND_MOBILE ||
                this == LOGIN_BIND_ONE_CLICK || this == PASSWORD_SET_BY_MOBILE

    /** The forgotten-password flow, whose first code was sent before the code screen opened. */
    val isForgetPassword: Boolean
        get() = this == FORGET_PASSWORD_EMAIL
}

/**
 * Binding a mobile number that another screen asked for; those screens join the "tag_bind_phone"
 * stack, which a successful bind closes.
 */
fun isTriggerBindMobile(sourceType: PinCodeSourceType?): Boolean =
    sourceType == PinCodeSourceType.BIND_MOBILE_BY_TRIGGER
