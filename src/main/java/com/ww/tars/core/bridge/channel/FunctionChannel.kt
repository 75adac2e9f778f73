/*
 * Exposes two device functions to web pages, and both act only when a BridgeUI is present. "paste"
 * puts the request's text into the system clipboard. "getLocation" asks for coarse and fine
 * location permission through the hosting CommonActivity and replies with latitude and longitude.
 * The location reply always has code 0 and uses fixed fallback coordinates when permission is
 * denied or a GPS value is empty.
 */
package com.ww.tars.core.bridge.channel

import android.Manifest
import android.widget.Toast
import com.blankj.utilcode.util.ClipboardUtils
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.utils.ToastUtil
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

/**
 * 功能通道协议
 */
class FunctionChannel : Channel() {

    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        when (request.method) {
            "paste" -> copyText(request, webViewRef, ui)
            "getLocation" -> requestLocation(request, webViewRef, ui)
        }
    }

    /**
     * 拷贝字符
     * @param request JsRequest
     * @param webViewRef WeakReference<TWebView>
     * @param ui BridgeUI?
     */
    private fun copyText(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        ui?.let {
            // The "text" param is converted with toStringOrEmpty before copying, and no response
            // is sent back to the page.
            ClipboardUtils.copyText(request.params?.get("text").toStringOrEmpty())
        }
    }


    /**
     * 请求地址
     * @param request JsRequest
     * @param webViewRef WeakReference<TWebView>
     * @param ui BridgeUI?
     */
    private fun requestLocation(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        ui?.let {
            // The cast means the hosting activity must be a CommonActivity, or a
            // ClassCastException is thrown. Exactly one of the two callbacks below replies to the
            // request.
            val activity = it.activity as CommonActivity
            activity.requestPermissions(object : CommonActivity.PermissionCallback {
                override fun onPermissionDenied() {
                    ToastUtil.getInstance().show(activity, activity.baseContext.getString(R.string.location_permission_denied), Toast.LENGTH_LONG)
                    // On denial the page still receives a code-0 response, with the same fallback
                    // coordinates that the granted path uses.
                    val data = HashMap<String, Any>()
                    data["latitude"] = "31.239658843127756"
                    data["longitude"] = "121.49971691534425"
                    val response = JsResponse(request.uuid, 0, data)
                    JsBridgeHelper.sendResponseRef(webViewRef, response)
                }

                override fun onPermissionGranted() {
                    val data = HashMap<String, Any>()
                    // Each grant creates a new GpsLiveData and reads its GPS info once.
                    val gps = GpsLiveData().getGpsInfo()

                    val latitude = gps?.get("latitude").toStringOrEmpty()
                    val longitude = gps?.get("longitude").toStringOrEmpty()

                    // Each coordinate falls back on its own. For example, a real latitude with an
                    // empty longitude sends the real latitude together with the fallback
                    // longitude.
                    data["latitude"] = if (latitude.isNullOrEmpty()) "31.239658843127756" else latitude
                    data["longitude"] = if (longitude.isNullOrEmpty()) "121.49971691534425" else longitude

                    val response = JsResponse(request.uuid, 0, data)
                    JsBridgeHelper.sendResponseRef(webViewRef, response)
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    override val channelName: String
        get() = FunctionChannel::class.java.simpleName

}
