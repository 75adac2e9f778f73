package com.bralanix.serviceapi.bean

/**
 * The answer of a login: the tokens and the signed-in user, or, when the login needs another step,
 * the flag of that step (LoginMainViewModel.navigateAfterLogin checks them in this order).
 */
data class LoginBean(
    var accessToken: String = "",
    var refreshToken: String = "",
    var imToken: String = "",
    var user: UserBean? = null,
    var inputMobile: Boolean? = null,
    var inputEmail: Boolean? = null,
    var checkEmail: Boolean? = null,
    var inputInvitationCode: Boolean? = null,
    var isNeedRegister: Boolean? = null,
    /** Given back by a third-party login that found no user; the bind step sends it again. */
    var thirdPartyToken: String? = null
) : BaseModel()
