/*
 * Handles "open" for contact actions. Type "link" opens params.link through AppUtil.openUrl, and
 * type "email" composes mail to params.email with params.title. Nothing runs without an activity
 * or params.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.appkit.utils.AppUtil
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

/**
 * 联系我们
 */
class BusinessCooperationChannel : Channel() {
    override val channelName: String
        get() = this::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        when (request.method) {
            "open" -> dispatchContact(request, ui)
        }
    }

    private fun dispatchContact(request: JsRequest, ui: BridgeUI?) {
        ui?.activity?.apply {
            request.params?.let { callData ->
                val callType = callData["type"].toString()
                when {
                    callType == "link" -> AppUtil.openUrl(
                        this@apply,
                        callData["link"].toString()
                    )
                    callType == "email" -> AppUtil.sendEmail(
                        this@apply,
                        callData["email"].toString(),
                        callData["title"].toString()
                    )
                }
            }
        }
    }
}
