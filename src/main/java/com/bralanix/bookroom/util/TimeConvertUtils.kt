package com.bralanix.bookroom.util

import com.blankj.utilcode.util.TimeUtils
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.bookroom.ModelUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Return a timestamp string with the format yyyy-MM-dd'T'HH:mm:ss.SSS'Z', formatted in the default time zone.
 * A time ending in "00:00" is moved to the next day.
 *
 * @param date The date in the format of yyyy-MM-dd.
 * @param time The time in the format of HH:mm.
 */
fun toIsoUtcDateTimeWithNextDay(date: String?, time: String?): String {
    return try {
        // Only both empty gives "". A null time with a non-empty date makes time!! throw, and the
        // catch returns "".
        if (date.isNullOrEmpty() && time.isNullOrEmpty()) {
            ""
        } else {
            val millisecond = TimeUtils.string2Millis("$date $time", "yyyy-MM-dd HH:mm")
            TimeUtils.millis2String(
                if (time!!.endsWith("00:00")) millisecond + TimeUnit.DAYS.toMillis(
                    1
                ) else millisecond,
                TimeUtils.getSafeDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            )
        }
    } catch (e: Throwable) {
        ""
    }
}

/**
 * Return a timestamp string with the format yyyy-MM-dd'T'HH:mm:ss.SSS'Z', formatted in the default time zone.
 *
 * @param date The date in the format of yyyy-MM-dd.
 * @param time The time in the format of HH:mm.
 */
fun toIsoUtcDateTime(date: String?, time: String?): String {
    return try {
        if (date.isNullOrEmpty() && time.isNullOrEmpty()) {
            ""
        } else {
            TimeUtils.millis2String(
                TimeUtils.string2Millis("$date $time", "yyyy-MM-dd HH:mm"),
                TimeUtils.getSafeDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            )
        }
    } catch (e: Throwable) {
        ""
    }
}

/** Converts a list representing [hour, minute] to "HH:mm" format, rounded up to the next half-hour. */
private fun roundToHalfHour(list: List<String>): String {
    val hour = list[0].toInt()
    val minute = list[1].toInt()
    return when {
        minute in 0..30 -> {
            val minutePart = if (minute == 0) ":00" else ":30"
            val hourPart = if (hour < 10) "0$hour" else hour.toString()
            "$hourPart$minutePart"
        }

        else -> {
            val roundedHour = hour + 1
            val hourPart = if (roundedHour < 10) "0$roundedHour" else roundedHour.toString()
            "$hourPart:00"
        }
    }
}

/**
 * Clamps the start time so that if today is selected and the current time is after the input time,
 * it is set to the current time rounded up to the next half-hour interval. Otherwise, returns the input.
 */
fun clampStartTime(dateSelected: String?, availableStart: String): String {
    val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    // Expected to split into [hour, minute].
    val startTimeParts = availableStart.split(":")

    val now = DateUtil.getMeetingTimeZone()
    val currentTimeInMillis: Long = DateUtil.currentMillisIn(now)
    val date = Date()
    val roundingOffset = ModelUtil.getRoundingOffsetMillis(currentTimeInMillis)
    val startOfDayMillis = getStartOfDayMillis(currentTimeInMillis)
    // The rounding offset from ModelUtil is subtracted from now before comparing.
    val expectedTime = currentTimeInMillis - roundingOffset

    // The reference time never falls before today's midnight.
    if (expectedTime < startOfDayMillis) {
        date.time = startOfDayMillis
    } else {
        date.time = expectedTime
    }

    val clockTime = sdf.format(date)
    val nowTime = clockTime.split(":")
    // Minutes since midnight, so "14:20" gives 860.
    val bookingTime: Long =
        TimeUnit.HOURS.toMinutes(nowTime[0].toLong()) + nowTime[1].toLong()
    val selectHourAndMinute: Long = try {
        TimeUnit.HOURS.toMinutes(startTimeParts[0].toLong()) +
                startTimeParts[1].toLong()
    } catch (e: NumberFormatException) {
        // An unparseable minute or hour counts as equal to now, so no clamping happens.
        bookingTime
    }
    // The start is clamped only when the selected date is today and now is strictly past it.
    if (DateUtil.formatTodayInMeetingZone() == dateSelected && bookingTime > selectHourAndMinute) {
        return roundToHalfHour(nowTime)
    } else {
        return availableStart
    }
}

/** Return the start time of the day in the default time zone for the given timestamp. */
fun getStartOfDayMillis(timestamp: Long): Long {
    val timeZone = TimeZone.getDefault()
    val offsetMillis = timeZone.rawOffset
    // The offset is the raw zone offset, so daylight saving is not applied. In UTC+8, the offset
    // of 28,800,000 ms moves the day boundary to 16:00 UTC.
    return timestamp - (timestamp + offsetMillis) % TimeUnit.DAYS.toMillis(1)
}
