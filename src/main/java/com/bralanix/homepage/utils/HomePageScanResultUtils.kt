/*
 * Turns a scanned QR code string into navigation. handleScanResult accepts only request code 1000
 * with a non-empty "result" extra, classifies the string with QRCodeUtil and hands it to one
 * private handler per type. Handlers take their target from the URI, usually the last path segment
 * or query parameters, check privileges through ActiveUserManager, and open a Navigator route, a
 * mini app or the web view. Refusals and unsupported codes all go through showWarning, which shows
 * a warning result page. Handlers wrapped in runCatching discard any exception, so a malformed
 * code there simply opens nothing.
 */
package com.bralanix.homepage.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.router.Navigator
import com.bralanix.foundation.QRCodeUtil
import com.bralanix.foundation.QrCodeType
import com.bralanix.homepage.R
import com.ww.tars.core.WebConsts
import com.ww.tars.core.util.DeepLinkUtils
import com.ww.tars.core.util.openMiniApp
import com.ww.tars.core.util.openMiniAppFromActivity

/**
 * Holds no state; each scan is handled independently from the passed context and the scanned
 * string.
 */
object HomePageScanResultUtils {

    /***预定会议室***/
    private fun handleBooking(context: Context, code: String?) {
        // An exception from parsing or navigation is caught and dropped, so nothing is shown.
        runCatching {
            val uri = Uri.parse(code ?: "")
            val type = uri.getQueryParameter("type")
            // Codes with any other type value are ignored without a warning.
            if (type == "conferenceRoom") {
                //判断时候有权限
                if (ActiveUserManager.getPrivilege("home.book_rooms", false)) {
                    // For example, "?type=conferenceRoom&date=D&refId=R" gives roomDate "D" and
                    // roomId "R", with duration and start time set to "".
                    if (ActiveUserManager.hasFullAccess()) {
                        val bundle = Bundle()
                        bundle.putString(
                            "roomDate",
                            uri.getQueryParameter("date") ?: ""
                        )
                        bundle.putString(
                            "roomId",
                            uri.getQueryParameter("refId") ?: ""
                        )
                        bundle.putString(
                            "bundle_room_select_duration",
                            uri.getQueryParameter("duration") ?: ""
                        )
                        bundle.putString(
                            "roomSelectStart",
                            uri.getQueryParameter("startTime") ?: ""
                        )
                        // true is passed in the position navigateTo exposes as interceptor.
                        Navigator.open(
                            context,
                            "/bookroom/reserve",
                            bundle,
                            0,
                            null,
                            true
                        )
                    } else {
                        // Users without full access get the meeting-rooms mini app with the code's
                        // locationUuid and the current GPS coordinates as strings.
                        val map = hashMapOf<String, String>()
                        val data = GpsLiveData().getGpsInfo()
                        map["locationUuid"] = uri.getQueryParameter("locationUuid") ?: ""
                        map["latitude"] = data?.get("latitude") ?: ""
                        map["longitude"] = data?.get("longitude") ?: ""
                        context.openMiniApp("miniapp-meeting-rooms", map)
                    }
                } else {
                    showWarning(context, context.getString(R.string.scan_booking_unavailable_tips))
                }
            }
        }
    }

    /***签到***/
    private fun handleSignIn(context: Context, code: String) {
        runCatching {
            // The uuid is the last path segment, so ".../x/abc" gives "abc"; with no path segment,
            // the same warning text as the store handler is shown.
            val uuid = Uri.parse(code).lastPathSegment
            uuid?.let {
                context.openMiniApp("miniapp-event-sign-in", hashMapOf("uuid" to uuid))
            } ?: run {
                showWarning(context, context.getString(R.string.scan_store_unavailable_tips))
            }
        }
    }

    /***活动***/
    private fun openEventDetail(context: Context, code: String) {
        // There is no privilege check here, and a missing segment is stored as null in the bundle.
        val lastPathSegment = Uri.parse(code).lastPathSegment
        val bundle = Bundle()
        bundle.putString("event_uuid", lastPathSegment)
        Navigator.open(context, "/event/detail", bundle, 0, null, null)
    }

    /***打印***/
    private fun handlePrint(context: Context, code: String?) {
        //打印店的单独判断，没有权限直接提示用户没有权限
        if (ActiveUserManager.getPrivilege("scan.print", false)) {
            // Without a last path segment nothing opens and no warning is shown.
            val refId = Uri.parse(code).lastPathSegment
            val user = ActiveUserManager.getActiveUser()
            refId?.let {
                val bundle = Bundle()
                bundle.putString(
                    WebConsts.bundleNameKey,
                    "miniapp-print"
                )
                val params = hashMapOf<String, String>()
                params["refId"] = refId
                // userId and locationId are added only when present.
                user?.id?.let { params["userId"] = it }
                user?.location?.id?.let { params["locationId"] = it }
                // The current time is sent in whole seconds, so 12,345,678 ms becomes "12345".
                params["currentDate"] =
                    (System.currentTimeMillis() / 1000).toString()
                bundle.putSerializable(
                    WebConsts.bundleParamsKey,
                    params
                )

                // Opens the print mini app through the playground route, with the name and params
                // in the bundle, as a new task.
                Navigator.open(
                    context,
                    "/miniapp2/playground",
                    bundle,
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    null,
                    null
                )
            }
        } else {
            showWarning(context, context.getString(R.string.scan_full_time_member_only))
        }
    }

    /***Wework官网***/
    private fun openWebsite(context: Context, code: String) {
        val bundle = Bundle()
        // The whole scanned string is used as the URL.
        bundle.putString(
            "url",
            code
        )
        Navigator.open(
            context,
            "/web/view",
            bundle,
            0,
            null,
            null
        )
    }

    /***网页登陆***/
    private fun handleWwwLogin(context: Context, qrCodeUrl: String?, isPlugin: Boolean = false) {
        val uri = Uri.parse(qrCodeUrl)
        // A missing or empty last segment opens nothing.
        uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let { code ->
            val bundle = Bundle()
            val params = hashMapOf<String, String>()
            params["token"] = code
            params["avatar"] = ActiveUserManager.getActiveUser()?.photo ?: ""
            // Query parameters are copied after "for" is set, so they override earlier keys;
            // "?for=x" makes "for" equal "x", and a "token" parameter replaces the path token.
            if (isPlugin) {
                params["for"] = "plugin"
                uri.queryParameterNames?.forEach { name ->
                    uri.getQueryParameter(name)?.let { params[name] = it }
                }
            }
            bundle.putString(WebConsts.bundleNameKey, "miniapp-wwwlogin")
            bundle.putSerializable(WebConsts.bundleParamsKey, params)
            // Unlike the print and warning pages, this opens with flag 0.
            Navigator.open(context, "/miniapp2/playground", bundle, 0, null, null)
        }
    }

    private fun openWebView(
        context: Context,
        url: String?
    ) {
        val bundle = Bundle()
        bundle.putString("url", url)
        Navigator.open(context, "/web/view", bundle, 0, null, null)
    }

    /***商城商品详情***/
    private fun handleStore(context: Context, code: String) {
        runCatching {
            // The privilege is checked before parsing, and without it only the warning is shown.
            if (ActiveUserManager.getPrivilege("we_mark.homepage", false)) {
                val uuid = Uri.parse(code).lastPathSegment

                uuid?.let {
                    val params = hashMapOf<String, String>()
                    params["spuUid"] = uuid
                    // Activity contexts use openMiniAppFromActivity, and any other context uses
                    // openMiniApp.
                    if (context is FragmentActivity) {
                        context.openMiniAppFromActivity("miniapp-mall-detail", params)
                    } else {
                        context.openMiniApp("miniapp-mall-detail", params)
                    }
                }
            } else {
                showWarning(context, context.getString(R.string.scan_store_unavailable_tips))
            }
        }

    }

    /**
     * The only public entry point; a null context returns at once.
     */
    fun handleScanResult(context: Context?, intent: Intent?, requestCode: Int) {
        if (context == null) return
        // Only request code 1000 is handled. Any other code, or an empty result, opens nothing.
        if (requestCode == 1000) {
            val scanResult = intent?.getStringExtra("result")
            if (!TextUtils.isEmpty(scanResult)) {
                // The !! holds because isEmpty returned false, which also rules out null.
                when (QRCodeUtil.classify(scanResult!!)) {
                    QrCodeType.PRINTER -> {
                        handlePrint(context, scanResult)
                    }
                    QrCodeType.EVENTS -> {
                        openEventDetail(context, scanResult)
                    }
                    QrCodeType.WEWORK_SITE -> {
                        openWebsite(context, scanResult)
                    }
                    QrCodeType.WWW_LOGIN -> {
                        handleWwwLogin(context, scanResult)
                    }
                    QrCodeType.PLUGIN_LOGIN -> {
                        handleWwwLogin(context, scanResult, true)
                    }
                    QrCodeType.STORE -> {
                        handleStore(context, scanResult)
                    }
                    QrCodeType.SIGN_IN -> {
                        handleSignIn(context, scanResult)
                    }
                    QrCodeType.API_LINK -> {
                        val uri = Uri.parse(scanResult)
                        // Only the first query parameter's value is used, whatever its name:
                        // "?x=A&y=B" gives "A", and a code without parameters passes "".
                        val name = uri.queryParameterNames?.firstOrNull()
                        val deepLink = name?.let { uri.getQueryParameter(it) }
                        DeepLinkUtils.run { context.startApiLinkResult(deepLink ?: "") {
                            // When DeepLinkUtils invokes this callback, the unsupported-code
                            // warning is shown.
                            showWarning(
                                context,
                                context.getString(R.string.scan_not_support_url_tip)
                            )
                        } }
                    }
                    QrCodeType.BOOKING -> {
                        handleBooking(context, scanResult)
                    }
                    QrCodeType.WIFI_DETECT -> {
                        // Wi-Fi codes open the scanned string in the web view route.
                        openWebView(context, scanResult)
                    }
                    else -> {
                        // Every other classification gets the unsupported-code warning.
                        showWarning(context, context.getString(R.string.scan_not_support_url_tip))
                    }
                }
            }
        }
    }

    /**
     * Shared by every refusal: the title is fixed, only the subtitle varies, and the
     * "miniapp-result" page opens in the playground route as a new task with status "warning".
     */
    private fun showWarning(context: Context, subTitle: String) {
        val bundle = Bundle()
        bundle.putString(WebConsts.bundleNameKey, "miniapp-result")
        val params = hashMapOf<String, String>()
        params["status"] = "warning"
        params["title"] = context.getString(R.string.scan_warning_title)
        params["subTitle"] = subTitle
        bundle.putSerializable(WebConsts.bundleParamsKey, params)

        Navigator.open(
            context,
            "/miniapp2/playground",
            bundle,
            Intent.FLAG_ACTIVITY_NEW_TASK,
            null,
            null
        )
    }
}
