package com.bralanix.appkit.model

/** Identity verification states as the backend names them. */
enum class VerificationStatus {
    SUCCEEDED
}
