package com.app.wwc.model

/** A page's AndroidJs.postMessage request: channel name, method and its parameters. */
data class WebViewJsRequestBean(
    val name: String? = null,
    val method: String? = null,
    val params: Any? = null
)
