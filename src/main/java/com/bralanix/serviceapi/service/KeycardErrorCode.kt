package com.bralanix.serviceapi.service

/** Server codes of the key-card service that callers handle apart. */
enum class KeycardErrorCode(val code: Int) {
    /** The ID-card check against the authoritative data failed three times. */
    ERROR_AUTHORITATIVE_DATA_THREE(1670)
}
