/*
 * Checks user login through the router's login service; null when no service exists.
 */
package com.bralanix.building

import android.view.View
import com.bralanix.appkit.router.RouterPath

fun checkLogin(view: View? = null, source: String = ""): Boolean? {
    return RouterPath.getLoginService()?.checkUserLogin(view, source)
}
