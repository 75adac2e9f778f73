/*
 * Handles "open" by reading androidLink. An API deep link goes to DeepLinkUtils, an http URL opens
 * the /web/view route, and anything else shows path-not-found in debug builds only.
 */
package com.ww.tars.core.bridge.channel

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.router.Navigator
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.util.DeepLinkUtils
import java.lang.ref.WeakReference

/**
 * 打开 app 内 API
 */

class AppLinkChannel : Channel() {
    override val channelName: String
        get() = this::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        when (request.method) {
            "open" -> {
                // runCatching swallows every failure here, and the page gets no response in any
                // case.
                runCatching {
                    // A missing or non-string value becomes "", which starts with no "http", so
                    // unless isApiLink accepts it, release builds do nothing.
                    val androidLink = request.params?.get("androidLink") as? String ?: ""
                    val uri = Uri.parse(androidLink)
                    val webActivity = ui?.activity
                    webActivity?.let {
                        if (DeepLinkUtils.isApiLink(uri)) {
                            DeepLinkUtils.handleUri(webActivity, uri)
                        } else if (androidLink.startsWith("http")) {
                            openWebView(webActivity, androidLink)
                        } else if (AppConfig.isDebug()) {
                            Navigator.openPathNotFound(webActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * The route reads the target from "url"; "bundle_flag" is always set to true.
     */
    private fun openWebView(context: Context, url: String) {
        val webBundle = Bundle()
        webBundle.putString("url", url)
        webBundle.putBoolean("bundle_flag", true)
        Navigator.open(context, "/web/view", webBundle)
    }

}
