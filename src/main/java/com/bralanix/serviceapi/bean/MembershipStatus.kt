package com.bralanix.serviceapi.bean

/** Membership states as a membership's status names them. */
enum class MembershipStatus {
    ACTIVE,
    INACTIVE
}
