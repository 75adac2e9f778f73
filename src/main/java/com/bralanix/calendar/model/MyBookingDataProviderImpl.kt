/*
 * Loads the booking history from the "calendar" service and turns each CalendarBean into a
 * BookingModel for the list. A successful reply is mapped item by item and handed to the caller's
 * callback. Errors go to ServiceErrorHandler together with that same callback. resolveIconUrl
 * picks an icon by app language.
 */
package com.bralanix.calendar.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.foundation.DataManager
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.calendar.CalendarBean
import com.bralanix.serviceapi.bean.calendar.CalendarConfigBean
import com.bralanix.serviceapi.bean.calendar.CalendarRequestBean
import com.bralanix.serviceapi.service.ICalendarService
import com.bralanix.serviceapi.service.Services

class MyBookingDataProviderImpl : IMyBookingDataProvider {
    /**
     * The cast runs at construction, so creating this provider throws if the registry returns
     * anything that is not an ICalendarService.
     */
    private val calendarService: ICalendarService =
        Services.getService("calendar") as ICalendarService

    override fun getBookingHistory(
        model: CalendarRequestBean,
        callback: DataProviderCallback<ArrayList<BookingModel>?>
    ) {
        calendarService.getBookingHistory(model).subscribe(
            ServiceObserver<ArrayList<CalendarBean>?>(object :
                ServiceCallback<ArrayList<CalendarBean>?> {
                override fun onSuccess(response: ArrayList<CalendarBean>?) {
                    val bookings = arrayListOf<BookingModel>()
                    // A null response yields an empty list, so callers get an empty list instead
                    // of null.
                    response?.forEach {
                        bookings.add(toBookingModel(it))
                    }
                    callback.onSuccess(bookings)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callback, errorCode, message, data)
                }

            })
        )
    }

    private fun toBookingModel(bean: CalendarBean): BookingModel {

        return BookingModel().apply {
            // Formats the start as yyyy-MM-dd and parses that text back, dropping the time of day,
            // so all bookings on one calendar day share the same timestamp.
            startTimestamp =
                com.bralanix.foundation.DateUtil.parseMillis(DateUtil.formatTimeZoneDate(bean.startTime, "yyyy-MM-dd"), "yyyy-MM-dd")
            startTime = DateUtil.formatTimeZoneDate(bean.startTime, "HH:mm")
            iconUrl = resolveIconUrl(bean.configVO)
            androidUrl = bean.configVO?.androidUrl ?: ""
            refId = bean.configVO?.refId
            content = bean.content ?: ""
            title = bean.title ?: ""
            status = bean.status ?: ""
            type = bean.type ?: ""
            // Guest bookings show bean.extra in the end-time slot instead of a formatted end time;
            // any other type formats endTime as HH:mm.
            endTime = if (bean.type == "GUEST") bean.extra ?: "" else DateUtil.formatTimeZoneDate(bean.endTime, "HH:mm")
            bookedForSelf = bean.bookedForSelf ?: false
        }
    }

    /**
     * zh_CN uses the simplified Chinese icon and zh_TW uses the ZhHk icon. Every other language,
     * including unknown ones, falls back to the English icon. A null config gives a null URL.
     */
    private fun resolveIconUrl(bean: CalendarConfigBean?) = when (DataManager.getInstance().getLanguage()) {
        "zh_CN" -> bean?.iconUrlZhCn
        "zh_TW" -> bean?.iconUrlZhHk
        else -> bean?.iconUrlEn
    }
}
