package com.ww.tars.core.bridge.model

/** The answer to a page's request [uuid]: code 0 on success, and its data. */
class JsResponse(val uuid: String, val code: Int, val data: Any?)
