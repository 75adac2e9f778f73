package com.bralanix.serviceapi.bean

/** Membership types as the user's membershipType names them. */
enum class MembershipType {
    BASIC,
    PASS,
    PHYSICAL,
    LXWE,
    MXWE,
    WEWORK_EMPLOYEE
}
