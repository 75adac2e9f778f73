/*
 * Mirrors the result of a member query as three nested levels: a member, its companies and each
 * company's locations. Every field is nullable, so absent parts stay null.
 */
package com.bralanix.serviceapi.bean.feature

import com.bralanix.serviceapi.bean.BaseModel

/** The result of the MemberQuery: a member with its companies and each company's locations. */
data class MemberData(var member: Member? = null) : BaseModel() {
    data class Member(
        var uuid: String? = null,
        var name: String? = null,
        var companies: List<Company>? = null
    ) : BaseModel()

    data class Company(
        var uuid: String? = null,
        var name: String? = null,
        var shortCode: String? = null,
        var locations: List<Location>? = null
    ) : BaseModel()

    /**
     * chineseName sits beside name, so one location carries both names.
     */
    data class Location(
        var uuid: String? = null,
        var name: String? = null,
        var chineseName: String? = null,
        var features: ArrayList<String>? = null
    ) : BaseModel()
}
