/*
 * Routes bridge requests from a web page to native pickers for country code, contacts, location
 * and date, according to the channel name fixed at construction. Each picker's result goes back to
 * the page as a JsResponse carrying the request's uuid and code 0. The country, contacts and
 * location flows start an activity with request codes 1, 2 and 3. They register a listener on the
 * BridgeUI that checks that code, parses the returned Intent with DataConvertUtils and replies
 * only when the parsed data is non-empty. The date flow replies through a callback given to the
 * guest service instead.
 */
package com.ww.tars.core.bridge.channel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.Toast
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.service.DataPickFormat
import com.bralanix.appkit.utils.ToastUtil
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.DataConvertUtils
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.OnActivityResultListener
import java.lang.ref.WeakReference

/**
 * 支持前台模块的事件桥通道
 */
class GuestModuleEventChannel(channelName: String) : Channel() {
    /**
     * Set once from the constructor argument; handleRequest dispatches on it and channelName
     * reports it.
     */
    private var channelType: String = channelName
    private val className: String = GuestModuleEventChannel::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        // A channel name outside these four, or a method other than the one paired with the
        // channel, is ignored and the page gets no response.
        when (channelType) {
            "GuestCountryCodeChannel" -> if (request.method == "selectCountryCode") {
                handleSelectCountryCode(ui, webViewRef, request)
            }
            "GuestContactsChannel" -> if (request.method == "showContactsPicker") {
                handleSelectContacts(ui, webViewRef, request)
            }
            "GuestLocationsChannel" -> if (request.method == "showLocationsPicker") {
                handleShowLocationPicker(ui, webViewRef, request)
            }
            "DatePickerChannel" -> if (request.method == "selectDate") {
                handleSelectTime(ui, webViewRef, request)
            }
        }
    }

    /**
     * 处理日期选择请求
     */
    private fun handleSelectTime(ui: BridgeUI?, webViewRef: WeakReference<TWebView>, request: JsRequest) {
        // The safe cast means a missing or non-string value becomes an empty string.
        val minimumDateString = (request.params?.get("minimumDateString") as? String) ?: ""
        // If getGuestService returns null, no picker is shown and no response is sent. The
        // callback replies with a map holding only the picked dateString.
        RouterPath.getGuestService()?.showDatePicker(ui?.activity, DataPickFormat.fromFormat((request.params?.get("format") ?: "") as String), (request.params?.get("dateString") ?: "") as String, { dateString: String ->
            JsBridgeHelper.sendResponseRef(
                webViewRef, JsResponse(
                    request.uuid, 0,
                    HashMap<String, String>().also { it["dateString"] = dateString }
                )
            )
        }, minimumDateString )
    }

    /**
     * 处理地点选择请求
     */
    private fun handleShowLocationPicker(
        ui: BridgeUI?,
        webViewRef: WeakReference<TWebView>,
        request: JsRequest
    ) {
        // These keys are read back by openLocationPicker, which stores them under countryCode and
        // countryName in the bundle.
        val editActionMap: HashMap<String, String> = HashMap()
        editActionMap["cityId"] = (request.params?.get("cityId") ?: "") as String
        editActionMap["cityName"] = (request.params?.get("cityName") ?: "") as String
        // With a BridgeUI but no activity, the picker is not opened, but the listener below is
        // still registered.
        ui?.activity?.let { openLocationPicker(it, editActionMap) }

        ui?.setActivityResultListener(object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Matches the request code passed in openLocationPicker. resultCode is not
                // checked, so whether a cancelled pick is answered depends only on what
                // parseLocation returns for its Intent.
                if (requestCode == 3){
                    val locationInfo = DataConvertUtils.parseLocation(data)
                    if (locationInfo.isNotEmpty()){
                        JsBridgeHelper.sendResponseRef(
                            webViewRef, JsResponse(
                                request.uuid, 0,
                                locationInfo
                            )
                        )
                    }
                }
            }

        })
    }

    /**
     * 打开国家/地区选择器
     */
    private fun openCountryCodePicker(context: Context) {
        // Request code 1 is the value the listener in handleSelectCountryCode waits for.
        Navigator.open(context, "/login/country", requestCode = 1)
    }

    /**
     * 处理获取联系人请求
     */
    private fun handleSelectContacts(
        ui: BridgeUI?,
        webViewRef: WeakReference<TWebView>,
        request: JsRequest
    ) {
        ui?.activity?.let {
            // A host that is not a CommonActivity gets neither a permission request nor a
            // listener, so the page never gets a reply.
            if (it !is CommonActivity) {
                return
            }
            // The contacts picker is launched only from the permission-granted callback, so after
            // a denial no result with request code 2 arrives.
            requestContactPermissions(it)
            ui.setActivityResultListener(object : OnActivityResultListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (2 == requestCode){
                        // The returned Intent refers to a content row, so it is resolved through
                        // the activity's contentResolver.
                        val contacts = DataConvertUtils.parseContacts(data, it.contentResolver)
                        if (contacts.isNotEmpty()){
                            JsBridgeHelper.sendResponseRef(
                                webViewRef, JsResponse(
                                    request.uuid, 0,
                                    contacts
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * 处理用户选择的地区
     */
    private fun handleSelectCountryCode(
        ui: BridgeUI?,
        webViewRef: WeakReference<TWebView>,
        request: JsRequest
    ) {
        ui?.activity?.let { openCountryCodePicker(it) }
        ui?.setActivityResultListener(object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Matches the request code used by openCountryCodePicker; results for other codes
                // are ignored.
                if(1 == requestCode){
                    val countryCodeData = DataConvertUtils.parseCountryCode(data)
                    if (countryCodeData.isNotEmpty()){
                        JsBridgeHelper.sendResponseRef(
                            webViewRef, JsResponse(
                                request.uuid, 0,
                                countryCodeData
                            )
                        )
                    }
                }
            }

        })
    }

    /**
     * 请求联系人权限
     */
    private fun requestContactPermissions(activity: CommonActivity) {
        // READ_CONTACTS is always requested. The newest SDK check must come first because API 34
        // also satisfies the TIRAMISU test. For example, API 34 adds images, video and
        // user-selected visual media; API 33 adds audio, images and video; older versions add
        // WRITE_EXTERNAL_STORAGE.
        val permissions = mutableSetOf(Manifest.permission.READ_CONTACTS)
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            else -> {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        activity.requestPermissions(object : CommonActivity.PermissionCallback {
            override fun onPermissionGranted() {
                // Picking from the phone content URI returns a phone-number row. Request code 2 is
                // the value the listener in handleSelectContacts checks.
                val intent = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                )
                activity.startActivityForResult(
                    intent,
                    2
                )
            }

            override fun onPermissionDenied() {
                // On denial, the app's system settings page is opened and a long toast is shown;
                // no response is sent to the page.
                PermissionUtils.launchAppDetailsSettings()
                ToastUtil.getInstance().show(
                    activity,
                    activity.getString(R.string.permissions_prompt),
                    Toast.LENGTH_LONG
                )
            }
        }, *permissions.toTypedArray())
    }

    /**
     * A null map, or a missing key, puts empty strings into the bundle.
     */
    private fun openLocationPicker(context: Context, editActionMap: HashMap<String, String>?) {
        val bundle = Bundle()
        bundle.putString("countryCode", editActionMap?.get("cityId") ?: "")
        bundle.putString("countryName", editActionMap?.get("cityName") ?: "")
        // Request code 3 is the value the listener in handleShowLocationPicker checks.
        Navigator.open(context, "/location/select/single", bundle, requestCode = 3)
    }

    override val channelName: String
        get() = channelType

    companion object {
        /**
         * Returns the name unchanged only for the four channels handleRequest dispatches on; any
         * other name yields an empty string.
         */
        fun validateChannelName(channelName: String): String {
            return when (channelName) {
                "GuestCountryCodeChannel",
                "GuestContactsChannel",
                "GuestLocationsChannel",
                "DatePickerChannel" -> channelName
                else -> ""
            }
        }
    }
}
