package com.ww.tars.core.util

import com.alibaba.fastjson.JSON
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.TarsJsInterface
import com.ww.tars.core.bridge.model.JsResponse
import java.lang.ref.WeakReference
import java.util.UUID
import org.apache.commons.lang3.StringEscapeUtils

/**
 * JsBridge工具类
 *
 * 处理JS响应的发送
 *
 */
class JsBridgeHelper {

    companion object {

        /**
         * 发送响应
         *
         * @param webView 目标WebView
         * @param jsResponse 响应对象
         */
        fun sendResponse(webView: TWebView, jsResponse: JsResponse) {
            // The fastjson output is passed through StringEscapeUtils.escapeJson before it is inserted into
            // jsCallbackFormat.
            val escapedJson = StringEscapeUtils.escapeJson(JSON.toJSONString(jsResponse))
            val js = String.format(TarsJsInterface.jsCallbackFormat, escapedJson)
            // 执行结果无需处理
            webView.evaluateJavascript(js) { }
        }

        /**
         * 发送响应（弱引用版本）
         *
         * @param webViewRef 目标WebView的弱引用
         * @param jsResponse 响应对象
         */
        fun sendResponseRef(webViewRef: WeakReference<TWebView>, jsResponse: JsResponse) {
            // Nothing is sent once the WebView has been garbage-collected.
            val webView = webViewRef.get()
            if (webView != null) {
                sendResponse(webView, jsResponse)
            }
        }

        /**
         * 创建响应
         *
         * @param code 响应码
         * @param uuid 消息唯一标识
         * @param data 响应数据
         * @return 响应对象
         */
        fun createResponse(code: Int, uuid: String, data: Any?): JsResponse {
            // The constructor takes uuid first, unlike this method's parameter order.
            return JsResponse(uuid, code, data)
        }

        /**
         * 生成消息UUID
         *
         * @return 唯一标识
         */
        fun newUuid(): String {
            // A random (version 4) UUID string.
            return UUID.randomUUID().toString()
        }
    }
}
