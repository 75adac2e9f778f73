package com.bralanix.bookroom.attendee

/**
 * Told the number of selected attendees after each change.
 */
interface OnAttendeeChangeListener {
    fun onAttendeeChanged(size: Int)
}
