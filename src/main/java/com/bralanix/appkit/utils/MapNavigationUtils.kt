/*
 * Starts turn-by-turn routing to a destination in one of several map apps. Each method builds a
 * VIEW intent whose URI follows that app's scheme and starts it through ActivityUtils. The Amap
 * and Google intents are pinned to the package from MapVendor, while Baidu and QQ Maps resolve by
 * scheme alone. Where the scheme has an origin, it is the same fixed label for the current
 * location. Coordinate strings are inserted without any checks.
 */
package com.bralanix.appkit.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils

object MapNavigationUtils {
    /**
     * Coordinates go into the URI exactly as passed, the name URI-encoded; t defaults to "0".
     */
    fun navigateByAmap(destinationLatitude: String, destinationLongitude: String, destinationName: String, t: String = "0") {
        val intent = Intent("android.intent.action.VIEW")
        // Pinning the package limits resolution to the Amap app.
        intent.setPackage(MapVendor.PROVIDER_AUTONAI.value)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Only the destination name is URI-encoded. The app name and the coordinates go in raw.
        intent.data = Uri.parse(
            "androidamap://route?sourceApplication=${AppUtils.getAppName()}" +
                    "&sname=我的位置&dlat=$destinationLatitude&dlon=$destinationLongitude&dname=${Uri.encode(destinationName)}&dev=0&m=0&t=$t"
        )
        ActivityUtils.startActivity(intent)
    }

    /**
     * The defaults ask for a driving route in gcj02 coordinates.
     */
    fun navigateByBaidu(destinationLatitude: String, destinationLongitude: String,
                        destinationName: String, mode: String = "driving", coordType: String = "gcj02") {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The destination joins the encoded name and "lat,lng" with a "|" separator.
        intent.data = Uri.parse(
            "baidumap://map/direction?coord_type=$coordType" +
                    "&origin=我的位置&destination=name:${Uri.encode(destinationName)}|latlng:$destinationLatitude,$destinationLongitude&mode=$mode&sy=3&index=0&target=1"
        )
        ActivityUtils.startActivity(intent)
    }

    /**
     * Google navigation takes coordinates only, with mode "d" by default.
     */
    fun navigateByGoogle(destinationLatitude: String, destinationLongitude: String, mode: String = "d") {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse("google.navigation:q=$destinationLatitude,$destinationLongitude&mode=$mode")
        intent.setPackage(MapVendor.PROVIDER_GOOGLE.value)
        ActivityUtils.startActivity(intent)
    }

    fun navigateByQQMap(destinationLatitude: String, destinationLongitude: String, destinationName: String, type: String = "drive") {
        val intent = Intent(Intent.ACTION_VIEW)
        // The origin is set both by its label and by coordinates 0,0. The destination name is
        // encoded, and the coordinates are passed as lat,lng.
        intent.data = Uri.parse(
            "qqmap://map/routeplan?type=$type" +
                    "&from=我的位置&fromcoord=0,0&to=${Uri.encode(destinationName)}&tocoord=$destinationLatitude,$destinationLongitude&policy=1" +
                    "&referer=YOUR-QQMAP-KEY"
        )
        ActivityUtils.startActivity(intent)
    }


}
