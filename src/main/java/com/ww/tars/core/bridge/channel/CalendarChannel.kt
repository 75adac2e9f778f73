/*
 * Handles "addToCalendar". It parses startTime and endTime with the pattern yyyy-MM-dd HH:mm:ss
 * and adds an event through AppUtil with title and address.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.appkit.utils.AppUtil
import com.bralanix.foundation.DateUtil
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

/**
 *
 * 日历
 */

class CalendarChannel: Channel() {
    override val channelName: String
        get() = this::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        when (request.method) {
            "addToCalendar" -> {
                request.params?.let {
                    // A missing time is passed to parseMillis as the text "null", because
                    // Any?.toString yields that.
                    val startTime = DateUtil.parseMillis(it["startTime"].toString(), "yyyy-MM-dd HH:mm:ss")
                    val endTime = DateUtil.parseMillis(it["endTime"].toString(), "yyyy-MM-dd HH:mm:ss")
                    // Nothing is added without an activity, and no response is sent either way;
                    // title and address fall back to "" when absent.
                    ui?.activity?.let { activity ->
                        AppUtil.addCalendarEvent(
                            activity,
                            startTime,
                            endTime,
                            it["title"]?.toString() ?: "",
                            null,
                            it["address"]?.toString() ?: ""
                        )
                    }
                }
            }
        }
    }
}
