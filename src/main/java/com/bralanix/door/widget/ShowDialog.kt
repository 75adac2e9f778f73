/*
 * Shows three single-button PopDialog prompts over a given Activity. One shows a message with a
 * confirm button that runs no action, one shows a location-service tip whose button opens location
 * settings through AppUtil, and one shows a network tip whose button opens the app's settings
 * through AppUtil. Each builder is created, built and shown in a single chain, so every call opens
 * a new dialog.
 */
package com.bralanix.door.widget

import android.app.Activity
import android.content.DialogInterface
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.door.R
import com.bralanix.widgets.dialog.pop.PopDialog

object ShowDialog {

    fun showMessageDialog(activity: Activity, msg: String?) {
        // A null msg falls back to the string resource, so the dialog never shows an empty message
        // for null input.
        val message = msg?:activity.getString(R.string.unlock_build_not_support)
        PopDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.confirm, ::ignoreClick)
            .create()
            .show()
    }

    fun showLocationDialog(activity: Activity) {
        PopDialog.Builder(activity)
            .setMessageId(R.string.location_service_tip)
            .setPositiveButton(R.string.go_to_settings, fun(dialog: DialogInterface, which: Int) {
                openLocationSettings(activity, dialog, which)
            })
            .create()
            .show()
    }

    fun showNetworkDialog(activity: Activity) {
        PopDialog.Builder(activity)
            .setMessageId(R.string.network_settings_tip)
            .setPositiveButton(R.string.go_to_settings, fun(dialog: DialogInterface, which: Int) {
                openNetworkSettings(activity, dialog, which)
            })
            .create()
            .show()
    }

    /**
     * Has the listener shape setPositiveButton expects and does no work.
     */
    private fun ignoreClick(dialog: DialogInterface, position: Int) {}

    private fun openLocationSettings(activity: Activity, dialog: DialogInterface, position: Int) {
        AppUtil.openLocationSettings(activity)
    }

    private fun openNetworkSettings(activity: Activity, dialog: DialogInterface, position: Int) {
        AppUtil.openAppSettings(activity)
    }
}
