/*
 * Records the uuid of every LifeCycle request on the WebView and sends no reply; if the WebView is
 * already gone, the request is dropped.
 */
package com.ww.tars.core.bridge.channel

import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

class LifeCycleChannel : Channel() {
    override val channelName: String
        get() = "LifeCycle"

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        webViewRef.get()?.addUuid(request.uuid)
    }
}
