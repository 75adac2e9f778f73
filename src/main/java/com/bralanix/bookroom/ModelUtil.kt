/*
 * Turns timestamps and reservation beans from the service layer into values the booking screens
 * show. getRoundingOffsetMillis tells, from the minute of a time, whether to add half an hour.
 * toReservedTimeSlots maps each reserved period to a slot that carries a "start - finish" label
 * and the booking user.
 */
package com.bralanix.bookroom

import com.bralanix.appkit.dataprovider.convertor.UserConvertor
import com.bralanix.appkit.model.User
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.bookroom.model.ReservedTimeSlot
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.bookroom.ReservationTimeBean
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

object ModelUtil {

    /**
     * Reads the minute in the JVM default time zone. A time of 10:00 or 10:30 gives 0, while 10:15
     * or 10:59 gives 1,800,000 ms.
     */
    fun getRoundingOffsetMillis(timestampInMillis: Long): Long {
        val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        val timestampStr = timeFormat.format(timestampInMillis)
        val minuteStr = timestampStr.split(":")[1]
        val minute = minuteStr.toInt()
        return when (minute) {
            0, 30 -> TimeUnit.MINUTES.toMillis(0) // already on a half-hour mark
            else -> TimeUnit.MINUTES.toMillis(30)
        }
    }


    /**
     * A null list gives an empty result. Any exception, such as a failed date parse, stops the
     * loop but keeps the slots already added, so the result can be partial.
     */
    fun toReservedTimeSlots(reservationTimeBeans: ArrayList<ReservationTimeBean>?): ArrayList<ReservedTimeSlot> {
        val list = ArrayList<ReservedTimeSlot>()
        kotlin.runCatching {
            reservationTimeBeans?.forEach {
                val start = DateUtil.parseDateMillis(it.start)
                val finish = DateUtil.parseDateMillis(it.finish)
                val formatTime = com.bralanix.foundation.DateUtil.createTimeFormat()
                val startTime = com.bralanix.foundation.DateUtil.formatTime(sdfDate = formatTime, millisTime = start)
                val finishTime = com.bralanix.foundation.DateUtil.formatTime(sdfDate = formatTime, millisTime = finish)
                // A missing uuid becomes an empty string, and a missing user stays null.
                val timeSlot = ReservedTimeSlot(uuid = it.uuid ?: "", timeSlotDisplayText = "$startTime - $finishTime", user = toUser(user = it.user))
                list.add(timeSlot)
            }
        }
        return list
    }

    private fun toUser(user: UserBean?): User? {
        return user?.let { UserConvertor.toUser(userBean = it) }
    }


}
