package com.bralanix.appkit.model

/**
 * One segment of a post or comment: contentType TEXT, URL, REMIND (a mention) or REPLY; content
 * is its text or link, userId and nickName the mentioned user.
 */
data class MentionableContent(
    val contentType: String?,
    val content: String,
    val originUrl: String?,
    val userId: String?,
    val nickName: String?
)
