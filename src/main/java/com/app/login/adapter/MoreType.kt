package com.app.login.adapter

/**
 * The options of the login screen's "more" sheet.
 */
enum class MoreType {
    REGISTER
}
