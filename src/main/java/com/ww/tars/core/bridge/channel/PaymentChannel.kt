/*
 * Handles payment bridge calls from web pages: WeChat Pay, Alipay, and a lookup of the WeChat app
 * id. Both payment branches first store the request uuid on the web view, then start the payment
 * without replying directly. Alipay runs its blocking SDK call on a new thread and posts the
 * result to the UI's JS handler. WeChat Pay launches the payment and registers a wxPayStatus
 * listener that builds a code-and-message map for the web view. Only the app-id lookup answers at
 * once through JsBridgeHelper.
 */
package com.ww.tars.core.bridge.channel

import com.alipay.sdk.app.PayTask
import com.bralanix.appkit.ext.NotNullAny
import com.bralanix.appkit.ext.NullAny
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.foundation.GsonUtil
import com.bralanix.serviceapi.bean.PayBean
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.OnRegisterCallback
import java.lang.ref.WeakReference

class PaymentChannel : Channel() {

    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        val method = request.method
        when (method) {
            "wxpay" -> {
                webViewRef.get()?.setPayCallbackUuid(request.uuid)
                // A missing paymentSignature becomes the text "null", which Gson parses to a null
                // bean, so startWeChatPayment skips launching the payment but still registers its
                // listener.
                val paymentSignature = request.params?.get("paymentSignature").toString()
                val paymentBean = GsonUtil.getInstance().fromJson(paymentSignature, PayBean::class.java)
                startWeChatPayment(ui, paymentBean, webViewRef.get())
            }
            "alipay" -> {
                webViewRef.get()?.setPayCallbackUuid(request.uuid)
                // A missing schemaUrl falls back to an empty string, which is still handed to the
                // Alipay SDK.
                val alipayUrl = request.params?.get("schemaUrl") ?: ""
                println("schemaUrl ::: " + request.params?.get("schemaUrl"))
                startAlipayPayment(ui, alipayUrl.toString())
            }
            "getWeChatAppId" -> {
                val activity = ui?.activity
                if (activity != null) {
                    val responseMap = mapOf(
                        "wechatAppId" to WeChatUtils.getAppId(activity, false))
                    // Replies with result code 0 and the app id; when no activity is attached, no
                    // response is sent at all.
                    JsBridgeHelper.sendResponseRef(webViewRef, JsResponse(request.uuid, 0, responseMap))
                    NotNullAny(Unit)
                } else {
                    NullAny
                }
            }
        }
    }

    private fun startAlipayPayment(ui: BridgeUI?, schemaUrl: String) {
        ui?.let {
            val run = Runnable {
                runAlipayPayment(it, schemaUrl, it)
            }
            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread
            // instead of the caller's.
            val alipayThread = Thread(run)
            alipayThread.start()
        }
    }

    // Runs on a worker thread; the Alipay result is handed back through the UI's handler.
    private fun runAlipayPayment(ui: BridgeUI, alipayScheme: String, thisRun: BridgeUI) {
        var result = PayTask(ui.activity).payV2(alipayScheme, true)
        // The same BridgeUI arrives as both ui and thisRun; if it has no JS handler, the Alipay
        // result is dropped.
        val payMessage = thisRun.getJsHandler()?.obtainMessage()
        payMessage?.apply {
            what = 123
            obj = result
            thisRun.getJsHandler()?.sendMessage(payMessage)
        }
    }

    private fun startWeChatPayment(ui: BridgeUI?, paymentBean: PayBean?, webView: TWebView?) {
        if (paymentBean != null && ui != null) {
            ui.activity?.let {
                            WeChatUtils.pay(it, paymentBean)
            }
        }
        ui?.registerRxMessage("wxPayStatus", object : OnRegisterCallback {
            override fun onMessage(rxMessage: RxMessage) {
                if (rxMessage.what == "wxPayStatus") {
                    var responseMap = mutableMapOf<String, Any>()
                    // arg1 must hold an integer, for example 0 gives the success text, -2 the
                    // cancelled text and any other value the failure text; msg stays absent when
                    // no activity is attached.
                    val code = Integer.parseInt(rxMessage.arg1.toString())
                    responseMap["code"] = code
                    ui.activity?.let {
                        when (code) {
                            0 -> responseMap["msg"] = it.getString(R.string.alipay_payment_successful)
                            -2 -> responseMap["msg"] = it.getString(R.string.alipay_cancelled_midway)
                            else -> responseMap["msg"] = it.getString(R.string.alipay_payment_failed)
                        }
                    }
                    webView?.sendPayResult(responseMap)
                }
            }
        })
    }

    override val channelName: String
        get() = PaymentChannel::class.java.simpleName
}
