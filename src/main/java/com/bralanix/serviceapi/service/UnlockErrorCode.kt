package com.bralanix.serviceapi.service

/** Server codes of the door service's unlock-type answer. */
enum class UnlockErrorCode(val code: Int) {
    /** The user's location has no unlocking through the app. */
    ERROR_NO_SUPPORT_LOCATION(1660),
    /** The user's identity must be verified again before unlocking. */
    ERROR_USER_RE_AUTHENTICATE(1661)
}
