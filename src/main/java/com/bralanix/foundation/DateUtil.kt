/*
 * Date helpers built on SimpleDateFormat: factory methods hand out a fresh formatter for a fixed
 * or caller-supplied pattern, and the format and parse methods take such a formatter to convert
 * between Date, epoch milliseconds and strings. The ISO helpers format in UTC with two formatters
 * joined by "T" and ending in "Z", while the other patterns use the device's default time zone.
 * Parse failures and bad timestamps are caught and turned into a fallback of "", null or 0 rather
 * than thrown.
 */
package com.bralanix.foundation

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    @JvmStatic
    fun formatIsoDateTime(date: Date): String {
        // Both formatters are set to UTC, so the text shows the instant in UTC whatever the device
        // zone.
        val mdSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val hhSdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return mdSdf.format(date) + "T" + hhSdf.format(date) + "Z"
    }

    @JvmStatic
    fun formatDateArray(values: IntArray): String? {
        // Needs at least year, month and day; extra entries are ignored. Month and day below 10
        // get a leading zero, so [7, 3, 15] becomes "7-03-15"; the year is not padded.
        if (values.size <= 2) {
            return null
        }
        val sb = StringBuffer()
        sb.append(values[0].toString())
        sb.append("-")
        if (values[1] < 10) {
            sb.append("0")
        }
        sb.append(values[1])
        sb.append("-")
        if (values[2] < 10) {
            sb.append("0")
        }
        sb.append(values[2])
        return sb.toString()
    }

    @JvmStatic
    fun getTodayMillis(formatType: String): Long {
        // Formatting now and parsing it back drops every field the pattern omits, so "yyyy-MM-dd"
        // returns local midnight of today; a parse failure gives 0 through parseMillis.
        val curDate = Date(System.currentTimeMillis())
        val formatDate =
                SimpleDateFormat(formatType, Locale.getDefault()).format(curDate)
        return parseMillis(formatDate, formatType)
    }

    @JvmStatic
    fun formatNowIso(): String {
        val now = Date()
        val mdSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val hhSdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return mdSdf.format(now) + "T" + hhSdf.format(now) + "Z"
    }

    /**
     * Each factory returns a new instance, so callers never share one mutable SimpleDateFormat.
     */
    @JvmStatic
    fun createDayFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault())
    }

    @JvmStatic
    fun createFormat(formatType: String): SimpleDateFormat {
        return SimpleDateFormat(formatType, Locale.getDefault())
    }

    @JvmStatic
    fun createMinuteFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.getDefault())
    }

    @JvmStatic
    fun createSecondFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault())
    }

    @JvmStatic
    fun formatTime(sdfDate: SimpleDateFormat, millisTime: Long?): String {
        // Null input and any formatting exception both give an empty string.
        if (millisTime == null) return "";

        var result = "";
        try {
            result = sdfDate.format(Date(millisTime));
        } catch (e: Exception) {
        }
        return result;
    }

    @JvmStatic
    fun parseToMillisString(sdfDate: SimpleDateFormat, dateString: String?): String {
        if (TextUtils.isEmpty(dateString)
        ) {
            return ""
        }
        var startDate: Date? = null
        try {
            startDate = sdfDate.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Empty input or a ParseException yields "", otherwise the epoch millis as decimal text.
        return startDate?.time?.toString() ?: ""
    }

    @JvmStatic
    fun parseToMillis(sdfDate: SimpleDateFormat, dateString: String?): Long? {
        if (TextUtils.isEmpty(dateString)) {
            return null
        }
        var startDate: Date? = null
        try {
            startDate = sdfDate.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            // Unlike parseToMillisString, failure here is reported as null.
            return null
        }
        return startDate?.time
    }

    @JvmStatic
    fun formatTimestamp(sdfDate: SimpleDateFormat, timestamp: String?): String {
        // "0" counts as no timestamp; text that isn't a valid Long throws NumberFormatException
        // inside the try and also gives "".
        if (TextUtils.isEmpty(timestamp) || timestamp == "0") {
            return ""
        }
        var result = "";
        try {
            result = sdfDate.format(Date(timestamp!!.toLong()));
        } catch (e: Exception) {
        }
        return result;
    }

    @JvmStatic
    fun createTimeFormat(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm",
                Locale.getDefault())
    }

    fun formatNowByLanguage(languageType: String, cnFormatType: String, enFormatType: String): String {
        var content: String = ""
        try {
            val DefaultFormatter =
                    if (languageType == "en_US")
                        createFormat(enFormatType)
                    else
                        createFormat(cnFormatType)
            content = DefaultFormatter.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return content
    }

    //用于lastMonth
    @JvmStatic
    fun formatLastMonthIso(): String {
        val mdSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val hhSdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val year = Date()
        val cal = Calendar.getInstance()
        cal.time = year
        // Calendar.add steps back one month in the default zone and clamps the day when the
        // earlier month is shorter, e.g. day 31 becomes that month's last day; the result is then
        // printed in UTC.
        cal.add(Calendar.MONTH, -1) //上个月。分别为0，-1，-2，-3，-4等可以更改
        val d = cal.time
        return mdSdf.format(d) + "T" + hhSdf.format(d) + "Z"
    }

    @JvmStatic
    fun createMillisFormat(): SimpleDateFormat {
        // No zone marker and the default zone, unlike createUtcMillisFormat, which adds a literal
        // Z and formats in UTC.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",
                Locale.getDefault())
    }

    @JvmStatic
    fun createUtcMillisFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    @JvmStatic
    fun parseMillis(strTime: String, formatType: String): Long {
        val formatter = createFormat(formatType)
        val d: Date? = try {
            formatter.parse(strTime)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        // Returns 0 on a ParseException, so callers can't tell a failed parse from the epoch
        // itself.
        return d?.time ?: 0
    }
}
