/*
 * Shows a native toast for a page's ToastMessage request using the bridge UI's activity, and sends
 * no response back to the page.
 */
package com.ww.tars.core.bridge.channel

import com.blankj.utilcode.util.LogUtils
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.appkit.utils.ToastUtil
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

internal class ToastChannel : Channel() {

    override fun handleRequest(
        request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?
    ) {
        when (request.method) {
            "ToastMessage" -> showToast(request, ui)
        }
    }

    private fun showToast(request: JsRequest, ui: BridgeUI?) {
        runCatching {
            ui?.let {
                val message = (request.params?.get("message") ?: "").toString()
                // A missing level counts as "info", and any value other than "success" or "error"
                // maps to type 1, so "warning" displays the same as "info".
                val toastType = when (request.params?.get("level") ?: "info") {
                    "success" -> 0
                    "error" -> 2
                    else -> 1
                }

                ToastUtil.getInstance().show(it.activity, message, toastType)
            }
        }.onFailure {
            LogUtils.e("ToastMessage", it.message?.toStringOrEmpty())
        }
    }


    override val channelName: String
        get() = "ToastMessage"
}
