package com.bralanix.serviceapi.bean.user

/**
 * Wraps one immutable code string; items are equal when codes match.
 */
data class FunctionItem(
    val code: String,
)
