package com.bralanix.appkit.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The number this text holds with [scale] decimals, rounded half up ("2" to "2.00" for 2).
 */
fun String.toDecimal(scale: Int): String = BigDecimal(this).setScale(scale, RoundingMode.HALF_UP).toPlainString()
