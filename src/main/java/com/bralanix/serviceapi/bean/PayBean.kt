package com.bralanix.serviceapi.bean

/**
 * A WeChat Pay order as the backend signs it; WeChatUtils.pay copies it into a PayReq.
 */
data class PayBean(
    var appId: String? = null,
    var partnerId: String? = null,
    var prepayId: String? = null,
    var nonceStr: String? = null,
    var timeStamp: String? = null,
    var packageValue: String? = null,
    var paySign: String? = null
) : BaseModel()
