package com.app.wwc.model

/** The kinds of bottom tab; value is what TabModel.type holds. */
enum class TabType(val value: String) {
    HOME("home"),
    DISCOVER("discover"),
    UNLOCK("unlock"),
    TOUR_BOOKING("tour_booking"),
    MESSAGE("message"),
    ME("me")
}
