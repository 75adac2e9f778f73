package com.bralanix.appkit.utils

/**
 * Why a WeChat sign-in was started; its name travels as the request's state and comes back with
 * the answer.
 */
enum class WechatState {
    LOGIN,
    LOGIN_FROM_PHONE,
    BIND;

    fun isFromPhone(): Boolean = this == LOGIN_FROM_PHONE

    fun isBind(): Boolean = this == BIND
}
