/*
 * Opens the native city list for the web page and returns the chosen city's name and uuid.
 * handleRequest turns the "from" param into a mode flag. showCityListSelect then routes to
 * "/city/list" with request code 8738 and registers a result listener on the BridgeUI. That
 * listener replies under the original request uuid when a result with the same code comes back.
 */
package com.ww.tars.core.bridge.channel

import android.content.Intent
import android.os.Bundle
import com.bralanix.appkit.ext.getStringExtraOrDefault
import com.bralanix.appkit.router.CitySelectFrom
import com.bralanix.appkit.router.Navigator
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.OnActivityResultListener
import java.lang.ref.WeakReference

/**
 * 城市列表选择 Channel
 */
class SwitchCityChannel: Channel() {
    override val channelName: String
        get() = javaClass.simpleName
    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        when (request.method) {
            "show" -> {
                val callbackId = request.uuid
                val from = request.params?.get("from") as String
                // Only the exact value "miniapp-pass-list" selects the PASS mode; any other string
                // selects DEFAULT.
                val pass = from == "miniapp-pass-list"
                showCityListSelect(ui, webViewRef, callbackId, pass)
            }
        }
    }

    private fun showCityListSelect(
        ui: BridgeUI?,
        reference: WeakReference<TWebView>,
        callbackId: String,
        pass: Boolean
    ) {
        ui?.activity?.let {activity->
            val bundle = Bundle()
            if (pass) {
                // The mode travels as the enum's ordinal Int under the key type_from.
                bundle.putInt("type_from", CitySelectFrom.PASS.ordinal)
            } else {
                bundle.putInt("type_from", CitySelectFrom.DEFAULT.ordinal)
            }

            Navigator.open(
                activity,
                "/city/list",
                bundle,
                requestCode = 8738,
            )
            ui!!.setActivityResultListener(object : OnActivityResultListener {
                override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
                    when (requestCode) {
                        // This code must match the requestCode passed to Navigator.open. The
                        // result code is not read, so only a non-null data Intent decides whether
                        // a reply goes out. Missing extras become empty strings in the reply.
                        8738 -> {
                            data?.let {
                                val cityName = data.getStringExtraOrDefault("countryName", "")
                                val cityUuid = data.getStringExtraOrDefault("key_city_uuid", "")
                                JsBridgeHelper.sendResponseRef(reference, JsResponse(
                                    callbackId,
                                    0,
                                    mapOf("cityName" to cityName, "cityUuid" to cityUuid)
                                ))
                            }
                        }
                    }
                }
            })
        }
    }
    companion object {
    }
}
