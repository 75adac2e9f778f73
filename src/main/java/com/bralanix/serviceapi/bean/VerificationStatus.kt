package com.bralanix.serviceapi.bean

/** Identity verification states as the backend names them. */
enum class VerificationStatus {
    SUCCEEDED
}
