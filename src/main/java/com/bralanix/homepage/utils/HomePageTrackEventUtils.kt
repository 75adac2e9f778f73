/*
 * Builds analytics payloads for homepage interactions and hands them to AnalyticsUtil. trackEvent
 * starts each payload with screen_name "homepage" and event name "click". The when branch for the
 * given TrackType then adds feature and object keys or overrides those defaults. At the end
 * SCREEN_VIEW goes to the screen tracker and every other type to the plain event tracker.
 * trackUpcomingFeature sends a fixed click payload whose object comes from the caller. Each call
 * builds its own map, so no state is shared between calls.
 */
package com.bralanix.homepage.utils

import com.bralanix.appkit.utils.AnalyticsUtil

/**
 * A stateless singleton, so both functions can be called from anywhere without setup.
 */
object HomePageTrackEventUtils {

        /**
         * value is read only by the SCAN branch; every other type ignores it, so passing it
         * elsewhere does not change the payload.
         */
        fun trackEvent(
                type: TrackType,
                value: String? = null,
        ) {
                val argsMap = HashMap<String, String>()
                // Defaults to "click"; only SCREEN_VIEW and SCAN replace it, with "screen_view"
                // and "scan".
                var eventName = "click"
                // Set before the when so branches that don't mention screen_name inherit
                // "homepage"; SCAN replaces it with "scan" because a later write to the same key
                // overwrites the earlier one.
                argsMap["screen_name"] = "homepage"
                when (type) {
                        // The only branch that adds no object key; its type also selects
                        // trackScreenEvent at the bottom.
                        TrackType.SCREEN_VIEW -> {
                                argsMap["feature"] = "homepage"
                                eventName = "screen_view"
                        }

                        // UNLOCK and DOOR_UNLOCK_NEW share feature "door_unlock" and differ only
                        // in object, "open" versus "unlock".
                        TrackType.UNLOCK -> {
                                argsMap["feature"] = "door_unlock"
                                argsMap["object"] = "open"
                        }

                        // For trackEvent(TrackType.SCAN, "abc") the map ends with screen_name
                        // "scan", feature "scan", object "qr_code" and the url property built from
                        // "abc", and the event name is "scan"; a null value passes an empty string
                        // instead.
                        TrackType.SCAN -> {
                                argsMap["feature"] = "scan"
                                argsMap["screen_name"] = "scan"
                                argsMap["object"] = "qr_code"
                                AnalyticsUtil.addProperty(
                                        argsMap, "url", value ?: ""
                                )
                                eventName = "scan"
                        }

                        TrackType.ABOUT_US -> {
                                argsMap["feature"] = "about_us"
                                argsMap["object"] = "about_us"
                        }

                        TrackType.MY_BUILDING -> {
                                argsMap["feature"] = "my_building"
                                argsMap["object"] = "my_building_guide"
                        }

                        // BOOK_TOUR and BOOK_TOUR_NEW send identical payloads, so the recorded
                        // events cannot tell them apart.
                        TrackType.BOOK_TOUR -> {
                                argsMap["feature"] = "book_tour"
                                argsMap["object"] = "book_tour"
                        }
                        TrackType.GO -> {
                                argsMap["feature"] = "go"
                                argsMap["object"] = "go"
                        }
                        TrackType.SERVICE_STORE -> {
                                argsMap["feature"] = "service_store"
                                argsMap["object"] = "service_store"
                        }
                        TrackType.SUPPORT -> {
                                argsMap["feature"] = "support"
                                argsMap["object"] = "support"
                        }

                        TrackType.BOOK_DESK -> {
                                argsMap["feature"] = "book_desks"
                                argsMap["object"] = "book_desks"
                        }

                        TrackType.BOOK_ROOM -> {
                                argsMap["feature"] = "book_rooms"
                                argsMap["object"] = "book_rooms"
                        }

                        TrackType.GUEST -> {
                                argsMap["feature"] = "register_guests"
                                argsMap["object"] = "register_guests"
                        }
                        // Writing screen_name again leaves it at the "homepage" value already set
                        // before the when.
                        TrackType.BUSINESS_COOPERATION -> {
                                argsMap["feature"] = "partnerships"
                                argsMap["object"] = "partnerships"
                                argsMap["screen_name"] = "homepage"
                        }
                        TrackType.PASS -> {
                                argsMap["feature"] = "book_pass"
                                argsMap["object"] = "book_pass"
                        }
                        TrackType.WE_LIFE -> {
                                argsMap["feature"] = "we_mart"
                                argsMap["object"] = "store"
                        }

                        TrackType.MY_BUILDING_NEW -> {
                                argsMap["feature"] = "building_guide"
                                argsMap["object"] = "building_guide"
                        }

                        TrackType.MY_ACCOUNT -> {
                                argsMap["feature"] = "my_account"
                                argsMap["object"] = "account_overview"
                        }

                        TrackType.NOTIFICATION_NEW -> {
                                argsMap["feature"] = "notification"
                                argsMap["object"] = "notifications"
                        }
                        TrackType.MY_BOOKINGS -> {
                                argsMap["feature"] = "my_bookings"
                                argsMap["object"] = "my_bookings"
                        }

                        TrackType.EVENTS_NEW -> {
                                argsMap["feature"] = "events"
                                argsMap["object"] = "events"
                        }

                        TrackType.DOOR_UNLOCK_NEW -> {
                                argsMap["feature"] = "door_unlock"
                                argsMap["object"] = "unlock"
                        }

                        TrackType.BOOK_TOUR_NEW -> {
                                argsMap["feature"] = "book_tour"
                                argsMap["object"] = "book_tour"
                        }
                        TrackType.VR_PREVIEW -> {
                                argsMap["feature"] = "online_visit"
                                argsMap["object"] = "online_visit"
                        }

                        TrackType.HOT_SALE_SPACES_ALL -> {
                                argsMap["feature"] = "hot_sale_sapces"
                                argsMap["object"] = "hot_sale_sapces"
                        }
                }
                // Dispatch keys on the type, not on eventName: SCREEN_VIEW goes to the screen
                // tracker, and everything else, SCAN included, goes to the event tracker.
                if (type == TrackType.SCREEN_VIEW) {
                        AnalyticsUtil.trackScreenEvent(eventName, argsMap)
                } else {
                        AnalyticsUtil.trackEvent(eventName, argsMap)
                }
        }

        /**
         * ############### Homepage add event ###############
         */
        fun trackUpcomingFeature(objectName: String) {
                // Always sent as a "click" on the homepage with feature "upcoming"; objectName
                // goes in unchanged, so only the caller's string tells upcoming entries apart.
                val argsMap = HashMap<String, String>()
                argsMap["screen_name"] = "homepage"
                argsMap["feature"] = "upcoming"
                argsMap["object"] = objectName
                AnalyticsUtil.trackEvent("click", argsMap)
        }


}
