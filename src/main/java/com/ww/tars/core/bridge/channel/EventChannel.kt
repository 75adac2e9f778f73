/*
 * Routes JavaScript bridge requests with the methods "on", "once", "emit" and "off" onto an event
 * bus, and ignores any other method. A subscription registers a callback with the BridgeUI under
 * the event name. Each message it receives sends its arg1 back to the web view, using the original
 * request's uuid, so a single JS request can get many responses. Emitting posts the args map to
 * the RxBus singleton under the event name. Unsubscribing asks the BridgeUI to drop the
 * registration for that name.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.OnRegisterCallback
import java.lang.ref.WeakReference

class EventChannel : Channel() {

    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        when (request.method) {
            "on" -> subscribeEvent(ui, webViewRef, request, false)
            "once" -> subscribeOnce(ui, webViewRef, request)
            "emit" -> {
                // A missing args map is replaced by an empty LinkedHashMap, so the posted message
                // payload is never null.
                emitEvent(request.params?.get("eventName").toString(), request.params?.get("args") as LinkedHashMap<String, Any>? ?: LinkedHashMap())
            }
            "off" -> {
                unregisterEvent(ui, request.params?.get("eventName").toString())
            }
        }
    }

    private fun subscribeOnce(ui: BridgeUI?, reference: WeakReference<TWebView>, request: JsRequest) {
        subscribeEvent(ui, reference, request, true)
    }

    /**
     * Every delivered message is answered with code 0 and the same request uuid. When isOnce is
     * true, the callback unregisters the event name right after sending its first response.
     */
    private fun subscribeEvent(ui: BridgeUI?, reference: WeakReference<TWebView>, request: JsRequest, isOnce: Boolean?) {
        val eventName = request.params?.get("eventName").toString()
        ui?.registerRxMessage(eventName, object : OnRegisterCallback {
            override fun onMessage(rxMessage: RxMessage) {
                JsBridgeHelper.sendResponseRef(reference, JsResponse(request.uuid, 0, rxMessage.arg1))
                // A "once" subscription removes itself after the first message
                if (isOnce == true) {
                    unregisterEvent(ui, eventName)
                }
            }
        })

    }

    private fun unregisterEvent(ui: BridgeUI?, eventName: String?) {
        // With a null ui or a null event name, nothing happens.
        eventName?.let { event -> ui?.unregister(event) }
    }

    private fun emitEvent(eventName: String?, params: LinkedHashMap<String, Any>?) {
        eventName?.let { event ->
            RxBus.getInstance().post(event, RxMessage(event, params as Any))
        }
    }

    override val channelName: String
        get() = EventChannel::class.java.simpleName
}
