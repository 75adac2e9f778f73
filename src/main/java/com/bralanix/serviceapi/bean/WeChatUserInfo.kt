/*
 * Holds a WeChat user's sex and nickname, both nullable; only the nickname can be reassigned.
 */
package com.bralanix.serviceapi.bean

data class WeChatUserInfo(
    val sex: String?,
    var nickName: String?
)
