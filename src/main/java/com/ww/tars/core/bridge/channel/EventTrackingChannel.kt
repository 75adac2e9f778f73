/*
 * Forwards analytics events from web pages. The params of an "eventTracking" request are copied
 * into a flat string map and passed to AnalyticsUtil. "screen_view" events go to the
 * screen-tracking call, and every other event type goes to the generic trackEvent call.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.GsonUtil
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

/**
 * 事件跟踪通道协议
 */
class EventTrackingChannel : Channel() {

    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        when (request.method) {
            "eventTracking" -> trackEvent(request)
        }
    }

    /**
     * With null params, nothing is tracked.
     */
    private fun trackEvent(request: JsRequest) {
        request.params?.let {
            // Only these four keys are copied, and absent ones are left out rather than set empty.
            // add_properties is serialized to a JSON string because the map holds only strings.
            val keysValues = HashMap<String, String>()
            it["object"]?.let { o -> keysValues["object"] = o.toString() }
            it["feature"]?.let { o -> keysValues["feature"] = o.toString() }
            it["screen_name"]?.let { o -> keysValues["screen_name"] = o.toString() }
            it["add_properties"]?.let { o ->
                val toJson = GsonUtil.getInstance().toJsonTree(o as Map<String, Any>).toString()
                keysValues["add_properties"] = toJson
            }
            val eventType = it["event_type"].toString()

            if (eventType == "screen_view") {
                AnalyticsUtil.trackScreenEvent(eventType, keysValues)
            } else {
                AnalyticsUtil.trackEvent(eventType, keysValues)
            }
        }
    }

    override val channelName: String
        get() = EventTrackingChannel::class.java.simpleName
}
