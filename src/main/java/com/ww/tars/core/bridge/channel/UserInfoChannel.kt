/*
 * Answers a page's getUserInfo request with the active user's fields as a map, replying with
 * status 0 through the weak WebView reference.
 */
package com.ww.tars.core.bridge.channel

import com.google.gson.reflect.TypeToken
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.foundation.GsonUtil
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

class UserInfoChannel : Channel() {

    override fun handleRequest(
        request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?
    ) {
        when (request.method) {
            "getUserInfo" -> {
                // The user object is serialised to a Gson tree and read back as a map, so its
                // fields reach the page as plain key-value pairs.
                val userinfo: Map<String, Any> = GsonUtil.getInstance().fromJson(
                    GsonUtil.getInstance().toJsonTree(ActiveUserManager.getActiveUser()),
                    object : TypeToken<Map<String, Any>>() {}.type
                )
                val jsResponse = JsResponse(request.uuid, 0, userinfo)
                JsBridgeHelper.sendResponseRef(webViewRef, jsResponse)
            }
        }
    }

    /**
     * The channel name is the class's simple name, "UserInfoChannel".
     */
    override val channelName: String
        get() = UserInfoChannel::class.java.simpleName

}
