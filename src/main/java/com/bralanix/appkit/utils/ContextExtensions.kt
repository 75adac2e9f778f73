/*
 * Extension helpers for joining strings, finding a process name by pid, sending a Message through
 * a WeakHandler, and rounding numeric text half-up to a given scale.
 */
package com.bralanix.appkit.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Message

import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.foundation.PatternUtil

import java.math.BigDecimal

fun ArrayList<String>.joinStrings(separator: String?): String? {
    val buffer = StringBuffer()
    for (s in this) {
        buffer.append(s)
        if (separator != null) {
            buffer.append(separator)
        }
    }
    // The separator is appended after every item and the trailing one is cut here: ["a","b"] with
    // "," builds "a,b," and returns "a,b". An empty list, or [""] with ",", returns null.
    if (buffer.length > separator?.length ?: 0) {
        return buffer.substring(0, buffer.length - (separator?.length ?: 0))
    }
    return null
}

fun Context.getProcessName(processId: Int?): String? {
    val runningProcesses = (this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
    if (runningProcesses == null) return null

    for (procInfo in runningProcesses) {
        // A null processId never matches any pid, so it returns null.
        if (procInfo.pid == processId) return procInfo.processName
    }
    return null
}

fun WeakHandler.sendDelayedMessage(what: Int, obj: Any, delayMsec: Long) {
    val msg: Message = this.obtainMessage()
    msg.what = what
    msg.obj = obj
    // A delay of zero or less sends the message at once.
    if (delayMsec > 0) {
        this.sendMessageDelayed(msg, delayMsec)
    } else {
        this.sendMessage(msg)
    }
}

fun String.roundToScale(scale: Int): String {
    var numStr = this.toString()
    // Only text accepted by PatternUtil.isDigits is rounded; other text comes back unchanged. With
    // scale 0, 2.5 rounds to 3, and a larger scale pads, so 7 at scale 2 gives 7.00.
    if (PatternUtil.isDigits(numStr)) {
        numStr = BigDecimal(numStr).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
    }
    return numStr
}
