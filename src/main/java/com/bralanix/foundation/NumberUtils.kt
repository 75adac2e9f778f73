/*
 * Formats numbers through a lazily built DecimalFormat; format2 always shows two decimals, e.g.
 * 3.456 becomes "3.46" and 2 becomes "2.00".
 */
package com.bralanix.foundation

import java.text.DecimalFormat

object NumberUtils {
    private val intFormat by lazy { DecimalFormat("0") }
    private val floatFormat by lazy { DecimalFormat("0.0") }
    private val doubleFormat by lazy { DecimalFormat("0.00") }

    fun format2(number: Number): String {
        return doubleFormat.format(number)
    }
}
