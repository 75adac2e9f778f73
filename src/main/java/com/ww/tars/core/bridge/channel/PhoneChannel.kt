/*
 * Handles the dial bridge call by reading a number from the request parameters and opening the
 * dialer with it; any other method is ignored.
 */
package com.ww.tars.core.bridge.channel

import com.blankj.utilcode.util.PhoneUtils
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.ext.toStringOrEmpty
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

class PhoneChannel : Channel() {

    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        when (request.method) {
            "dial" -> dialNumber(request)
        }
    }

    fun dialNumber(request: JsRequest) {
        // A missing number parameter becomes an empty string, and then nothing is dialed.
        val number = request.params?.get("number").toStringOrEmpty()
        if (number.isNotEmpty()) {
            PhoneUtils.dial(number)
            TrueAny(Unit)
        } else {
            FalseAny
        }
    }

    override val channelName: String
        get() = PhoneChannel::class.java.simpleName
}
