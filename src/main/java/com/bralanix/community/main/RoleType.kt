package com.bralanix.community.main

/** The access level the community pager was last built for. */
enum class RoleType {
    UNDEFINED,
    MEMBER,
    GUEST
}
