package com.bralanix.appkit.utils

import java.text.SimpleDateFormat

/**
 * The dates of the meeting-room screens, in the meeting space's time zone; DateUtil is the
 * implementation (tests may put another in its place).
 */
interface DateUtilInterface {
    fun currentMillisIn(meetingTimeZone: String): Long
    fun splitDate(content: String?): IntArray
    fun getMeetingTimeZone(): String
    fun formatNowInMeetingZone(): String
    fun createDefaultDateFormat(): SimpleDateFormat
    fun formatTodayInMeetingZone(): String
}
