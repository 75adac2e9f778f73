/*
 * Booking-slot helpers: converting minutes to hours rounded to halves, appending a trailing slot
 * to a list, and moving a start time earlier so a duration fits before an end time. Each catches
 * exceptions and returns its default or input.
 */
package com.bralanix.bookroom.util

import com.blankj.utilcode.util.TimeUtils
import com.bralanix.serviceapi.bean.bookroom.TimeSlotBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

fun minutesToRoundedHours(input: String?, default: Double): Double {
    return runCatching {
        if (input.isNullOrEmpty()) {
            default
        } else {
            val inputBigDecimal = BigDecimal(input)
            // Worked example: "100" gives 100/60 = 1.7 at one decimal, then ×2 = 3.4, rounds to 3,
            // and /2 gives 1.5. "45" gives 0.8, then 1.6, rounds to 2, giving 1.0. Non-numeric
            // input falls back to default.
            inputBigDecimal.divide(BigDecimal(60), 1, RoundingMode.HALF_UP)
                .multiply(BigDecimal("2"))
                .setScale(0, RoundingMode.HALF_UP)
                .divide(BigDecimal("2"), 1, RoundingMode.HALF_UP)
                .toDouble()
        }
    }.getOrDefault(default)
}

/**
 * 对时间槽列表追加一条以末项结束时间开始的时段。
 * 若末项结束时间包含 "23:59"，则新项的结束时间使用 "00:00"。
 *
 * @param list 时间槽列表
 * @return 追加末尾项后的列表，列表为空时返回 null
 */
fun appendNextTimeSlot(list: ArrayList<TimeSlotBean>?): ArrayList<TimeSlotBean>? {
    // Null or empty input returns null; otherwise the same list is mutated and returned.
    return list?.takeIf { it.isNotEmpty() }?.let {
        val last = it.lastOrNull()
        last?.apply {
            val realEndTime =
                if (endTime?.contains("23:59") == true) "00:00" else endTime
            it.add(
                TimeSlotBean(
                    this.endTime,
                    index + 1,
                    isEnable,
                    price,
                    realEndTime,
                    price
                )
            )
        }
        it
    }
}

/**
 * 根据时长和结束时间，计算应选择的开始时间，使时长与约束匹配。
 * 约束：不能晚于 endTimeSlots
 */
fun getLatestStartTime(startTime: String, duration: Int, endTimeSlots: String): String {
    return runCatching {
        val start = TimeUtils.string2Millis(startTime, "HH:mm")

        val durationMillis =
            TimeUnit.MINUTES.toMillis(duration.toLong())

        // 处理跨天情况
        val endMillis =
            if (endTimeSlots.equals("23:59", ignoreCase = true)) {
                // "23:59" is pushed one minute to the end of the day. For example, start 23:30, 60
                // minutes, end 23:59 gives 24:00 − 60 = "23:00".
                TimeUtils.string2Millis(endTimeSlots, "HH:mm") +
                        TimeUnit.MINUTES.toMillis(1)
            } else {
                TimeUtils.string2Millis(endTimeSlots, "HH:mm")
            }

        // The start only ever moves earlier. If the duration already fits, or parsing fails,
        // startTime is returned unchanged.
        if (start + durationMillis > endMillis) {
            TimeUtils.millis2String(endMillis - durationMillis, "HH:mm")
        } else startTime
    }.getOrDefault(startTime)
}
