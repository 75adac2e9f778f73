/*
 * Lets the page show or hide a loading indicator through BridgeUI, with "show" calling showLoading
 * and "dismiss" calling dismissLoading. Any other method is ignored, and no response is sent back
 * to JavaScript.
 */
package com.ww.tars.core.bridge.channel

import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

/**
 * @Description: 页面主动弹出loading
 */
class ActivityIndicatorChannel : Channel() {
    override val channelName: String
        get() = this::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        when (request.method) {
            "show" -> ui?.showLoading()
            "dismiss" -> ui?.dismissLoading()
        }
    }
}
