/*
 * Shows and hides one shared loading dialog for an activity in response to messages sent to this
 * handler. The dialog work runs on the thread whose looper the handler was created on, so callers
 * only post SHOW_NON_CANCELABLE_DIALOG, SHOW_CANCELABLE_DIALOG or HIDE_DIALOG. Both show paths
 * reuse the dialog held in loadingDialog, and a successful dismiss clears it so the next show
 * builds a fresh one.
 */
package com.bralanix.appkit.widget

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import com.bralanix.appkit.R
import com.bralanix.widgets.dialog.loading.LoadingDialog

class ProgressDialogHandler(private val activity: Activity?) : Handler() {
    /**
     * Null until the first show. It is set back to null only when dismiss() returns without
     * throwing, so a dismiss that throws leaves the same instance to be reused by the next show.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            HIDE_DIALOG -> {
                dismissDialog()
            }
            SHOW_CANCELABLE_DIALOG -> {
                showCancelableDialog()
            }
            SHOW_NON_CANCELABLE_DIALOG -> {
                showNonCancelableDialog()
            }
        }
    }

    private fun dismissDialog() {
        loadingDialog?.run {
            try {
                dismiss()
                loadingDialog = null
            } catch (e: Exception) {
            }
        }
    }

    private fun showNonCancelableDialog() {
        val activity1 = activity ?: return
        val message = activity1.getString(R.string.waiting)
        // Touches outside do not close this dialog, but the key listener below still dismisses it
        // on back. Returning false leaves the key to the dialog's own handling as well.
        loadingDialog = getOrCreateDialog(activity1, message)?.also {
            it.setCanceledOnTouchOutside(false)
            it.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog()
                }
                false
            }
        }
        try {
            loadingDialog?.run {
                show()
            }
        } catch (e: Exception) {

        }
    }

    private fun showCancelableDialog() {
        val activity1 = activity ?: return
        val message = activity1.getString(R.string.waiting)
        loadingDialog = getOrCreateDialog(activity1, message)?.also {
            it.setCanceledOnTouchOutside(true)
            it.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog()
                }
                false
            }
        }
        try {
            loadingDialog?.run {
                show()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * An existing dialog keeps the message it was built with; only a newly created one gets
     * message.
     */
    private fun getOrCreateDialog(activity: Activity, message: String): LoadingDialog? {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity, message)
        }
        return loadingDialog
    }

    companion object {
        const val SHOW_NON_CANCELABLE_DIALOG = 1
        /**
         * Evaluates to 3, keeping all three message codes distinct from HIDE_DIALOG's 2.
         */
        const val SHOW_CANCELABLE_DIALOG = SHOW_NON_CANCELABLE_DIALOG + 2
        const val HIDE_DIALOG = 2
    }
}
