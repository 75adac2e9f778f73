package com.bralanix.door

import com.bralanix.appkit.utils.AnalyticsUtil

object DoorTrackEventUtils {

    /**
     * Adds the shared proxy-unlock keys to the caller's map, overwriting any entries with the same
     * names, then sends it as a screen_view event.
     */
    private fun trackProxyUnlockEvent(eventObject: String, attributes: HashMap<String, String>) {
        attributes["feature"] = "proxy_unlock"
        attributes["screen_name"] = "proxy_unlock"
        attributes["object"] = eventObject
        AnalyticsUtil.trackScreenEvent("screen_view", attributes)
    }

    /**
     * Track click event of unlock button
     * @param openType the unlock button open type, tracked as NONE when empty
     */
    fun trackClickUnlockButton(openType: String) {
        val attributes = HashMap<String, String>()
        attributes["openType"] = if (openType.isEmpty()) {
            "NONE"
        } else {
            openType
        }

        trackProxyUnlockEvent("click_unlock_button", attributes)
    }
}
