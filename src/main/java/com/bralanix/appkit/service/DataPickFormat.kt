/*
 * Maps date-picker pattern strings to enum values; fromFormat needs an exact match, so any other
 * string, including one with different case, gives UNKNOWN.
 */
package com.bralanix.appkit.service

enum class DataPickFormat(val format: String) {
    YM("yyyy-MM"),
    YMD("yyyy-MM-dd"),
    YMDHM("yyyy-MM-dd HH:mm"),
    UNKNOWN("");

    companion object {
        fun fromFormat(format: String): DataPickFormat {
            return when (format) {
                YM.format -> YM
                YMD.format -> YMD
                YMDHM.format -> YMDHM
                else -> UNKNOWN
            }
        }
    }
}
