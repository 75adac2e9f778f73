/*
 * Routes navigation requests from web pages to native screens, mini-app containers and
 * activity-stack cleanup. handleRequest dispatches on request.method. For "open", handleOpen sends
 * names listed in the asset config to the mini-app playground route, sends known path keys to
 * dedicated helpers, and passes any other path straight to Navigator with the remaining params as
 * extras. The companion's miniAppNames set is shared by every instance; it is filled on class load
 * and again on each request while it is still empty. Back and pop requests either close the web UI
 * or finish activities tracked by MiniAppManageUtils and BusinessFlowActivityStackManager.
 */
package com.ww.tars.core.bridge.channel

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.internal.LinkedTreeMap
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.BusinessFlowActivityStackManager
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.WebConsts
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.MiniAppManageUtils
import com.ww.tars.core.util.openMiniAppFromActivity
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.TimeZone
import org.json.JSONObject

class NavigatorChannel : Channel() {

    companion object {
        /**
         * Names from the "miniapps" array of the asset config. Set semantics collapse duplicate
         * names, and entries with a missing or empty name are skipped.
         */
        val miniAppNames = hashSetOf<String>()
        private const val PATH_KEY_ID_CARD_VERIFY = "PATH_KEY_ID_CARD_VERIFY"
        private const val PATH_KEY_CARD_BINDING = "PATH_KEY_CARD_BINDING"
        private const val PATH_KEY_ROOM_BOOKING = "PATH_KEY_ROOM_BOOKING"
        private const val PATH_KEY_PASS_BOOKING = "PATH_KEY_PASS_BOOKING"
        private const val PATH_OPEN_DOOR_SELECTOR = "PATH_OPEN_DOOR_SELECTOR"
        private const val PATH_KEY_CLOSE_ID_CARD_VERIFY = "PATH_KEY_CLOSE_ID_CARD_VERIFY"
        private const val PATH_KEY_CLOSE_JOIN_COMPANY = "PATH_KEY_CLOSE_JOIN_COMPANY"
        private const val PATH_KEY_EVENT_DETAIL = "PATH_KEY_EVENT_DETAIL"

        init {
            loadMiniAppConfig()
        }

        /**
         * Each array element is cast straight to JSONObject, so every entry must be an object. If
         * the config yields no names, the set stays empty and the file is read again on every
         * request.
         */
        private fun loadMiniAppConfig() {
            // 防止重复加载
            if (miniAppNames.isNotEmpty()) return

            val input = AppConfig.getApplication().assets.open("miniapp.config.json")
            val jsonString = String(input.readBytes(), Charsets.UTF_8)
            val config = JSONObject(jsonString)
            config.optJSONArray("miniapps")?.let { array ->
                for (i in 0 until array.length()) {
                    val miniapp = array.get(i) as JSONObject
                    miniapp.optString("name").takeIf { it.isNotEmpty() }?.let {
                        miniAppNames.add(it)
                    }
                }
            }
            input.close()
        }
    }

    /**
     * Resolves to the simple class name, "NavigatorChannel".
     */
    override val channelName: String = NavigatorChannel::class.java.simpleName

    /**
     * Reads the shared set without loading it; the companion init has already run by the time any
     * instance exists.
     */
    fun isMiniApp(name: String): Boolean = miniAppNames.contains(name)

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        // 确保 miniAppNames 已加载
        loadMiniAppConfig()
        // A method not listed here falls through with no response sent. The policy and terms
        // branches act only when params is non-null, even though they read nothing from it.
        when (request.method) {
            "open" -> request.params?.let { params ->
                ui?.activity?.let { activity ->
                    handleOpen(activity, params)
                }
            }
            "openPrivacyPolicy" -> request.params?.let {
                ui?.activity?.let {
                    // Both policy pages open the generic web view route with a URL from
                    // AppKitConst and bundle_flag set to true.
                    val bundle = Bundle().apply {
                        putString("url", AppKitConst.privacyGuideUrl)
                        putBoolean("bundle_flag", true)
                    }
                    Navigator.open(it, "/web/view", bundle)
                }
            }
            "openTermsOfService" -> request.params?.let {
                ui?.activity?.let {
                    val bundle = Bundle().apply {
                        putString("url", AppKitConst.appGuideUrl)
                        putBoolean("bundle_flag", true)
                    }
                    Navigator.open(it, "/web/view", bundle)
                }
            }
            "popAll" -> request.params?.let { params ->
                ui?.activity?.let {
                    popAll(params)
                }
            }
            "isBackAll" -> {
                // Only a Boolean true enables it; a missing key or the string "true" both give
                // false.
                val isBackAll = request.params?.get("isBackAll") == true
                ui?.setBackAll(isBackAll)
            }
            "back" -> handleBack(ui, request, webViewRef)
            "backToRoot" -> closeMiniApps()
            "scan" -> request.params?.let {
                // The scan event is posted before handleBack runs, so a "path" param on a scan
                // request is handled by the same back rules.
                RxBus.getInstance().post("rx_scan_qr_code", RxMessage("rrx_scan_qr_code_open", true))
                handleBack(ui, request, webViewRef)
            }
        }
    }

    /**
     * With no usable path, this defers to ui.goBack and sends no response. With a path, it
     * finishes the activities stacked above that mini-app's activity and replies 0, or replies -3
     * when no open activity matches.
     */
    private fun handleBack(
        ui: BridgeUI?,
        request: JsRequest,
        reference: WeakReference<TWebView>
    ) {
        val params = request.params
        // A missing key and an empty value both become null here.
        val path: String? = params?.get("path")?.toStringOrEmpty()?.takeIf { it.isNotEmpty() }
        
        if (path.isNullOrEmpty()) {
            ui?.goBack()
        } else {
            if (MiniAppManageUtils.instance.isActivityOpen(path)) {
                MiniAppManageUtils.instance.finishActivitiesAbove(path)
                JsBridgeHelper.sendResponseRef(
                    reference,
                    JsResponse(request.uuid, 0, "")
                )
            } else {
                JsBridgeHelper.sendResponseRef(
                    reference,
                    JsResponse(request.uuid, -3, "MiniApp not found path :$path")
                )
            }
        }
    }

    /**
     * Only the two close keys act; each finishes its tagged business-flow stack and then every
     * mini-app activity. Any other path is ignored.
     */
    private fun popAll(params: Map<String, Serializable>) {
        when(params["path"]){
            PATH_KEY_CLOSE_ID_CARD_VERIFY -> {
                BusinessFlowActivityStackManager.finishStack("tag_id_card_verify")
                closeMiniApps()
            }
            PATH_KEY_CLOSE_JOIN_COMPANY -> {
                BusinessFlowActivityStackManager.finishStack("tag_join_company")
                closeMiniApps()
            }
        }
    }

    private fun closeMiniApps() {
        MiniAppManageUtils.instance.finishAllActivities()
    }

    private fun handleOpen(activity: FragmentActivity, params: Map<String, Serializable>) {
        // A missing or non-string path returns silently with no navigation and no response.
        if (params["path"] !is String) return

        val path = params["path"] as String
        val bundle = Bundle()

        // For a configured mini-app name, the name becomes the bundle name and the other params
        // travel as one map. For example, {path:"foo", id:3, isInterceptor:true} gives name "foo",
        // params {id:3, isInterceptor:true}, and interceptor true.
        if (miniAppNames.contains(path)) {
            bundle.putString(WebConsts.bundleNameKey, path)
            val filterParams = LinkedTreeMap<String, Serializable?>().apply {
                params.forEach { (key, value) ->
                    if (key != "path") {
                        put(key, value)
                    }
                }
            }
            bundle.putSerializable(WebConsts.bundleParamsKey, filterParams)
            // isInterceptor must be a Boolean or absent; absent means false.
            val isInterceptor = params["isInterceptor"] as Boolean? ?: false
            Navigator.open(activity, "/miniapp2/playground", bundle, interceptor = isInterceptor)
        } else {
            // Each known key opens its own screen and returns early. Only the event-detail key
            // reads any further params.
            when (path) {
                PATH_KEY_ROOM_BOOKING -> {
                    openRoomBooking(activity)
                    return
                }

                PATH_KEY_CARD_BINDING -> {
                    openCardBinding(activity)
                    return
                }
                PATH_KEY_ID_CARD_VERIFY -> {
                    openIdCardVerify(activity)
                    return
                }
                PATH_KEY_PASS_BOOKING -> {
                    openPassList(activity)
                    return
                }
                PATH_KEY_EVENT_DETAIL -> {
                    openEventDetail(params, activity)
                    return
                }
                PATH_OPEN_DOOR_SELECTOR -> {
                    openDoorSelector(activity)
                    return
                }
            }
            // On the generic route, every param except "path" becomes its own extra, isInterceptor
            // included, and the path itself is used as the router path.
            params.forEach { (key, value) ->
                if (key != "path") {
                    bundle.putSerializable(key, value)
                }
            }
            val isInterceptor = params["isInterceptor"] as Boolean? ?: false
            Navigator.open(activity, path, bundle, interceptor = isInterceptor)
        }
    }

    private fun openDoorSelector(activity: FragmentActivity) {
        // A GpsLiveData is observed with an empty observer tied to the activity's lifecycle. The
        // activity is then cast to CommonActivity, so callers must pass one.
        GpsLiveData().observe(activity) { }
        RouterPath.getDoorService()?.openDoor(activity as CommonActivity)
    }

    private fun openEventDetail(params: Map<String, Serializable>?, activity: FragmentActivity) {
        val bundle = Bundle().apply {
            putString("event_uuid", params?.get("eventUUID").toStringOrEmpty())
        }
        // The current activity is finished first and is still used as the context for opening the
        // detail screen.
        activity.finish()
        Navigator.open(activity, "/event/detail", bundle)
    }

    private fun openPassList(activity: FragmentActivity) {
        // Every value is sent as a string, with "" standing in for any missing user, location or
        // GPS field.
        val clientParams = hashMapOf<String, String>()
        val activeUser = ActiveUserManager.getActiveUser()
        clientParams["cityUuid"] = activeUser?.location?.cityUuid ?: ""
        clientParams["cityName"] = activeUser?.location?.cityName ?: ""
        clientParams["userUuid"] = activeUser?.uuid ?: ""
        clientParams["nickName"] = activeUser?.nickName ?: ""
        clientParams["companyUuid"] = activeUser?.companyRole?.company?.uuid ?: ""
        // A fresh GpsLiveData is queried; a null result leaves both coordinates blank.
        val gps = GpsLiveData().getGpsInfo()
        clientParams["latitude"] = gps?.get("latitude") ?: ""
        clientParams["longitude"] = gps?.get("longitude") ?: ""
        // The "pass.home" privilege defaults to false and is sent as "true" or "false".
        clientParams["isShowStore"] = ActiveUserManager.getPrivilege("pass.home", false).toString()
        activity.openMiniAppFromActivity("miniapp-pass-list", clientParams, interceptor = true)
    }

    private fun openCardBinding(activity: FragmentActivity) {
        Navigator.open(activity, "/keyCardV2/activation")
    }

    private fun openIdCardVerify(activity: FragmentActivity) {
        val bundle = Bundle()
        bundle.putSerializable(
            "bundle_keycard_bean", KeycardRequestBean().apply {
                addToBusinessFlowActivityStack = true
            }
        )
        Navigator.open(activity, "/keyCardV2/inputIdCard", bundle = bundle)
    }

    private fun openRoomBooking(activity: FragmentActivity) {
        val bundle = Bundle()
        // Reads the stored location JSON through the Preference delegate, with "" as its default.
        val locationJson: String? by Preference("preferenceLocation", "")
        locationJson?.let {
            val location: LocationBean? = GsonUtil.getInstance().fromJson(it, LocationBean::class.java)
            // If the stored location has no timezone or does not parse into a bean, the device's
            // default zone ID is used.
            val timezoneStr: String = location?.timezone ?: TimeZone.getDefault().id
            bundle.putParcelable(
                "locationInfo",
                LocationInfoBean(
                    cityId = location?.cityId,
                    companyId = location?.id,
                    companyUUID = location?.uuid,
                    companyName = location?.name,
                    timezone = timezoneStr,
                    openTime = location?.openTime,
                    closeTime = location?.closeTime,
                    cityName = location?.cityName
                )
            )
            // Navigation happens only inside let, that is, only when the stored value is non-null.
            Navigator.open(activity, "/bookroom/main", bundle)
        }
    }

}
