/*
 * Holds the outcome of a number prefetch in four private constructor values. Only isSuccess can be
 * read, while equals, hashCode and toString cover all four fields.
 */
package com.bralanix.appkit.utils

/**
 *  预取号结果
 */
class PrefetchResult(
    private val YDToken: String,
    private val mobileNumber: String? = null,
    private val errorMessage: String? = null,
    private val isSuccess: Boolean = false) {

    fun isSuccess() = isSuccess

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrefetchResult) return false

        if (YDToken != other.YDToken) return false
        if (mobileNumber != other.mobileNumber) return false
        if (errorMessage != other.errorMessage) return false
        if (isSuccess != other.isSuccess) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, where a null string adds 0 and the flag
     * adds 1 or 0, so objects that equals finds equal hash alike.
     */
    override fun hashCode(): Int {
        var result = YDToken.hashCode()
        result = 31 * result + (mobileNumber?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (if (isSuccess) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PrefetchResult(YDToken=$YDToken, mobileNumber=$mobileNumber, errorMessage=$errorMessage, isSuccess=$isSuccess)"
    }


}
