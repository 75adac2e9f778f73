package com.bralanix.serviceapi.utils

import com.bralanix.serviceapi.log.TokenExpiredLogPool
import com.bralanix.serviceapi.service.IUserModuleService

/**
 * Ends a login that the server no longer accepts. The user module does the work; RouterPath hands
 * its service over at start (init), and without it both calls do nothing.
 */
object QuiteLoginUtils {

    private var userService: IUserModuleService? = null

    fun init(userService: IUserModuleService?) {
        this.userService = userService
    }

    /**
     * The token expired ("TOKEN_EXPIRED") or the server asks for a new login ("RE_LOGIN"): the
     * user is told so and taken to the login.
     */
    fun quietLogin(reason: String) {
        TokenExpiredLogPool.addLog("QuiteLoginUtils", "quietLogin: $reason")
        userService?.showUserReLoginDialog(reason)
    }

    /** The login was refused: log out. */
    fun logout() {
        userService?.logout()
    }
}
