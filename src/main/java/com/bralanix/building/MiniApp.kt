package com.bralanix.building

import android.view.View

/**
 * The building's mini apps (guest registration) open only for a logged-in member; null when no
 * login service is registered.
 */
fun View.isMiniAppEnable(): Boolean? = checkLogin(this)
