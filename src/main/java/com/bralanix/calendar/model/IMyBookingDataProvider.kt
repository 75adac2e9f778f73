package com.bralanix.calendar.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.calendar.CalendarRequestBean

/**
 * The member's bookings of a month, as list rows.
 */
interface IMyBookingDataProvider {
    fun getBookingHistory(model: CalendarRequestBean, callback: DataProviderCallback<ArrayList<BookingModel>?>)
}
