package com.bralanix.serviceapi.bean.building

/**
 * The price ranges offered in a city, in its currency.
 */
data class PricesResponse(
    val currency: String? = null,
    val prices: List<Price>? = null
)
