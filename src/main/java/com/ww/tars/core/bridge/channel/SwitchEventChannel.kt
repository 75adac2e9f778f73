/*
 * Serves three web bridge channels from one class, choosing behaviour first by the channel name
 * given to the constructor and then by the request method. Location requests are answered at once
 * with the current latitude and longitude. Country-code and location-picker requests open a native
 * screen through Navigator and reply later from an activity-result listener registered on the
 * BridgeUI. Each reply carries the request's uuid and status 0 and is sent through JsBridgeHelper
 * using the weak WebView reference. filterChannelName lets callers check a name before building an
 * instance.
 */
package com.ww.tars.core.bridge.channel

import android.content.Intent
import android.os.Bundle
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.router.Navigator
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.DataConvertUtils
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.OnActivityResultListener
import java.lang.ref.WeakReference

class SwitchEventChannel(override val channelName: String) : Channel() {
    override fun handleRequest(
        request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?
    ) {
        // An unmatched channel name or method falls through and sends no response to the page.
        when (channelName) {
                "LocationChannel" -> when (request.method) {
                "get" -> {
                        handleLocation(ui, webViewRef, request)
                    }
            }

                "SwitchCountryCodeChannel" ->  when (request.method) {
                "selectCountryCode" -> {
                        handleCountryCode(ui, webViewRef, request)
                    }
            }
            "SwitchLocationChannel" ->  when (request.method) {
                "show" -> {
                        handleShowLocationPicker(ui, webViewRef, request)
                    }
            }
        }
    }

    private fun handleLocation(
        ui: BridgeUI?, reference: WeakReference<TWebView>, request: JsRequest
    ) {
        ui?.activity?.let { activity ->
            GpsLiveData().observe(activity, this::onLocationChanged)
            // Missing coordinates are sent as empty strings rather than left out, so the page
            // always receives both keys.
            val location = GpsLiveData().getGpsInfo()
            JsBridgeHelper.sendResponseRef(
                reference, JsResponse(request.uuid, 0, hashMapOf(
                    "latitude" to (location?.get("latitude") ?: ""),
                    "longitude" to (location?.get("longitude") ?: "")
                ))
            )
        }
    }

    private fun handleCountryCode(
        ui: BridgeUI?, reference: WeakReference<TWebView>, request: JsRequest
    ) {
        ui?.activity?.let { activity ->
            Navigator.open(activity, "/login/country", requestCode = 1)
        }
        // The listener ignores resultCode, and only request code 1 with a non-empty parsed result
        // produces a reply, so a cancelled pick sends nothing.
        ui?.setActivityResultListener(object : OnActivityResultListener{
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == 1) {
                    DataConvertUtils.parseCountryCode(data).takeIf { it.isNotEmpty() }?.let {
                        JsBridgeHelper.sendResponseRef(reference, JsResponse(request.uuid, 0, it))
                    }
                }
            }
        })
    }

    private fun handleShowLocationPicker(
        ui: BridgeUI?, reference: WeakReference<TWebView>, request: JsRequest
    ) {
        ui?.activity?.let { activity ->
            val buildingGroup = (request.params?.get("buildingGroup") ?: "") as String
            val cityList = request.params?.get("cityList") as? ArrayList<LinkedHashMap<String, Any>>
            var cityName = request.params?.get("cityName")?.toString()
            var cityUuid = request.params?.get("cityUuid")?.toString()
            // The fallback runs only when neither name nor uuid was supplied, and each value is
            // taken separately from the first city that has a non-empty one. For example, cities
            // [{name:"", uuid:"a"}, {name:"B", uuid:"c"}] give name "B" and uuid "a".
            if((cityName.isNullOrEmpty() && cityUuid.isNullOrEmpty()) && cityList != null){
                for (city in cityList){
                    if (cityName.isNullOrEmpty()) {
                        cityName = city["name"]?.toString() ?: ""
                    }
                    if (cityUuid.isNullOrEmpty()) {
                        cityUuid = city["uuid"]?.toString() ?: ""
                    }
                }
            }
            val bundle = Bundle().apply {
                putBoolean("bundle_flag", true)
                putString("bundle_data", buildingGroup)
                // Only the number of cities is passed on, and the city entries themselves stay in
                // the request.
                putInt("bundle_number", cityList?.size ?: 0)
                putString("countryCode", cityUuid)
                putString("countryName", cityName)
            }

            Navigator.open(activity, "/location/select/single", bundle, requestCode = 2)
        }
        ui?.setActivityResultListener(object : OnActivityResultListener{
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Request code 2 separates this result from the country-code screen, which uses 1.
                if (requestCode == 2) {
                    DataConvertUtils.parseLocation(data).takeIf { it.isNotEmpty() }?.let {
                        JsBridgeHelper.sendResponseRef(reference, JsResponse(request.uuid, 0, it))
                    }
                }
            }
        })
    }

    private val className: String = SwitchEventChannel::class.java.simpleName

    // Location updates are not used; the observer does nothing.
    private fun onLocationChanged(location: Any?) {}


    companion object {
        /**
         * Returns the name unchanged when it is one of the three handled here and an empty string
         * otherwise, so "ToastMessage" gives "".
         */
        fun filterChannelName(channelName: String): String {
            val isSupportChannel = when (channelName) {
                "LocationChannel", "SwitchCountryCodeChannel", "SwitchLocationChannel" -> {
                    true
                }
                else -> {
                    false
                }
            }
            return if (isSupportChannel) {
                channelName
            } else {
                ""
            }
        }
    }
}
