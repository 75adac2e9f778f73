/*
 * Pairs a list row's view type with its payload, both optional.
 */
package com.bralanix.calendar.model

data class BookingItemModel(
    val itemType: Int = 0,
    val data: Any? = null
)
