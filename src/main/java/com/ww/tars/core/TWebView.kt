/*
 * A WebView subclass that carries a page's side of the JS bridge. It keeps a set of request uuids
 * that get "show"/"hide" lifecycle pushes through JsBridgeHelper, plus one pay-callback uuid that
 * sendPayResult answers once. initWebView must run first: it registers the JS interface, the
 * settings and both clients. Its WebViewClient sends http links to a mini-app route unless link
 * jumping is enabled, and hands API deep links to DeepLinkUtils. loadUrl, reload and destroy drop
 * the registered uuids.
 */
package com.ww.tars.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bralanix.appkit.ext.appendQueryParam
import com.bralanix.appkit.router.Navigator
import com.ww.tars.core.bridge.TarsJsInterface
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.ChannelManageUtils
import com.ww.tars.core.util.DeepLinkUtils
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

class TWebView(context: Context, attr: AttributeSet) : WebView(context, attr) {

    //入参用于支付结果回调
    private var payCallbackUuid = ""

    private var bridgeUiRef: WeakReference<BridgeUI>? = null

    //控制link跳转
    private var enableLinkJump = false

    //储存接口的uuid
    private val pendingUuids = hashSetOf<String>()

    fun addUuid(uuid: String) {
        pendingUuids.add(uuid)
    }

    fun setEnableLinkJump(enable: Boolean) {
        enableLinkJump = enable
    }

    fun setPayCallbackUuid(uuid: String) {
        payCallbackUuid = uuid
    }

    private fun clearUuids() {
        pendingUuids.clear()
    }

    private fun clearPayCallbackUuid() {
        payCallbackUuid = ""
    }

    /**
     * The push reuses the subscriber's uuid with code 0 so the page can match it to its callback;
     * the payload is {"lifeStage": stage}.
     */
    private fun sendLifeStage(uuid: String, lifeStage: String) {
        val payload = hashMapOf<String, Any>("lifeStage" to lifeStage)
        val response = JsResponse(uuid, 0, payload)
        JsBridgeHelper.sendResponse(this, response)
    }

    /**
     * Sends the same stage to every registered uuid; with an empty set nothing is sent.
     */
    fun dispatchLifeStage(state: String) {
        pendingUuids.forEach { uuid -> sendLifeStage(uuid, state) }
    }

    /**
     * Lifecycle pushes follow the WebView's own onResume/onPause, so they fire only when the host
     * forwards its lifecycle to these calls.
     */
    override fun onResume() {
        super.onResume()
        dispatchLifeStage("show")
    }

    override fun onPause() {
        super.onPause()
        dispatchLifeStage("hide")
    }

    /**
     * State is cleared before super.destroy so no later push or pay result targets this page; the
     * channel registry released here is prepared again on each incoming bridge message.
     */
    override fun destroy() {
        clearUuids()
        clearPayCallbackUuid()
        ChannelManageUtils.instance.release()
        super.destroy()
    }

    /**
     * A reloaded page has new callbacks, so the old subscriptions are dropped before navigating.
     */
    override fun reload() {
        clearUuids()
        super.reload()
    }

    override fun loadUrl(url: String) {
        clearUuids()
        super.loadUrl(url)
    }

    /**
     * Example: after setPayCallbackUuid("abc"), the first call sends JsResponse("abc", 0, map) and
     * resets the uuid; a second call sends nothing.
     */
    fun sendPayResult(payResultMap: Map<String, Any>) {
        if (payCallbackUuid != "") {
            JsBridgeHelper.sendResponse(this, JsResponse(payCallbackUuid, 0, payResultMap))
            clearPayCallbackUuid()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(jsInterface: TarsJsInterface, bridgeUI: BridgeUI) {
        bridgeUiRef = WeakReference(bridgeUI)
        // Page scripts reach jsInterface under the name TarsJsInterface.jsBridgeName.
        addJavascriptInterface(jsInterface, TarsJsInterface.jsBridgeName)
        settings.apply {
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            pluginState = WebSettings.PluginState.ON
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "utf-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            //不支持缩放
            setSupportZoom(false)
            //不显示缩放工具
            builtInZoomControls = false
            //扩大比例的缩放
            useWideViewPort = true
            loadsImagesAutomatically = true
            //设置允许访问文件数据
            allowFileAccess = true
            //设置UserAgent
            val packageInfo: PackageInfo? =
                context?.packageManager?.getPackageInfo(context.packageName, 0)
            // Built from the app's versionName, SDK level and device model; a missing packageInfo
            // prints "null" for the version.
            userAgentString =
                "wwchina-android ${packageInfo?.versionName}(Android +${Build.VERSION.SDK_INT},${Build.MODEL})"
        }
        WebView.setWebContentsDebuggingEnabled(false)
        webChromeClient = object : WebChromeClient() {}
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Each finished page also gets "show", so subscribers that registered during load
                // hear it without a resume.
                dispatchLifeStage("show")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val needIntercept = (request?.url?.toString()?.startsWith("http") == true) && !enableLinkJump
                if (needIntercept) {
                    //外链跳转小程序
                    val miniBundles = Bundle().apply {
                        putString(
                            WebConsts.bundlePathKey,
                            request?.url.toString().appendQueryParam("navigationStyle", "default")
                        )
                    }
                    bridgeUI.activity?.let {
                        Navigator.open(it, "/miniapp2/playground", miniBundles)
                    }
                } else {
                    val uri = request?.url
                    // API links go to DeepLinkUtils. Only with link jumping enabled does a non-API
                    // URL return false and load in place; every other case returns true and is
                    // swallowed.
                    if (DeepLinkUtils.isApiLink(uri) && uri != null) {
                        DeepLinkUtils.handleUri(context, uri)
                    } else if (enableLinkJump) {
                        return false
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }
    }

}
