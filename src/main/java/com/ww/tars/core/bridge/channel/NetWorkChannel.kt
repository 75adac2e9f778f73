/*
 * Carries HTTP requests from web pages to the app's network service and sends the results back
 * over the bridge. handleRequest accepts only "fetch". handleFetch resolves the URL against the
 * base URL, picks a service call by HTTP method and by whether a "feature" header is present, and
 * subscribes an observer built by createObserver. Both success and failure reply with code 0 and a
 * map of status, url, optional headers and data, so the page reads the HTTP outcome from status.
 * Bridge-level problems reply -2.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.RubyObserver
import com.bralanix.serviceapi.ServiceCallback
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.bridge.service.MiniAppService
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

class NetWorkChannel : Channel() {

    override val channelName: String = "NetWork"

    /**
     * One service proxy per channel instance, created through Network.create.
     */
    private val miniAppService: MiniAppService = Network.create(MiniAppService::class.java)

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        if (request.method == "fetch") {
            handleFetch(request, webViewRef)
        } else {
            // Any method other than "fetch" shows a toast and also replies -2 so the page's
            // request is answered.
            ToastUtil.getInstance().show("method ${request.method} not implemented!!")
            deliverResponse(
                webViewRef,
                JsBridgeHelper.createResponse(
                    -2,
                    request.uuid,
                    "method not found!!!"
                )
            )
        }
    }

    private fun handleFetch(request: JsRequest, reference: WeakReference<TWebView>) {
        val param = request.params
        if (param != null) {
            // A missing or non-string url becomes "", which toAbsoluteUrl turns into the bare base
            // URL.
            val urlString = (param["url"] as? String) ?: ""
            val url = toAbsoluteUrl(urlString)
            // The observer is built before the method is checked; for an unknown method it is
            // never subscribed.
            val observer = createObserver(url, param, reference, request)

            // Only the outer map type is checked. Key and value types are not checked because of
            // generic erasure, and non-map values fall back to empty maps.
            val body = (param["data"] as? Map<String, Any>) ?: emptyMap()
            val headers = (param["headers"] as? Map<String, String>) ?: emptyMap()

            // Matching is exact and case-sensitive, so "get" goes to the else branch. DELETE sends
            // headers only, with no body.
            when (param["method"]) {
                "GET" -> {
                    // Only the presence of a "feature" key selects the WithFeature variant; its
                    // value is not checked.
                    if (hasFeatureHeader(headers)) {
                        miniAppService.getWithFeature(url, body, headers).subscribe(observer)
                    } else {
                        miniAppService.get(url, body, headers).subscribe(observer)
                    }
                }
                "POST" -> {
                    if (hasFeatureHeader(headers)) {
                        miniAppService.postWithFeature(url, body, headers).subscribe(observer)
                    } else {
                        miniAppService.post(url, body, headers).subscribe(observer)
                    }
                }
                "PUT" -> {
                    if (hasFeatureHeader(headers)) {
                        miniAppService.putWithFeature(url, body, headers).subscribe(observer)
                    } else {
                        miniAppService.put(url, body, headers).subscribe(observer)
                    }
                }
                "DELETE" -> {
                    if (hasFeatureHeader(headers)) {
                        miniAppService.deleteWithFeature(url, headers).subscribe(observer)
                    } else {
                        miniAppService.delete(url, headers).subscribe(observer)
                    }
                }
                else -> {
                    ToastUtil.getInstance().show("method ${param["method"]} not exsit!!")
                    deliverResponse(
                        reference,
                        JsBridgeHelper.createResponse(
                            -2,
                            request.uuid,
                            "method not found!!!"
                        )
                    )
                }
            }
        } else {
            deliverResponse(
                reference,
                JsBridgeHelper.createResponse(
                    -2,
                    request.uuid,
                    "params not found!!!"
                )
            )
        }
    }

    private fun deliverResponse(reference: WeakReference<TWebView>, response: JsResponse) =
        JsBridgeHelper.sendResponseRef(reference, response)

    private fun hasFeatureHeader(headers: Map<String, String>): Boolean {
        return headers.containsKey("feature")
    }

    /**
     * The headers argument receives the whole request params map, and its "headers" entry is
     * echoed back in the result.
     */
    private fun createObserver(
        url: String,
        headers: Map<String, Any>,
        reference: WeakReference<TWebView>,
        request: JsRequest
    ): RubyObserver {
        return RubyObserver(object : ServiceCallback<Any> {
            override fun onSuccess(data: Any?) {
                val result = hashMapOf<String, Any?>(
                    Pair("status", 200),
                    Pair("url", url)
                )
                headers["headers"]?.let {
                    result["headers"] = it
                }
                result["data"] = data
                deliverResponse(
                    reference, JsResponse(request.uuid, 0, result)
                )
            }

            // Errors also reply with code 0, putting the error code in status and "" in data when
            // data is null.
            override fun onError(code: Int, message: String?, data: Any?) {
                val result = hashMapOf<String, Any?>(
                    Pair("status", code),
                    Pair("url", url)
                )
                headers["headers"]?.let {
                    result["headers"] = it
                }
                result["data"] = data ?: ""
                deliverResponse(
                    reference, JsResponse(request.uuid, 0, result)
                )
            }
        })
    }

    /**
     * A URL starting with "http" is kept as is. Otherwise one leading slash is removed and the
     * base URL is prefixed, so "/api/list" and "api/list" both become base + "api/list".
     */
    private fun toAbsoluteUrl(url: String) = url.takeIf {
        it.startsWith("http")
    } ?: run {
        var temp = url
        if (temp.startsWith("/")) {
            temp = temp.removePrefix("/")
        }
        Network.getBaseUrl() + temp
    }

}
