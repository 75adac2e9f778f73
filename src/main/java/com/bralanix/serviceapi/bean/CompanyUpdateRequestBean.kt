/*
 * Holds optional, Java-serializable company profile fields, any of which may be null.
 */
package com.bralanix.serviceapi.bean

import java.io.Serializable

data class CompanyUpdateRequestBean(
    var visible: Boolean?,
    var logo: String?,
    var description: String?,
    var website: String?,
    var email: String?,
    var phone: String?
) : BaseModel(), Serializable
