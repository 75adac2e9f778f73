package com.ww.tars.core.bridge.model

/** Alipay's answer to a payment, as PayTask.payV2 returns it. */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    val result: String = rawResult?.get("result") ?: ""
    val memo: String = rawResult?.get("memo") ?: ""
}
