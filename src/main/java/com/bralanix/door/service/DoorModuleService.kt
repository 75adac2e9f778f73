/*
 * Starts the door-unlock flow for a host activity and reports whether the open-door button should
 * be shown. openDoor checks location permission and GPS, stores the activity in a field and calls
 * unlockDoor. unlockDoor sends the current coordinates to IDoorService.openDoor while a
 * non-cancelable progress dialog is shown. On success, resolveOpenType maps the server's open
 * types to a selector mode and sets faceUnlockEnabled; openSelectorPage puts that flag in the
 * bundle before routing to /door/openDoorSelector. On error, the ResCode value picks a dialog, a
 * re-authentication route or a toast, and the activity field is cleared when the response is
 * handled.
 */
package com.bralanix.door.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.R
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.service.IDoorModuleService
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.ProgressDialogHandler
import com.bralanix.door.DoorTrackEventUtils
import com.bralanix.door.widget.ShowDialog
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.OpenDoorRequestBean
import com.bralanix.serviceapi.bean.door.DoorStatusBean
import com.bralanix.serviceapi.service.IDoorService
import com.bralanix.serviceapi.service.UnlockErrorCode
import com.bralanix.serviceapi.service.UnlockType
import java.util.HashMap

@Route(path = "/door/service")
class DoorModuleService: IDoorModuleService {
    /**
     * Held only from openDoor until the response callback finishes. unlockDoor, showErrorToast and
     * openSelectorPage all read it.
     */
    private var activity: CommonActivity? = null
    /**
     * Written by resolveOpenType and read by openSelectorPage within the same success callback.
     */
    private var faceUnlockEnabled: Boolean = false

    override fun init(context: Context?) {
    }

    override fun isShowOpenDoorButton(block: (Boolean, Boolean) -> Unit) {
        // The observer receives the response and passes two flags to block;
        // ShowOpenDoorButtonObserver decides what they hold.
        val observer = ShowOpenDoorButtonObserver(block)
        Network.create(IDoorService::class.java).getOpenDoorButtonStatus().subscribe(ServiceObserver(observer))
    }

    override fun openDoor(activity: CommonActivity, callback: (() -> Unit)?) {
        // Permission is checked before GPS. A failing check shows its dialog, sends no request and
        // does not invoke callback.
        if (!AppUtil.hasLocationPermission(activity)) {
            ShowDialog.showNetworkDialog(activity)
        } else if (!AppUtil.isGpsEnabled(activity)) {
            ShowDialog.showLocationDialog(activity)
        } else {
            this.activity = activity
            unlockDoor(callback)
        }
    }

    private fun unlockDoor(callback: (() -> Unit)?) {
        // This local copy keeps the activity available to the callbacks after the field is
        // cleared.
        val activity = activity ?: return

        val progressDialogHandler = ProgressDialogHandler(activity)
        showProgress(progressDialogHandler)

        val observer = object : ServiceCallback<DoorStatusBean> {
            override fun onSuccess(statusBean: DoorStatusBean?) {
                dismissProgress(progressDialogHandler)
                trackUnlockClick()
                // On success, the dialog is dismissed and the click tracked before the finishing
                // check; on error, the finishing check comes first.
                if (activity.isFinishing) {
                    this@DoorModuleService.activity = null
                    return
                }

                // A null bean, or display that is not true, shows nothing and skips callback.
                if (statusBean != null && statusBean.display == true) {
                    val openType = resolveOpenType(statusBean)
                    DoorTrackEventUtils.trackClickUnlockButton(openType)

                    // An empty type shows a toast and does not open the selector.
                    if (openType.isEmpty()) {
                        ToastUtil.getInstance().show(activity, activity.getString(R.string.unlock_type_unavailable), Toast.LENGTH_LONG)
                    } else {
                        openSelectorPage(statusBean.locationUUid, statusBean.locationName, openType, callback)
                    }
                }
                // Cleared only after openSelectorPage and the toast, because both read the field.
                this@DoorModuleService.activity = null
            }

            override fun onError(code: Int, msg: String?, data: Any?) {
                if (activity.isFinishing) {
                    this@DoorModuleService.activity = null
                    return
                }
                dismissProgress(progressDialogHandler)

                // Only a ResCode payload selects a branch. The first two codes end without
                // invoking callback; any other code or payload shows a toast and invokes it.
                if (data is ResCode<*>) {
                    val resCode = data.code
                    when (resCode) {
                        UnlockErrorCode.ERROR_NO_SUPPORT_LOCATION.code -> {
                            ShowDialog.showMessageDialog(activity, msg)
                        }
                        UnlockErrorCode.ERROR_USER_RE_AUTHENTICATE.code -> {
                            showErrorToast(msg)
                            RouterPath.getKeyCardService()?.openIdCardAuthentication()
                        }
                        else -> {
                            showErrorToast(msg)
                            callback?.invoke()
                        }
                    }
                } else {
                    showErrorToast(msg)
                    callback?.invoke()
                }
                this@DoorModuleService.activity = null
            }
        }

        // When getGpsInfo returns null, both coordinates are null and the request is still sent
        // with them.
        val gps = GpsLiveData().getGpsInfo()
        val longitude = gps?.get("longitude")
        val latitude = gps?.get("latitude")

        val doorService = Network.create(IDoorService::class.java)
        val request = OpenDoorRequestBean(latitude, longitude)
        doorService.openDoor(request).subscribe(ServiceObserver(observer))
    }

    private fun showProgress(handler: ProgressDialogHandler) {
        // Both helpers post a message to the handler, which shows or hides the dialog when it
        // handles the message.
        handler.obtainMessage(ProgressDialogHandler.SHOW_NON_CANCELABLE_DIALOG).sendToTarget()
    }

    private fun dismissProgress(handler: ProgressDialogHandler) {
        handler.obtainMessage(ProgressDialogHandler.HIDE_DIALOG).sendToTarget()
    }

    private fun showErrorToast(message: String?) {
        var toastMsg = message
        // A null or empty message falls back to request_failed. With no activity, it falls back to
        // an empty string.
        if (TextUtils.isEmpty(toastMsg)) {
            toastMsg = activity?.getString(R.string.request_failed) ?: ""
        }
        ToastUtil.getInstance().show(activity, toastMsg, Toast.LENGTH_LONG)
    }

    private fun trackUnlockClick() {
        val map = HashMap<String, String>()
        map["feature"] = "door_unlock"
        map["object"] = "open"
        map["screen_name"] = "bulletin_board"
        // Sent on every successful response, before display or the open types are checked.
        AnalyticsUtil.trackEvent("click", map)
    }

    private fun resolveOpenType(statusBean: DoorStatusBean?): String {
        // With no bean or no openTypes list, the result is an empty string, which the caller turns
        // into a toast.
        if (statusBean == null || statusBean.openTypes == null) {
            faceUnlockEnabled = false
            return ""
        }
        val openTypes = ArrayList<String?>()
        statusBean.openTypes?.forEach {
            openTypes.add(it.openType)
        }
        // This has a side effect that openSelectorPage reads as "bundle_flag", so this must run
        // before it. The early null return above resets it to false.
        faceUnlockEnabled = openTypes.contains(UnlockType.FACE.name)
        // Example: types [QR_CODE, APP, FACE] give "DOOR_QR_CODE_AND_YA_FU" with the face flag
        // true, and [APP] gives "DOOR_YA_FU". [FACE] alone gives "" with the flag true, so only
        // the toast appears.
        return if (openTypes.contains(UnlockType.QR_CODE.name) && openTypes.contains(UnlockType.APP.name)) {
            "DOOR_QR_CODE_AND_YA_FU"
        } else if (openTypes.contains(UnlockType.APP.name)) {
            "DOOR_YA_FU"
        } else if (openTypes.contains(UnlockType.QR_CODE.name)) {
            "DOOR_QR_CODE"
        } else {
            ""
        }
    }

    private fun openSelectorPage(uuid: String?, name: String?, type: String, callback: (() -> Unit)?) {
        // Returns silently if the field is already null; the success callback calls this before
        // clearing it.
        val activity = activity ?: return

        val bundle = Bundle()
        bundle.putString("bundle_uuid", uuid)
        bundle.putString("bundle_NAME", name)
        // bundle_uuid and bundle_data are the keys OpenDoorSelectorActivity reads in initData.
        // bundle_data carries the mode string from resolveOpenType.
        bundle.putString("bundle_data", type)
        bundle.putBoolean("bundle_flag", faceUnlockEnabled)
        // callback runs before navigation starts.
        callback?.invoke()
        Navigator.openWithTransition(
            activity,
            "/door/openDoorSelector",
            bundle,
            enterAnimal = 0,
            exitAnimal = 0,
            interceptor = true
        )
    }

}
