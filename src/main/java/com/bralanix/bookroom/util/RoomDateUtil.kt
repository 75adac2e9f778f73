/*
 * Chooses a date pattern from the stored "language" value. Only "en_US" gets the month-name form,
 * and any other value gets the numeric form, including the "def" default.
 */
package com.bralanix.bookroom.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale

object RoomDateUtil {
    /**
     * 根据当前语言设置创建日期格式化器。
     */
    fun getDateFormat(context: Context): SimpleDateFormat {
        val language =
            context.getSharedPreferences("language_name", Context.MODE_PRIVATE).getString(
                "language",
                "def"
            )
        return if (language == "en_US") {
            // Both patterns use the device's default Locale, so month names follow the device, not
            // the stored language.
            SimpleDateFormat("MMM d", Locale.getDefault())
        } else {
            SimpleDateFormat("MM月dd日", Locale.getDefault())
        }
    }
}
