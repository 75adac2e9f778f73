package com.bralanix.serviceapi.bean

/**
 * The answer of a login: the tokens and the signed-in user.
 */
data class LoginBean(
    var accessToken: String = "",
    var refreshToken: String = "",
    var imToken: String = "",
    var user: UserBean? = null
) : BaseModel()
