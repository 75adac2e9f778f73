package com.bralanix.serviceapi.bean

/**
 * The service a third-party login comes from. Sent by name.
 */
enum class ThirdPartyLoginType {
    WECHAT
}
