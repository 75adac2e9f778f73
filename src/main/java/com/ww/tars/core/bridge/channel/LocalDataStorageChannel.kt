/*
 * Lets page scripts save, read, delete and clear string values in WWKV storage by key. Only
 * getItem replies, with {"value": stored}, using an empty default when the key is unset.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.foundation.WWKV
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

class LocalDataStorageChannel : Channel() {
    companion object {}

    override val channelName: String
        get() = LocalDataStorageChannel::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        when (request.method) {
            "saveItem" -> {
                val value = request.params?.get("value")
                // saveItem is skipped when "value" is absent. Non-string values are stored as
                // their toString text, so 42 becomes "42".
                value?.let {
                    val valueStr = it.toString()

                    // A missing key becomes the literal "null" through toString, so all such calls
                    // share one entry. The same applies to the getItem and removeItem keys.
                    val key = request.params?.get("key").toString()
                    saveItem(key, valueStr)
                }
            }
            "getItem" -> {
                val key = request.params?.get("key").toString()
                val value = WWKV.get(key, "")
                val map = hashMapOf("value" to value)

                JsBridgeHelper.sendResponseRef(webViewRef, JsResponse(request.uuid, 0, map))
            }
            "removeItem" -> {
                val key = request.params?.get("key").toString()
                WWKV.remove(key)
            }
            "removeAll" -> {
                WWKV.clearAll()
            }
        }
    }

    fun saveItem(key: String?, value: String) {
        WWKV.putString(key.toString(), value)
    }
}
