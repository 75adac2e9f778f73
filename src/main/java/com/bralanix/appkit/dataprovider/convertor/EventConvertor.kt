/*
 * Builds an Event from an EventBean. It derives a display date, start and end times scaled by
 * 1000, and two join-state flags from the attendance count and limit.
 */
package com.bralanix.appkit.dataprovider.convertor

import com.bralanix.appkit.model.Event
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.serviceapi.bean.event.EventBean

import java.text.SimpleDateFormat
import java.util.Locale

object EventConvertor {
    fun toEvent(bean: EventBean): Event {
        // The date string uses yyyy-MM-dd in the device locale; a null start passes null to
        // DateUtil.
        val date = DateUtil.formatDate(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), if (bean.startTimestamp != null) bean.startTimestamp!! * 1000L else null)
        val limit = bean.attendLimit
        // Attendance is the number of UUIDs, and a null list counts as 0. With limit 10, 10 UUIDs,
        // a restricted event and a user not attending, the flags are true and false; once the user
        // attends, they are false and true.
        val attendedNum = if (bean.attendingUserUUIds != null) bean.attendingUserUUIds!!.size else 0
        // Last two flags: full and not joinable by this user; restricted and still open to this user
        return Event(bean.eventName, bean.eventUUId, bean.imageUrl, bean.locationName, bean.timeRange, date, bean.description,
                (if (bean.startTimestamp != null) bean.startTimestamp!! * 1000 else 0), (if (bean.endTimestamp != null) bean.endTimestamp!! * 1000L else 0)
                , bean.attendingUserAvatars, bean.attendingUserUUIds, bean.isAttended, bean.isRestricted, bean.attendLimit, bean.openShareUrl, bean.reserveSpaceName
                , limit != null && limit == attendedNum && bean.isAttended != true && bean.isRestricted == true
                , (bean.isRestricted == true && (limit == null || limit != attendedNum)) || (bean.isRestricted == true && bean.isAttended == true)
        )
    }
}
