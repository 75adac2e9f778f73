/*
 * Serializable value holder; both nullable fields default to null, allowing a no-argument
 * constructor.
 */
package com.bralanix.serviceapi.bean.keycard

import java.io.Serializable

data class KeyCardIdCardBean(
        /**
         * 身份证号
         */
        var idCard: String? = null,
        /**
         * 真实姓名
         */
        var realName: String? = null
) : Serializable
