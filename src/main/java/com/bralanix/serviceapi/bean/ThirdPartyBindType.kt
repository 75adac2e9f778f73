package com.bralanix.serviceapi.bean

/**
 * What a third-party login is bound to: a mobile number, an email, or a one-click mobile login.
 * Sent by name.
 */
enum class ThirdPartyBindType {
    APP_MOBILE,
    APP_EMAIL,
    ONE_CLICK
}
