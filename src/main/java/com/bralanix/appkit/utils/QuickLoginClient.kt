package com.bralanix.appkit.utils

/**
 * Client of the carrier one-click login, whose authorisation screen belongs to the carrier's SDK.
 * That SDK is not part of this build, so no such screen is ever open.
 */
object QuickLoginClient {

    /** Closes the one-click authorisation screen after a bind finished elsewhere; none is open here. */
    fun quitActivity2() = Unit
}
