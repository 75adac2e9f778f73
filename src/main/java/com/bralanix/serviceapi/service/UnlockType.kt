package com.bralanix.serviceapi.service

/** Ways a door opens, as the door service names them. */
enum class UnlockType {
    QR_CODE,
    APP,
    FACE
}
