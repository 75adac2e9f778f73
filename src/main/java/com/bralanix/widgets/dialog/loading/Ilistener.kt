package com.bralanix.widgets.dialog.loading

/**
 * Told about window events, such as a loading window being closed.
 */
interface Ilistener {
    fun onEvent(event: Event)

    open class Event
}
