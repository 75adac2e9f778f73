package com.ww.tars.core.bridge.channel

import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

/**
 * 方便进行拦截或者增加功能
 * 基于 JS 调用 API API 名称的划分
 */

abstract class Channel {
    private val tag: String = this::class.java.simpleName

    // 通道名称
    abstract val channelName: String

    /*
     *  接受js 参数
     * @param request js 请求
     * @param webViewRef webView弱引用
     * @param ui BridgeUI
     */
    abstract fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    )
}
