package com.bralanix.homepage.model

/** A home function tool; code is the function code the backend lists for the user. */
enum class FunctionType(val code: String) {
    BOOK_ROOM("BOOK_ROOM"),
    BOOK_DESK("BOOK_DESK"),
    REGISTER_GUEST("REGISTER_GUEST"),
    PASS("PASS"),
    PASS_BOOKING("PASS_BOOKING"),
    MY_BOOKINGS("MY_BOOKINGS"),
    EVENT("EVENT"),
    MY_BUILDING("MY_BUILDING"),
    MY_ACCOUNT("MY_ACCOUNT"),
    CREDIT("CREDIT"),
    NOTIFICATION("NOTIFICATION"),
    SUPPORT("SUPPORT"),
    BENEFIT("BENEFIT"),
    RESERVATION_VISIT("RESERVATION_VISIT"),
    WE_LIFE("WE_LIFE"),
    COOPERATION_INQUIRY("COOPERATION_INQUIRY"),
    VR_PREVIEW("VR_PREVIEW");

    companion object {
        fun fromCode(code: String?): FunctionType? = values().firstOrNull { it.code == code }
    }
}
