package com.bralanix.serviceapi.bean

/**
 * Which of the app's WeChat app ids a request uses (WeChatUtils.getAppIdConfig). Sent by name.
 */
enum class AppIdConfig {
    CN,
    GC
}
