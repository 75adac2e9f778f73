package com.bralanix.serviceapi.model

/**
 * Kinds of login error (ErrorDataUtil.toLoginError, LoginErrorHandler). Parcelled by name.
 */
enum class LoginErrorCode {
    UNKNOWN_EMAIL,
    EMAIL_BOUND_WITH_PHONE,
    PHONE_BOUND,
    RE_LOGIN
}
