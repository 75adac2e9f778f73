package com.bralanix.appkit.utils

import com.github.jdsjlzx.util.WeakHandler

/** Sends the handler a message with what and obj after delayMillis. */
fun sendDelayedMessage(handler: WeakHandler, what: Int, obj: Any?, delayMillis: Long) {
    val message = handler.obtainMessage()
    message.what = what
    message.obj = obj
    handler.sendMessageDelayed(message, delayMillis)
}
