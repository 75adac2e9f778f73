package com.bralanix.appkit.model

/** Key card states as the key-card service names them. */
enum class KeyCardStatus {
    ACTIVE,
    NOTACTIVE
}
