package com.app.message.model

/**
 * One notification of the list: its text and time, and where opening it goes (path with targetId,
 * url, params or miniAppId).
 */
data class NotificationMessageItemModel(
    val messageId: String? = null,
    val content: String? = null,
    val noticeType: String? = null,
    val createdAt: String? = null,
    val isRead: Boolean = false,
    val path: String = "",
    val targetId: String? = null,
    val url: String? = null,
    val params: HashMap<String, Any?> = HashMap(),
    val miniAppId: String? = null
)
