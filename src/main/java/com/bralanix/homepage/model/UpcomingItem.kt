package com.bralanix.homepage.model

/**
 * A booking of the user that is still ahead: room, desk, guest visit or pass. route is where
 * opening it goes, with refId; timeText and itemWidth are set for the card before it is shown.
 */
data class UpcomingItem(
    val refId: String = "",
    val title: String? = null,
    val locationName: String? = null,
    val startTime: Long = 0,
    val route: String? = null,
    var timeText: String? = null,
    var itemWidth: Int = 0
)
