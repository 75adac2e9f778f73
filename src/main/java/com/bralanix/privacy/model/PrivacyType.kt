package com.bralanix.privacy.model

/** Which list the block screen shows: hidden members or blocked members. */
enum class PrivacyType {
    HIDE,
    BLOCK
}
