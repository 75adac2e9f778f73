/*
 * Turns millisecond timestamps and ISO-style date strings into localized display text, such as "X
 * ago", "in X minutes", today or tomorrow tags and weekday names, and moves wall-clock time
 * between time zones. Most paths parse text to millis with parseDateMillis, shift them with
 * convertMillisTimeZone, then format the result through the foundation DateUtil helpers. The
 * meeting-zone methods read the zone id from the "meeting_space_timezone" preference and get the
 * current time through currentMillisIn. The object keeps no state: each call builds new
 * SimpleDateFormat instances, except formatDate and formatMillis, which use the one the caller
 * passes in.
 */
package com.bralanix.appkit.utils

import android.content.Context
import android.text.TextUtils
import com.umeng.umcrash.UMCrash
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil : DateUtilInterface {
    /** Millis in the given format; null stays null. */
    @JvmStatic
    fun formatDate(format: SimpleDateFormat, millis: Long?): String? {
        return millis?.let { format.format(Date(it)) }
    }
    /**
     * 格式化X前的时间格式。如1分钟前
     * @param context Context
     * @param oldtime String? 毫秒时间戳
     * @return String 格式化后的时间
     */
    @JvmStatic
    fun formatTimeAgo(context: Context, oldtime: String?): String {
        var times: Long
        var pubdategap: Int
        if (oldtime != null) {
            // Elapsed whole seconds. A future timestamp gives a negative value and falls into the
            // "now" bucket. A non-numeric oldtime makes toLong throw.
            times = (System.currentTimeMillis() - oldtime.toLong()) / 1000
            return when {
                times <= 60 -> context.getString(R.string.date_now)
                times > 60 && times < 60 * 60 -> {
                    pubdategap = (times / 60).toInt()
                    context.resources.getQuantityString(R.plurals.date_min_ago, pubdategap, pubdategap)
                }
                // Example: 7,200 s is not under 3,600, and 7200/60/60 = 2 < 24, so the text reads
                // "2 hours ago". Integer division truncates, so 7,199 s gives 1 hour.
                times / 60 / 60 < 24 -> {
                    pubdategap = (times / 60 / 60).toInt()
                    context.resources.getQuantityString(R.plurals.date_hour_ago, pubdategap, pubdategap)
                }
                times / 60 / 60 / 24 < 30 -> {
                    pubdategap = (times / 60 / 60 / 24).toInt()
                    context.resources.getQuantityString(R.plurals.date_day_ago, pubdategap, pubdategap)
                }
                // A month is counted as 30 days. For example, 90 days is 7,776,000 s: 90 is not
                // under 30, and 90/30 = 3 < 12, so the text reads "3 months ago". At 360 days and
                // beyond, the absolute day format is used instead.
                times / 60 / 60 / 24 / 30 < 12 -> {
                    pubdategap = (times / 60 / 60 / 24 / 30).toInt()
                    context.resources.getQuantityString(R.plurals.date_month_ago, pubdategap, pubdategap)
                }
                else -> com.bralanix.foundation.DateUtil.createDayFormat().format(oldtime.toLong())
            }
        } else {
            return ""
        }
    }

    /**
     *
     * @param dateUTC String?
     * @param needSecond 是否追加“今天”/“明天”的描述
     * @param customTimeZone 指定'会议空间TimeZone'后，以该'会议空间TimeZone'的现在时间去对比'被分析日期'，所得出的字符串描述
     * @return String
     */
    @JvmStatic
    fun formatDateWithToday(
        dateUTC: String?,
        needSecond: Boolean = true,
        customTimeZone: String? = "",
        serializeToIso8601Z: Boolean = false): String {
        val language = DataManager.getInstance().getLanguage()
        // Only the two Chinese language codes get the CHINA locale. Every other language uses
        // ENGLISH.
        val sdfDate = if (language == "zh_TW" || language == "zh_CN") {
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        }
        val sb = StringBuffer()
        // 格式化时间
        val date = com.bralanix.foundation.DateUtil.formatTimestamp(sdfDate, dateUTC)

        sb.append(date)
        if (needSecond) {
            // 现在的时间
            val calendar = Calendar.getInstance()
            // Now is shifted into customTimeZone and turned into a millis string so isSameDay can
            // compare it with dateUTC. With serializeToIso8601Z, now is first written in the UTC
            // millis format and parsed back through parseDateMillis. An empty customTimeZone
            // leaves now unshifted on both paths.
            val currentDate = (if (serializeToIso8601Z) parseDateMillis(com.bralanix.foundation.DateUtil.formatTimestamp(
                com.bralanix.foundation.DateUtil.createUtcMillisFormat(), calendar.time.time.toString()), customTimeZone = customTimeZone) else convertMillisTimeZone(calendar.time.time, TimeZone.getDefault().id, customTimeZone)).toString()
            if (isSameDay(dateUTC, currentDate)) {
                sb.append(", ")
                sb.append(BaseApplication.getInstance()?.getString(R.string.date_today))
            } else {
                // Tomorrow is checked only when the date is not today. Adding one DATE keeps the
                // time of day.
                calendar.add(Calendar.DATE, 1)
                // 明天的时间
                val tomorrowDate = (if (serializeToIso8601Z) parseDateMillis(com.bralanix.foundation.DateUtil.formatTimestamp(
                    com.bralanix.foundation.DateUtil.createUtcMillisFormat(), calendar.time.time.toString()), customTimeZone = customTimeZone) else convertMillisTimeZone(calendar.time.time, TimeZone.getDefault().id, customTimeZone)).toString()
                if (isSameDay(dateUTC, tomorrowDate))  {
                    sb.append(", ")
                    sb.append(BaseApplication.getInstance()?.getString(R.string.date_tomorrow))
                }
            }
        }
        return sb.toString()
    }

    /**
     * 格式化还有X多久。如还有1分钟
     * @param context Context
     * @param newTime Long 毫秒时间戳
     * @return String 格式化后的时间
     */
    @JvmStatic
    fun formatTimeUntil(context: Context, newTime: Long): String {
        var times: Long
        // Now is written in the UTC millis format and read back. The !! throws if parseDateMillis
        // returns null.
        val nowDate = parseDateMillis(com.bralanix.foundation.DateUtil.formatTimestamp(
            com.bralanix.foundation.DateUtil.createUtcMillisFormat(), System.currentTimeMillis().toString()))
        times = (newTime - nowDate!!) / 1000

        // Under 60 s, including past times, always reads "in 1 min". A partial minute rounds up:
        // 125 s gives 2 + 1 = 3 minutes. Exact multiples do not round: 120 s gives 2. At 600 s or
        // more, both branches return "".
        return when {
            times < 60 -> {
                context.resources.getQuantityString(R.plurals.date_in_min, 1, 1)
            }
            (times % 60).toInt() > 0 -> {
                val minutes = (times / 60).toInt() + 1
                if (times > 60 && times < 10 * 60) {
                    context.resources.getQuantityString(R.plurals.date_in_min, minutes, minutes)
                } else ""
            }
            else -> {
                val minutes = (times / 60).toInt()
                if (times >= 60 && times < 10 * 60) {
                    context.resources.getQuantityString(R.plurals.date_in_min, minutes, minutes)
                } else ""
            }
        }
    }

    /**
     * 返回时间戳
     * @param time  time value 接口返回的时间， ISO8601 UTC带Z时间； 或 ISO8601时间
     * @param oriTimeZone  箱体timezone DE: nil，需要使用系统时区
     * @param customTimeZone 会议空间timezone
     */
    @JvmStatic
    fun parseDateMillis(
        time: String?, oriTimeZone: String? = TimeZone.getDefault().id, customTimeZone: String? = ""): Long? {
        if (time == null) return null
        // The format depends only on a trailing Z, in either case.
        var format: SimpleDateFormat =
            if (time.endsWith("Z", ignoreCase = true)) {
                // 带Z
                com.bralanix.foundation.DateUtil.createUtcMillisFormat()
            } else {
                // 不带Z
                com.bralanix.foundation.DateUtil.createMillisFormat()
            }
        var date: Date?
        try {
            date = format.parse(time)
        } catch (e: Exception) {
            // A parse failure is logged to UMCrash as a custom log and yields null instead of
            // throwing.
            UMCrash.generateCustomLog("getDateTimeZoneMillis time=${time} timezone=${oriTimeZone} targetTimeZone=${customTimeZone}", "customLog")
            date = null
        }

        // The default customTimeZone "" never equals the default oriTimeZone, so the call still
        // reaches convertMillisTimeZone, which returns the millis unchanged for an empty target. A
        // null oriTimeZone with a differing target returns null.
        return if (oriTimeZone == customTimeZone) {
            date?.time
        } else {
            if (date != null && oriTimeZone != null) convertMillisTimeZone(date.time, oriTimeZone, customTimeZone) else null
        }
    }

    /**
     *
     * @param time 不带 Z, 是办公空间timezone 时间
     * @param oriTimeZone 会议箱体 timezone, 不传默认 box 所在系统时间
     * @param targetTimeZone 办公空间timezone id
     */
    @JvmStatic
    fun parseMillisDefault(time: String?, oriTimeZone: String? = TimeZone.getDefault().id, targetTimeZone: String? = ""): Long? {
        var format: SimpleDateFormat = com.bralanix.foundation.DateUtil.createDayFormat()

        var date: Date?
        try {
            // A null or unparseable time is caught here and returns null. Only the day format is
            // tried, with no Z handling.
            date = format.parse(time)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return if (oriTimeZone == targetTimeZone) {
            date?.time
        } else {
            if (date != null && oriTimeZone != null) convertMillisTimeZone(date.time, oriTimeZone, targetTimeZone) else null
        }
    }

    /**
     * 时区转换
     * @param timeMillis 时间戳
     * @param timeZone 需要被转换的时区
     * @param targetTimeZone 转换后的时区
     * @return 转换时区后的时间戳
     */
    @JvmStatic
    fun convertMillisTimeZone(timeMillis: Long, timeZone: String, targetTimeZone: String?): Long {
        var result: Long = timeMillis
        // Nothing is converted if either id is empty or the two ids match.
        if (!TextUtils.isEmpty(timeZone) && !TextUtils.isEmpty(targetTimeZone) && timeZone != targetTimeZone) {
            // The instant is rendered as text, read as wall-clock time in timeZone, re-rendered in
            // targetTimeZone, and read back. The net effect adds the offset difference between the
            // zones: going from UTC to UTC+8 returns a value eight hours later. Any precision the
            // seconds format does not print is lost.
            val timeString = com.bralanix.foundation.DateUtil.formatTimestamp(com.bralanix.foundation.DateUtil.createSecondFormat(), timeMillis.toString())
            val scheduleTimeSdf = com.bralanix.foundation.DateUtil.createSecondFormat()
            scheduleTimeSdf.timeZone = TimeZone.getTimeZone(timeZone)

            val date = scheduleTimeSdf.parse(timeString)
            val productTimeZoneSdf = com.bralanix.foundation.DateUtil.createSecondFormat()
            productTimeZoneSdf.timeZone = TimeZone.getTimeZone(targetTimeZone)
            result = com.bralanix.foundation.DateUtil.createSecondFormat().parse(productTimeZoneSdf.format(date)).time
        }

        return result
    }

    @JvmStatic
    fun weekdayOf(time: String): String? {
        if (TextUtils.isEmpty(time)) return ""

        // Expects "year-month-day" numbers. A non-numeric part makes toInt throw.
        val dateArr = time.split("-").dropLastWhile { it.isEmpty() }

        if (dateArr.size < 3) return ""

        val year = dateArr[0].toInt()
        val month = dateArr[1].toInt()
        val day = dateArr[2].toInt()

        // The calendar starts from now, so the time of day carries over. Calendar months are
        // zero-based, so month 3 is set as 2.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DATE, day)

        val current = Calendar.getInstance()
        current.set(Calendar.YEAR, current.get(Calendar.YEAR))
        current.set(Calendar.MONTH, current.get(Calendar.MONTH))
        current.set(Calendar.DATE, current.get(Calendar.DATE))

        // Returns null instead of a name if there is no BaseApplication instance.
        if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return BaseApplication.getInstance()?.getString(R.string.monday)
        } else if (Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return BaseApplication.getInstance()?.getString(R.string.tuesday)
        } else if (Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return BaseApplication.getInstance()?.getString(R.string.wednesday)
        } else if (Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return BaseApplication.getInstance()?.getString(R.string.thursday)
        } else if (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return BaseApplication.getInstance()?.getString(R.string.friday)
        } else if (Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return BaseApplication.getInstance()?.getString(R.string.saturday)
        } else if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return BaseApplication.getInstance()?.getString(R.string.sunday)
        }
        return ""
    }

    override fun currentMillisIn(meetingTimeZone: String): Long {
        val oldMillis = System.currentTimeMillis()
        // Shifts now by the offset between the device zone and meetingTimeZone. An empty meeting
        // zone leaves it unchanged.
        return convertMillisTimeZone(oldMillis, TimeZone.getDefault().id, meetingTimeZone)
    }

    override fun splitDate(content: String?): IntArray {
        // Null content yields [0, 0, 0]. Fewer than three dash-separated parts throws on get, and
        // non-numeric parts throw on toInt.
        val dateStrs = content?.split("-")
        val y = dateStrs?.get(0)?.toInt() ?: 0
        val m = dateStrs?.get(1)?.toInt() ?: 0
        val d = dateStrs?.get(2)?.toInt() ?: 0
        return intArrayOf(y, m, d)
    }

    override fun getMeetingTimeZone(): String {
        // The delegated property reads the preference on every call, and defaults to "".
        val meetingSpaceTimeZone: String by Preference("meeting_space_timezone", "")
        return meetingSpaceTimeZone
    }

    override fun formatNowInMeetingZone(): String {
        val nowDate = currentMillisIn(getMeetingTimeZone()).toString()
        // Uses the device locale, whereas formatTodayInMeetingZone uses ENGLISH for the same
        // pattern.
        return com.bralanix.foundation.DateUtil.formatTimestamp(createDefaultDateFormat(), nowDate)
    }

    override fun createDefaultDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }


    override fun formatTodayInMeetingZone(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentMillisIn(getMeetingTimeZone()))
    }

    fun endOfDayMillis(baseMillis: Long, timeZoneId: String? = TimeZone.getDefault().id): Long {
        val calendar = Calendar.getInstance().apply {
            // The zone must be set before timeInMillis so the hour fields are set within that
            // zone's day. Example: in UTC, any millis on a given day returns 23:59:59.999 of that
            // same day.
            timeZone = TimeZone.getTimeZone(timeZoneId)
            timeInMillis = baseMillis
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
        return calendar.timeInMillis
    }

    /**
     * 格式化时间戳为指定格式
     */
    fun formatMillis(sdfDate: SimpleDateFormat, currentDate: Long?): String? {
        // Null input gives null. Otherwise the caller's format renders the millis.
        if (currentDate == null) return null
        var pastDate: String? = null
        try {
            val date = Date()
            date.time = currentDate
            pastDate = sdfDate.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return pastDate
    }

    /**
     *
     * @param context Context
     * @param oldtime Long 毫秒时间戳
     * @return String 格式化后的时间
     */
    fun formatUpcoming(context: Context, oldtime: Long): String {
        // The difference is truncated to whole seconds, so a time 500 ms ahead counts as 0 and
        // shows the "upcoming now" text.
        var times: Long = (oldtime - System.currentTimeMillis()) / 1000

        return if (times > 0) {
            formatTimeUntil(context, oldtime)
        } else {
            context.getString(R.string.space_upcoming_now)
        }
    }

    fun formatMonthYear(oldtime: Long?, monthFormat: String, yearFormat: String): String {
        // weekdayOf receives the yearFormat text, so it yields a weekday only when that pattern
        // prints dash-separated year, month and day. Otherwise the part after the space is "".
        return formatMillisWith(oldtime, monthFormat) + " " + weekdayOf(formatMillisWith(oldtime, yearFormat))
    }

    fun formatMillisWith(oldTime: Long?, hourFormat: String): String {
        // A null timestamp gives "" instead of null.
        return (if (oldTime == null) null else com.bralanix.foundation.DateUtil.formatTimestamp(com.bralanix.foundation.DateUtil.createFormat(hourFormat), oldTime.toString())) ?: ""
    }

    /**
     * 时间格式化为系统时区下的指定格式
     * @param oldtime  time value 接口返回的时间， ISO8601 UTC带Z时间； 或 ISO8601时间
     * @param hourFormat 格式
     * @return String 格式化后的时间
     */
    fun formatTimeZoneDate(oldtime: String?, hourFormat: String): String {
        val localTimeZone = TimeZone.getDefault().id
        var result: String? = null
        // The device zone is passed as the target, which equals the default source, so the parsed
        // millis are not shifted. A failed parse gives "".
        val millis = parseDateMillis(oldtime, customTimeZone = localTimeZone)
        if (millis != null) {
            result = com.bralanix.foundation.DateUtil.formatTimestamp(com.bralanix.foundation.DateUtil.createFormat(hourFormat), millis.toString())
        }
        return result ?: ""
    }

    fun isSameDay(time1: String?, time2: String?): Boolean {
        // Two values count as the same day when their day-format texts are equal. Time zones are
        // not applied here.
        return com.bralanix.foundation.DateUtil.formatTimestamp(com.bralanix.foundation.DateUtil.createDayFormat(), time1) == com.bralanix.foundation.DateUtil.formatTimestamp(com.bralanix.foundation.DateUtil.createDayFormat(), time2)
    }

}
