/*
 * Receives JSON messages from page JavaScript on the WebView's bridge thread, parses them into
 * JsRequest and posts the work to the main thread. There a Channel is chosen by channel name:
 * three name-checked channels are built fresh for each request, and all others come from
 * ChannelManageUtils. A parse failure is answered with code -2 under a newly generated uuid. The
 * view and activity are held weakly.
 */
package com.ww.tars.core.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.fasterxml.jackson.core.JsonProcessingException
import com.bralanix.foundation.JsonUtils
import com.ww.tars.core.MiniAppActivity
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.channel.Channel
import com.ww.tars.core.bridge.channel.GuestModuleEventChannel
import com.ww.tars.core.bridge.channel.ImageOperateChannel
import com.ww.tars.core.bridge.channel.SwitchEventChannel
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.util.ChannelManageUtils
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

/**
 * @Description:  对应h5 的JSBridge 如果命名相同
 */
class TarsJsInterface(webView: TWebView, activity: MiniAppActivity) {
    private val interfaceName = "TarsJsInterface"
    /**
     * Weak references let posted work find the view or activity gone instead of keeping them
     * alive.
     */
    private val webViewRef = WeakReference<TWebView>(webView)
    private val activityRef = WeakReference<MiniAppActivity>(activity)
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // Page scripts call into this object under this name; jsCallbackFormat is the callback
        // script template whose %s takes the response, and both setters are private.
        var jsBridgeName: String = "internalMiniAppJsBridge"
            private set
        var jsCallbackFormat: String = "internalMiniAppJsBridgeCallback('%s')"
            private set
    }

    /**
     * 注意这里是子线程,不要更改UI
     * 另外不要假设接口api调用的顺序，没有保证
     */
    @JavascriptInterface
    @Throws(JsonProcessingException::class)
    fun postMessage(message: String?) {
        try {
            // A null message throws NullPointerException from !!, which the RuntimeException catch
            // answers like a parse failure.
            val jsRequest: JsRequest = JsonUtils.fromJson(message!!, JsRequest::class.java)
            mainHandler.post {
                // prepare runs before every lookup because TWebView.destroy releases the registry.
                ChannelManageUtils.instance.prepare()
                // Each branch matches only when its helper returns a value equal to the channel
                // string itself.
                val selectedChannel: Channel? = when (jsRequest.channel) {
                    SwitchEventChannel.filterChannelName(jsRequest.channel) -> SwitchEventChannel(jsRequest.channel)
                    ImageOperateChannel.validChannelName(jsRequest.channel) -> ImageOperateChannel(jsRequest.channel)
                    GuestModuleEventChannel.validateChannelName(jsRequest.channel) -> GuestModuleEventChannel(jsRequest.channel)
                    else -> ChannelManageUtils.instance.getChannel(jsRequest.channel)
                }
                // An unknown channel yields null and the request is dropped with no response.
                selectedChannel?.handleRequest(jsRequest, webViewRef, activityRef.get())
            }
        } catch (e: RuntimeException) {
            // Only errors thrown on the calling thread reach this catch; failures inside the
            // posted block happen later on the main thread.
            val errorResponse = JsBridgeHelper.createResponse(
                -2,
                JsBridgeHelper.newUuid(),
                e.message
            )
            JsBridgeHelper.sendResponseRef(webViewRef, errorResponse)
        }
    }
}
