/*
 * Wraps a server reply as a numeric code, a message and a payload, where code 0 means success.
 */
package com.bralanix.serviceapi

import androidx.annotation.Keep
import com.bralanix.serviceapi.bean.BaseModel

@Keep
data class ResCode<T>(var code: Int, val msg: String, val data: T) : BaseModel() {
    fun isSuccess(): Boolean {
        return code == 0
    }
}
