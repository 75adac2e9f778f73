/*
 * Extension helpers that move the user from the home page to other screens. Some open a Navigator
 * route, some open a mini app by name with a map of string parameters, one posts a bus message and
 * one launches a WeChat mini program. Parameters come from ActiveUserManager's active user, GPS
 * info and a stored location preference, and each missing value is sent as an empty string. Some
 * helpers send a tracking event outside their null check, so the event is recorded even when
 * nothing is opened.
 */
package com.bralanix.homepage.utils

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.PatternUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.ww.tars.core.util.openMiniApp
import com.ww.tars.core.util.openMiniAppFromActivity

// Routes only paths accepted by PatternUtil, and only with a context
fun navigateTo(context: Context?, path: String?, bundle: Bundle? = null, interceptor: Boolean? = false) {
    // All three checks must pass, otherwise the call does nothing and reports nothing; interceptor
    // is passed through as Navigator.open's last argument.
    if (path != null && PatternUtil.isValidRootPath(path) && context != null) {
        Navigator.open(context, path, bundle, 0, null, interceptor)
    }
}

fun Context?.openMySchedule() {
    if (this == null) return
    // Full-access users get the native booking route, and everyone else gets the schedule mini
    // app.
    if (ActiveUserManager.hasFullAccess()) {
        navigateTo(this, "/mybooking/main")
    } else {
        openMiniApp("miniapp-my-schedule", null)
    }
}

fun Context?.openDiscoverTab() {
    // The switch happens only through this bus message on the "rx_switch_main_tap" channel, so it
    // is posted even when the receiver is null.
    RxBus.getInstance().post("rx_switch_main_tap", RxMessage("rx_home_fragment_switch_to_discover"))
}

fun Context?.openBusinessCooperation() {
    if (this != null) {
        openMiniApp("miniapp-business-cooperation", null)
    }
    // Tracked whether or not the mini app was opened.
    HomePageTrackEventUtils.trackEvent(TrackType.BUSINESS_COOPERATION)
}

fun FragmentActivity?.openPassList() {
    if (this == null) return
    val map = hashMapOf<String, String>()
    // Every field falls back to "" so the map never holds null; for example, a user without a
    // location sends cityUuid="" and cityName="".
    ActiveUserManager.getActiveUser().also {
        map["cityUuid"] = it?.location?.cityUuid ?: ""
        map["cityName"] = it?.location?.cityName ?: ""
        map["userUuid"] = it?.uuid ?: ""
        map["nickName"] = it?.nickName ?: ""
        map["companyUuid"] = it?.companyRole?.company?.uuid ?: ""
    }
    // A new GpsLiveData is created for each call, and latitude and longitude become "" when no GPS
    // info is returned.
    val gpsData = GpsLiveData().getGpsInfo()
    map["latitude"] = gpsData?.get("latitude") ?: ""
    map["longitude"] = gpsData?.get("longitude") ?: ""

    // The privilege defaults to false, so the flag is always the string "true" or "false".
    map["isShowStore"] = ActiveUserManager.getPrivilege("pass.home", false).toString()
    openMiniAppFromActivity("miniapp-pass-list", map)
}

fun Context?.openGuestPage(bean: LocationInfoBean?) {
    if (this == null) return
    // Delegated read of the stored location JSON, defaulting to "".
    val preLocation by Preference("preferenceLocation", "")
    var address = ""
    // address and mainBarLocation each come from their own parse of the same JSON, and a null
    // parse result leaves that field as "".
    GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)?.let {
        address = it.address ?: ""
    }
    var mainBarLocation = ""
    GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)?.let {
        mainBarLocation = it.mainBarLocation ?: ""
    }
    val map = hashMapOf<String, String>()
    // A null bean sends empty strings for all four location fields.
    map["cityId"] = bean?.cityId ?: ""
    map["cityName"] = bean?.cityName ?: ""
    map["id"] = bean?.locationId ?: ""
    map["name"] = bean?.locationName ?: ""
    map["address1"] = address
    map["mainBarLocation"] = mainBarLocation
    openMiniApp("miniapp-guest", map)
}

fun Context?.openBookTour() {
    if (this != null) {
        WeChatUtils.launchMiniProgram(this, "WECHAT_MINI_PROGRAM_ID")
    }
    // Tracked even when the receiver is null and no mini program was launched.
    HomePageTrackEventUtils.trackEvent(TrackType.BOOK_TOUR)
}

fun FragmentActivity?.openMallHome() {
    if (this != null) {
        // Both values fall back to "" when there is no active user or no location.
        val cityName = ActiveUserManager.getActiveUser()?.location?.cityName ?: ""
        val cityId = ActiveUserManager.getActiveUser()?.location?.cityUuid ?: ""
        val map = hashMapOf<String, String>()
        map["cityName"] = cityName
        map["cityUuid"] = cityId
        openMiniAppFromActivity("miniapp-mall-home", map)
    }
    // Recorded as WE_LIFE regardless of whether the mall opened.
    HomePageTrackEventUtils.trackEvent(TrackType.WE_LIFE)
}
