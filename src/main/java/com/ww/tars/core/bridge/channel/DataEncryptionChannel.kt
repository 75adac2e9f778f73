/*
 * Handles "encrypt". It encrypts params.data with params.publickey through ClientSideEncrypter and
 * replies with {"encrypted": result} and code 0.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.appkit.adyen.ClientSideEncrypter
import com.bralanix.appkit.ext.toStringOrEmpty
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

/**
 *
 * 数据加密
 */

class DataEncryptionChannel : Channel() {
    companion object {}

    override val channelName: String
        get() = this::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        when (request.method) {
            "encrypt" -> encryptData(request, webViewRef)
        }
    }

    private fun encryptData(request: JsRequest, webViewRef: WeakReference<TWebView>) {
        val publicKey = request.params?.get("publickey").toStringOrEmpty()
        val data = request.params?.get("data").toStringOrEmpty()
        // A new encrypter is built from the given key on each request, so no key state carries
        // over between calls.
        val encrypted =
            ClientSideEncrypter(publicKey).encrypt(data)
        val result = hashMapOf<String, Any>("encrypted" to encrypted)
        // Replying under the request's own uuid lets the page match the result to its callback;
        // the weak reference is resolved inside sendResponseRef.
        JsBridgeHelper.sendResponseRef(webViewRef, JsResponse(request.uuid, 0, result))
    }
}
