/*
 * Describes a user's company membership; Java-serializable, mostly nullable fields.
 */
package com.bralanix.serviceapi.bean.user

import java.io.Serializable

/**
 * The three Boolean fields have no default and must be passed; id defaults to -1.
 */
data class UserCompanyBean (
    val aliases: String? = "",
    val appDefaultCompany: Boolean?,
    val enabled: Boolean?,
    val id: Int? = -1,
    val membershipType: String = "",
    val name: String? = "",
    val seatActive: Boolean?,
    val seatKind: String? = "",
    val shortCode: String? = "",
    val uuid: String? = ""
) : Serializable
