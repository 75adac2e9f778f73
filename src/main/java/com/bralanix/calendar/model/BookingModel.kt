/*
 * A booking row ready for display; every text field except iconUrl defaults to an empty string,
 * and startTimestamp defaults to zero.
 */
package com.bralanix.calendar.model

class BookingModel {
     var iconUrl: String? = null
     var title: String = ""
     var content: String = ""
     var startTime: String = ""
     var endTime: String = ""
     var status: String = ""
     var type: String = ""
     var bookedForSelf: Boolean = false
     var androidUrl: String = ""
     var refId: String? = null
     var startTimestamp: Long = 0

}
