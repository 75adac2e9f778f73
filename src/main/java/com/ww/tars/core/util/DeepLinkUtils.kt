/*
 * Routes incoming deep links to native screens or to mini-app pages hosted at
 * "/miniapp2/playground". handleViewIntent is the entry for ACTION_VIEW intents and picks a route
 * by scheme. Custom schemes go to handleHostLink, where the host picks the feature. The
 * "wework-china" api host goes to routeApiUri, where the path picks the target. Web links go to
 * handlePathLink, where the first path segment picks the feature. handleUri accepts only api
 * links. Link ids are resolved by startApiLinkResult through the redirect service, and several
 * handlers finish the calling FragmentActivity once they have opened their target.
 */
package com.ww.tars.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.dataprovider.redirectlink.RedirectLinkImpl
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.PatternUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.redirectlink.RedirectLinkBean
import com.ww.tars.core.R
import com.ww.tars.core.WebConsts

object DeepLinkUtils {

    /**
     * Handles web links shaped like /<feature>/.../<id>: the first segment picks the handler and
     * the last segment is the id, so "/events/abc" opens event "abc". A blank last segment fails
     * before any dispatch, even for "app".
     */
    private fun handlePathLink(context: Context, uri: Uri, onDeeplinkFailed: () -> Unit) {
        val lastPathSegment = uri.lastPathSegment
        if (lastPathSegment.isNullOrBlank()) {
            onDeeplinkFailed.invoke()
            return
        }

        when (uri.pathSegments.getOrNull(0)) {
            "app" -> {
                // Takes the value of the first query parameter whatever its name, so "?id=x1"
                // yields "x1". A null value makes startApiLinkResult return without navigating or
                // calling onDeeplinkFailed.
                val queryParameter = uri.queryParameterNames?.firstOrNull() ?: ""
                context.startApiLinkResult(uri.getQueryParameter(queryParameter), onDeeplinkFailed)
            }
            "booking" -> {
                handleBooking(context, uri)
            }
            "events" -> {
                openEvent(context, lastPathSegment, uri.toString())
            }
            "printer" -> {
                openPrinter(context, lastPathSegment)
            }
            "store" -> {
                openStore(context, lastPathSegment)
            }
            else -> {
                onDeeplinkFailed.invoke()
            }
        }
    }

    fun isApiLink(uri: Uri?): Boolean {
        // Elvis binds tighter than ==, so this tests (scheme and host match) or (path equals the
        // link path under any scheme and host). A null uri gives false.
        if (!(uri?.scheme == "wework-china" && uri.host == "api.wework.cn" || uri?.path ?: "" == "/chinaos/baseService/api/link")) {
            return false
        }
        return true
    }

    /**
     * Resolves a link id to a target URL through the redirect service. A valid in-app path is
     * opened with its query parameters as extras. An invalid path or a failed request runs
     * onDeeplinkFailed. A null uuid does nothing, and onDeeplinkFailed is not called either.
     */
    fun Context.startApiLinkResult(uuid: String?, onDeeplinkFailed: (() -> Unit)?) {
        uuid?.let {
            RedirectLinkImpl().getRedirectLink(it, object : ServiceCallback<RedirectLinkBean> {
                override fun onSuccess(data: RedirectLinkBean?) {
                    // Captured here because inside the anonymous callback, this refers to the
                    // ServiceCallback, not the Context receiver.
                    val context = this@startApiLinkResult
                    val url = data?.androidUrl ?: ""
                    val uri = Uri.parse(url)
                    uri.pathSegments?.let { pathSegments ->
                        val path = "/" + pathSegments.joinToString("/")
                        if (PatternUtil.isValidRootPath(path)) {
                            val bundle = Bundle()
                            uri.queryParameterNames?.let { names ->
                                if (path == "/miniapp2/playground") {
                                    // 小程序页面：名称单独传入，其余参数放入参数表
                                    bundle.putString(WebConsts.bundleNameKey, uri.getQueryParameter(WebConsts.bundleNameKey))
                                    // Holds every query parameter except the bundle name, which is
                                    // put into the bundle on its own.
                                    val params = HashMap<String, String?>()
                                    names.forEach { name ->
                                        if (name != WebConsts.bundleNameKey) {
                                            params[name] = uri.getQueryParameter(name)
                                        }
                                    }
                                    bundle.putSerializable(WebConsts.bundleParamsKey, params)
                                } else {
                                    // For native paths each query parameter becomes a String extra
                                    // under its own name.
                                    names.forEach { name ->
                                        bundle.putString(name, uri.getQueryParameter(name))
                                    }
                                }
                            }
                            Navigator.open(context, path, bundle)
                            // The caller is finished only when its activity's localClassName
                            // equals this exact string and the context is a FragmentActivity.
                            // Every other caller stays open.
                            val localClassName = ActivityUtils.getActivityByContext(context)?.localClassName
                            if (localClassName == "com.app.wwc.MainActivity") {
                                if (context is FragmentActivity) {
                                    context.finish()
                                }
                            }
                        } else {
                            onDeeplinkFailed?.invoke()
                        }
                    }
                }

                // A failed redirect request is reported the same way as an invalid resolved path.
                override fun onError(code: Int, msg: String?, data: Any?) {
                    onDeeplinkFailed?.invoke()
                }
            })
        }
    }

    /**
     * Only type=conferenceRoom is acted on. The privilege check runs first, then full access picks
     * between the native reserve page and the meeting-rooms mini app.
     */
    private fun handleBooking(context: Context, uri: Uri?) {
        when (uri?.getQueryParameter("type")) {
            "conferenceRoom" -> {
                if (ActiveUserManager.getPrivilege("home.book_rooms", false)) {
                    // Full-access users get the native reserve page. Each query parameter maps to
                    // a fixed extra name, and a missing parameter becomes "".
                    if (ActiveUserManager.hasFullAccess()) {
                        val bundle = Bundle()
                        bundle.putString("roomDate", uri?.getQueryParameter("date") ?: "")
                        bundle.putString("roomId", uri?.getQueryParameter("refId") ?: "")
                        bundle.putString("bundle_room_select_duration", uri?.getQueryParameter("duration") ?: "")
                        bundle.putString("roomSelectStart", uri?.getQueryParameter("startTime") ?: "")
                        Navigator.open(context, "/bookroom/reserve", bundle)
                    } else {
                        val map = HashMap<String, String>()
                        // Limited users get the mini app with the link's location uuid plus
                        // current GPS coordinates. Any missing value is sent as "".
                        val gps = GpsLiveData().getGpsInfo()
                        map["locationUuid"] = uri?.getQueryParameter("locationUuid") ?: ""
                        map["latitude"] = gps?.get("latitude") ?: ""
                        map["longitude"] = gps?.get("longitude") ?: ""
                        context.openMiniApp("miniapp-meeting-rooms", map)
                        // The caller is finished after the mini app and result-page branches, but
                        // not after the native reserve page.
                        if (context is FragmentActivity) {
                            context.finish()
                        }
                    }
                } else {
                    val title = context.getString(R.string.scan_sorry_tip)
                    val subTitle = context.getString(R.string.scan_booking_unavailable_tips)
                    context.showResultPage("warning", title, subTitle)
                    if (context is FragmentActivity) {
                        context.finish()
                    }
                }
            }
        }
    }

    private fun openPrinter(context: Context, refId: String) {
        // Reads the cached user as JSON from the "preferenceUser" preference. userId and
        // locationId are added only when the parsed user and those fields are non-null.
        val userJson by Preference("preferenceUser", "")
        val userBean = GsonUtil.getInstance().fromJson<UserBean>(userJson, UserBean::class.java)
        val params = Bundle()
        params.putString(WebConsts.bundleNameKey, "miniapp-print")
        val map = HashMap<String, String>()
        map["refId"] = refId
        userBean?.id?.let { map["userId"] = it }
        userBean?.location?.id?.let { map["locationId"] = it }
        // Current time in whole seconds; for example, 12345678 ms becomes "12345".
        map["currentDate"] = (System.currentTimeMillis() / 1000).toString()
        params.putSerializable(WebConsts.bundleParamsKey, map)

        // Opened as a new task, and the calling activity is finished afterwards.
        Navigator.open(context, "/miniapp2/playground", params, flags = Intent.FLAG_ACTIVITY_NEW_TASK)
        if (context is FragmentActivity) {
            context.finish()
        }
    }

    private fun openStore(context: Context, spuUid: String) {
        // Without the "we_mark.homepage" privilege a warning result page is shown instead. In both
        // cases the caller is then finished.
        if (ActiveUserManager.getPrivilege("we_mark.homepage", false)) {
            val params = hashMapOf(Pair("spuUid", spuUid))
            if (context is FragmentActivity) {
                context.openMiniApp("miniapp-mall-detail", params, interceptor = true)
            } else {
                context.openMiniApp("miniapp-mall-detail", params, interceptor = true)
            }
        } else {
            val title = context.getString(R.string.scan_sorry_tip)
            val subTitle = context.getString(R.string.scan_store_unavailable_tips)
            context.showResultPage("warning", title, subTitle)
        }
        if (context is FragmentActivity) {
            context.finish()
        }
    }

    private fun openMiniAppMallHome(context: Context, flags: Int) {
        // Each value falls back to "" when the active user, company or location is missing, so the
        // params map always holds all three keys.
        val clientMemberId = ActiveUserManager.getActiveUser()?.companyRole?.company?.uuid ?: ""
        val cityName = ActiveUserManager.getActiveUser()?.location?.cityName ?: ""
        val cityUuid = ActiveUserManager.getActiveUser()?.location?.cityUuid ?: ""
        val params = hashMapOf(
                Pair("clientMemberId", clientMemberId),
                Pair("cityName", cityName),
                Pair("cityUuid", cityUuid))
        val bundle = Bundle()
        bundle.putString(WebConsts.bundleNameKey, "miniapp-mall-home")
        bundle.putSerializable(WebConsts.bundleParamsKey, params)
        if (context is FragmentActivity) {
            Navigator.open(context, "/miniapp2/playground", bundle, flags, null)
        } else {
            Navigator.open(context, "/miniapp2/playground", bundle, flags, null)
        }
    }

    /**
     * Logs a scan analytics event carrying the full link URL before opening the event detail page
     * and finishing the caller.
     */
    private fun openEvent(context: Context, eventId: String, url: String?) {
        val paramsMap = HashMap<String, String>()
        paramsMap["feature"] = "scan"
        paramsMap["screen_name"] = "scan"
        paramsMap["object"] = "qr_code"
        paramsMap["url"] = url ?: ""
        AnalyticsUtil.trackEvent("scan", paramsMap)
        val bundle = Bundle()
        bundle.putString("event_uuid", eventId)
        Navigator.open(context, "/event/detail", bundle)
        if (context is FragmentActivity) {
            context.finish()
        }
    }

    fun handleUri(context: Context, uri: Uri?, onDeeplinkFailed: (() -> Unit)? = null) {
        // The null check lets uri smart-cast to non-null. Api links are routed with flags 0, and
        // anything else fails at once.
        if (isApiLink(uri) && uri != null) {
            routeApiUri(context, uri, onDeeplinkFailed)
        } else {
            onDeeplinkFailed?.invoke()
        }
    }

    fun handleViewIntent(context: Context, intent: Intent, onDeeplinkFailed: () -> Unit) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = Uri.parse(intent.data.toString())
            when (uri?.scheme) {
                "weworkgc", "weworkchina" -> {
                    handleHostLink(context, uri, onDeeplinkFailed)
                }
                "wework-china" -> {
                    if (uri.host == "api.wework.cn") {
                        // NEW_TASK together with CLEAR_TASK starts the target in a fresh task that
                        // replaces the current one. Only intent-driven api links get these flags.
                        routeApiUri(context, uri, onDeeplinkFailed, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    } else {
                        onDeeplinkFailed.invoke()
                    }
                }
                "http", "https" -> {
                    // The pattern may match anywhere in the host, so any host containing
                    // "applink.wework" is accepted.
                    if ("applink\\.wework".toRegex().containsMatchIn(uri.host ?: "")) {
                        handlePathLink(context, uri, onDeeplinkFailed)
                    }
                }
                else -> onDeeplinkFailed.invoke()
            }
        } else {
            onDeeplinkFailed.invoke()
        }
    }

    /**
     * Checks run in order: the redirect-link path first, then a single segment, which names a mini
     * app, then several segments, which form a native route. A uri with no segments fails.
     */
    private fun routeApiUri(context: Context, uri: Uri, onDeeplinkFailed: (() -> Unit)? = null, flags: Int = 0) {
        if (uri.path == "/chinaos/baseService/api/link") {
            val queryParameter = uri.queryParameterNames?.firstOrNull() ?: ""
            // Redirect links ignore flags; startApiLinkResult opens its target without them.
            context.startApiLinkResult(uri.getQueryParameter(queryParameter), onDeeplinkFailed)
        } else if (uri.pathSegments.size == 1) {
            handleSingleSegment(context, uri, onDeeplinkFailed, flags)
        } else if (uri.pathSegments.size > 1) {
            val bundle = Bundle()
            uri.queryParameterNames?.forEach {
                bundle.putString(it, uri.getQueryParameter(it))
            }
            // For example, "/bookroom/reserve?roomId=1" opens route "/bookroom/reserve" with extra
            // roomId="1", provided PatternUtil accepts the path.
            val path = "/" + uri.pathSegments.joinToString("/")
            if (PatternUtil.isValidRootPath(path)) {
                if (context is FragmentActivity) {
                    Navigator.open(context, path, bundle, flags)
                } else {
                    Navigator.open(context, path, bundle, flags)
                }
            } else {
                // Unknown paths show the not-found page in debug builds and call onDeeplinkFailed
                // otherwise.
                if (AppConfig.isDebug()) {
                    Navigator.openPathNotFound(context, flags)
                } else {
                    onDeeplinkFailed?.invoke()
                }
            }
        } else {
            onDeeplinkFailed?.invoke()
        }
    }

    private fun handleSingleSegment(context: Context, uri: Uri, onDeeplinkFailed: (() -> Unit)?, flags: Int) {
        // "miniapp-mall-home" is special-cased because that page needs company and city values
        // from the active user rather than query parameters.
        if (uri.pathSegments.contains("miniapp-mall-home")) {
            openMiniAppMallHome(context, flags)
        } else {
            val params: HashMap<String, String?> = HashMap()
            uri.queryParameterNames?.forEach {
                params[it] = uri.getQueryParameter(it)
            }
            // Otherwise the segment is used as the mini app name with all query parameters as its
            // params. For example, "/miniapp-foo?a=1" opens "miniapp-foo" with {a=1}.
            when (val miniAppName = uri.pathSegments.firstOrNull()) {
                null, "" -> {
                    if (AppConfig.isDebug()) {
                        Navigator.openPathNotFound(context, flags)
                    } else {
                        onDeeplinkFailed?.invoke()
                    }
                }
                else -> {
                    val bundle = Bundle()
                    bundle.putString(WebConsts.bundleNameKey, miniAppName)
                    bundle.putSerializable(WebConsts.bundleParamsKey, params)
                    if (context is FragmentActivity) {
                        Navigator.open(context, "/miniapp2/playground", bundle, flags)
                    } else {
                        Navigator.open(context, "/miniapp2/playground", bundle, flags)
                    }
                }
            }
        }
    }

    /**
     * For custom schemes the host picks the feature and the first path segment is the id. With no
     * id only "booking" is accepted. With an id, "appLink" resolves it through the redirect
     * service.
     */
    private fun handleHostLink(context: Context, uri: Uri?, onDeeplinkFailed: () -> Unit) {
        val refId = uri?.pathSegments?.firstOrNull()
        if (refId.isNullOrBlank()) {
            when (uri?.host) {
                "booking" -> {
                    handleBooking(context, uri)
                }
                else -> onDeeplinkFailed.invoke()
            }
        } else {
            when (uri?.host) {
                "appLink" -> {
                    context.startApiLinkResult(refId, onDeeplinkFailed)
                }
                "events" -> {
                    openEvent(context, refId, uri.toString())
                }
                "printer" -> {
                    openPrinter(context, refId)
                }
                "store" -> {
                    openStore(context, refId)
                }
                else -> onDeeplinkFailed.invoke()
            }
        }
    }

    /**
     * Opens the result mini app with the given status, title and subtitle. It does not finish the
     * caller; the handlers that use it do that themselves.
     */
    fun Context.showResultPage(status: String, title: String, subTitle: String) {
        val bundle = Bundle()
        bundle.putString(WebConsts.bundleNameKey, "miniapp-result")
        bundle.putSerializable(WebConsts.bundleParamsKey, hashMapOf(
                Pair("status", status),
                Pair("title", title),
                Pair("subTitle", subTitle)
        ))
        Navigator.open(this, "/miniapp2/playground", bundle)
    }
}
