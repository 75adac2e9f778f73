package com.ww.tars.core.bridge.channel

/** The kinds of share a page asks for, by the type value it sends. */
enum class ShareType(val value: String) {
    TYPE_WECHAT_URL_SHARING("wechatUrlSharing"),
    TYPE_WECHAT_MINI_PROGRAM_SHARING("wechatMiniProgramSharing"),
    TYPE_FAPIAO_SHARING("fapiaoSharing")
}
