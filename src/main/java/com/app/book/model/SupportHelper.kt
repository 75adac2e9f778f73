package com.app.book.model

/**
 * The concierge who answers support requests: the chat account and the name shown.
 */
data class SupportHelper(var imAccId: String? = null, var nickName: String? = null)
