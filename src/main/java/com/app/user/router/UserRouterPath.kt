package com.app.user.router

/**
 * Routes and extras the user screens hand to the login module: the email screen (/login/email)
 * opened from the profile editor, which returns to the profile, and the bind-mobile return to the
 * editor.
 */
object UserRouterPath {
    const val pagePath = "/login/email"
    const val pageKey = "inputEmailIntentType"
    const val pageValue = "inputEmailUserEdit"

    object BindMobile {
        const val paramName = "bindMobileIntentType"
        const val paramValue = "bindMobileUserEdit"
    }
}
