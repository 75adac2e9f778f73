package com.bralanix.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.bralanix.widgets.utils.DeviceUtil

/**
 * Window set-up applied to the app's dialogs before they are shown.
 */
object DialogUtil {

    /**
     * List dialogs sit at the bottom and span the screen width.
     */
    @JvmStatic
    fun setupListDialog(context: Context?, dialog: Dialog?) {
        val window = dialog?.window ?: return
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = if (context != null) DeviceUtil.getScreenWidth(context) else WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    /**
     * Message dialogs are centred, 80% of the screen width.
     */
    @JvmStatic
    fun setupMessageDialog(context: Context?, dialog: Dialog?) {
        val window = dialog?.window ?: return
        val params = window.attributes
        params.gravity = Gravity.CENTER
        if (context != null) {
            params.width = DeviceUtil.getScreenWidth(context) * 4 / 5
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }
}
