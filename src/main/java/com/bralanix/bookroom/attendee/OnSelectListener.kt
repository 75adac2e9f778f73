package com.bralanix.bookroom.attendee

import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

/**
 * Told which attendee row was picked, when the adapter picks on click.
 */
interface OnSelectListener {
    fun onSelect(attendee: AttendeeInfo)
}
