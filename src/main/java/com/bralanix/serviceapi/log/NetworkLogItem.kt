/*
 * Immutable record of one logged request/response pair and the time it was added.
 */
package com.bralanix.serviceapi.log

data class NetworkLogItem(
	val request: String,
	val response: String,
	val timestamp: Long
)
