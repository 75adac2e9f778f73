/*
 * Answers the getConstants bridge call with a JSON description of the app and device: app version,
 * Android release, serial, manufacturer plus model, and brand. The JSON goes into a JsResponse
 * with code 0 and is sent back to the calling web view.
 */
package com.ww.tars.core.bridge.channel

import android.os.Build
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.JsonUtils
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

class PlatformChannel : Channel() {

    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        val method = request.method
        when (method) {
            "getConstants" -> {
                // isTesting is always the string "false", not a boolean.
                val isTesting = "false"
                val version: String = DataManager.getInstance().getVersionName() ?: ""
                val osVersion = android.os.Build.VERSION.RELEASE
                val serialNumber = Build.SERIAL ?: ""
                // Joins manufacturer and model with a space, so "ACME" and "X1" give "ACME X1".
                val model = android.os.Build.MANUFACTURER + ' ' + android.os.Build.MODEL
                val brand = android.os.Build.BRAND

                val platformInfo =
                    Platform(isTesting, version, osVersion, serialNumber, model, brand)

                val returnValue = JsonUtils.toJson(platformInfo)
                val responseV2 = JsResponse(request.uuid, 0, returnValue)
                JsBridgeHelper.sendResponseRef(webViewRef, responseV2)
            }
        }
    }

    data class Platform(
        val isTesting: String,
        val version: String,
        val osVersion: String,
        val Serial: String,
        val Model: String,
        val Brand: String
    )

    /**
     * A fixed name, unlike the class simple name returned by the payment and phone channels.
     */
    override val channelName: String
        get() = "PlatformConstant"
}
