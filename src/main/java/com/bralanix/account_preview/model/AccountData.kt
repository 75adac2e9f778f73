/*
 * Holds a nullable balance and update timestamp and formats both once at construction, so the
 * getters only return precomputed text and a flag; equality and hashing use just the two raw
 * inputs, not the formatted text.
 */
package com.bralanix.account_preview.model

import com.bralanix.accountBase.util.TruncateUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountData(private val allBalance: Double?, private val updateTime: Long?) {
    private var emptyValue = "N/A"
    private var balanceText: String = "N/A"
    private var timeText: String = "N/A"
    private var hasBalance: Boolean = false

    init {
        balanceText = formatBalance(allBalance, true)
        timeText = formatTime(updateTime)
        // False for a missing balance, for any formatted text containing a minus sign, or for
        // exactly 0.00; for example, a null balance becomes N/A and gives false.
        hasBalance = emptyValue != balanceText && !balanceText.contains("-") && "0.00" != balanceText
    }

    private fun formatTime(time: Long?): String {
        val dateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
        // The value is divided by 1000 before it is used as epoch milliseconds; a null time shows
        // the current clock time instead.
        return if (time == null) dateFormat.format(Date()) else dateFormat.format(Date(time / 1000))
    }

    private fun formatBalance(value: Double?, exact: Boolean): String {
        return if (value == null) emptyValue else TruncateUtil.formatAmount(value, exact)
    }

    fun getBalanceText() = balanceText

    fun getTimeText() = timeText

    fun isHasBalance() = hasBalance

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountData) return false
        if (allBalance != other.allBalance) return false
        if (updateTime != other.updateTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = allBalance?.hashCode() ?: 0
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountData(allBalance=$allBalance, updateTime=$updateTime)"
    }
}
