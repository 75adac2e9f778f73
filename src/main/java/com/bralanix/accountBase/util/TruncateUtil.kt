/*
 * Formats a double in US style with comma grouping. By default it keeps exactly two decimals,
 * truncating rather than rounding: 1234.567 gives 1,234.56, 1234.5 gives 1,234.50 and 1234.0 gives
 * 1,234.00. When keepTwoDecimals is false, the formatter's default fraction settings apply.
 */
package com.bralanix.accountBase.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object TruncateUtil {
    private val GROUPING_SEPARATOR = ','

    fun formatAmount(amount: Double, keepTwoDecimals: Boolean = true) : String {
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        if (keepTwoDecimals) {
            formatter.maximumFractionDigits = 2
            formatter.roundingMode = RoundingMode.DOWN
        }
        val symbols : DecimalFormatSymbols = formatter.decimalFormatSymbols
        symbols.groupingSeparator = GROUPING_SEPARATOR
        var newFormat = formatter.format(amount)

        // A whole number formats without a decimal point, so ".00" is appended. For example,
        // "1,234" becomes "1,234.00".
        if (keepTwoDecimals && !newFormat.contains(".")) newFormat += ".00"

        // Pad or cut the decimals to exactly two digits
        if(keepTwoDecimals && newFormat.contains(".")){
            val decIndex = newFormat.indexOf(".")
            val decimals = newFormat.length-1 - decIndex
            if(decimals == 1) newFormat += "0"
            else if(decimals > 2) newFormat = newFormat.substring(0, decIndex+3)
        }
        return newFormat
    }

}
