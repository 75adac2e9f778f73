package com.bralanix.serviceapi.bean

/** A push message's broker payload: data is the link the message opens. */
data class BrokerBean(val data: String? = null)
