package com.bralanix.serviceapi.bean

/**
 * The account a login request names. Sent by name.
 */
enum class LoginType {
    APP_MOBILE,
    APP_EMAIL
}
