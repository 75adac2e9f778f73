package com.bralanix.setting.model

/** What a settings row opens when tapped: a binding of the account, the password, or nothing. */
enum class AccountManagerItemClickType {
    MOBILE,
    EMAIL,
    WECHAT,
    PASSWORD,
    UNKNOWN
}
