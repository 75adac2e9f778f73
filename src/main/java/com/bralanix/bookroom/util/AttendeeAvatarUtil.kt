/*
 * Helpers for the room-booking attendee screens that share no state. The first copies attendees
 * into LiveData for an avatar row and flags each copied item as selected and pictured, changing
 * the caller's objects in place. The second reports whether a date string is later than the
 * current time in the meeting time zone. The third packs the current attendees, capacity and
 * search flag into a Bundle and opens the attendee route through Navigator.
 */
package com.bralanix.bookroom.util

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

object AttendeeAvatarUtil {

    /**
     * 构建用于头像流的 LiveData（超过 5 个时仅取前 6 个，第 6 个不显示头像）
     */
    fun buildAvatarLiveData(attendeeList: ArrayList<AttendeeInfo>): MutableLiveData<ArrayList<AttendeeInfo>> {
        val liveData = MutableLiveData<ArrayList<AttendeeInfo>>()
        val filtered = ArrayList<AttendeeInfo>()
        // With more than five attendees, indices 0..5 give six items and the sixth hides its
        // picture. For example, 8 attendees give items 0–5, and items 6 and 7 stay untouched. Five
        // or fewer, including an empty list, are all copied with pictures.
        if (attendeeList.size > 5) {
            // 展示前 6 个，并隐藏第 6 个的头像
            for (i in 0..5) {
                attendeeList[i].showPicture = i != 5
                attendeeList[i].isSelected = true
                filtered.add(attendeeList[i])
            }
        } else {
            for (item in attendeeList) {
                item.showPicture = true
                item.isSelected = true
                filtered.add(item)
            }
        }
        // LiveData.setValue must run on the main thread, so call this method there.
        liveData.setValue(filtered)
        return liveData
    }

    /**
     * 是否未来时间
     */
    fun isFutureTime(day: String?, timeZone: String?): Boolean {
        // A null or empty day is never treated as future.
        if (day.isNullOrEmpty()) return false
        val now = DateUtil.getMeetingTimeZone()
        val nowLong = DateUtil.currentMillisIn(now)
        val bookTime = DateUtil.parseDateMillis(day, customTimeZone = timeZone)
        // A null parse result, or a time equal to now, counts as not future.
        return (bookTime != null && nowLong < bookTime)
    }

    /**
     * 统一打开参会人选择页。
     *
     * @param activity Activity
     * @param currentAttendees 当前已选参会人列表
     * @param capacity 可选上限（工位数/容量）
     * @param isAttendeeSearch 是否启用搜索功能（默认为 true）
     * @param requestCode 如需结果回传，传入请求码
     */
    fun openAttendeeSelector(
        activity: Activity,
        currentAttendees: ArrayList<AttendeeInfo>?,
        capacity: Int?,
        isAttendeeSearch: Boolean = true,
        requestCode: Int? = null
    ) {
        val bundle = Bundle().apply {
            putSerializable("attendee_list", currentAttendees)
            // A null capacity is sent as 0.
            putInt("capacity", capacity ?: 0)
            putBoolean("is_attendee_search", isAttendeeSearch)
        }
        Navigator.open(activity, "/bookroom/attendee", bundle, requestCode = requestCode)
    }
}
