package com.ww.tars.core.bridge.model

import java.io.Serializable

/**
 * One request of a page, as the JSON it posts to the bridge: the channel and its method, their
 * parameters, and the uuid its answer is sent back under.
 */
class JsRequest(
    val channel: String = "",
    val method: String = "",
    val params: Map<String, Serializable>? = null,
    val uuid: String = ""
)
