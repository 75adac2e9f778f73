/*
 * View model that shows and hides one held loading dialog over the activity that
 * BaseApplication.topActivity names at call time. It also reports toolbar and loading as enabled.
 * showProgressDialog posts to that activity's UI thread, where it reuses or builds the dialog,
 * wires the key listener and shows it. dismissProgressDialog dismisses the dialog and drops it. If
 * topActivity is null, nothing is shown.
 */
package com.bralanix.appkit.base

import android.app.Activity
import android.app.Application
import android.view.KeyEvent
import com.bralanix.appkit.R
import com.bralanix.widgets.dialog.loading.LoadingDialog

open class DialogAndroidViewModel(application: Application) : BaseActivityViewModel(application) {
    /**
     * 默认可以
     */
    private val toolbarEnabled: Boolean = true
    /**
     * 默认可以
     */
    private val loadingEnabled: Boolean = true

    private var loadingDialog: LoadingDialog? = null

    /**
     * If a dialog is already held, it is returned even if it was built for an earlier activity;
     * msg is used only when a new dialog is created.
     */
    private fun getOrCreateLoadingDialog(activity: Activity, msg: String): LoadingDialog? {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity, msg)
        }
        return loadingDialog
    }

    protected fun showProgressDialog(canDismissOnBack: Boolean = false) {
        // This is read on the calling thread and captured by the runnable, so the dialog is tied
        // to this activity even if the top activity changes before the runnable runs.
        val activity: Activity? = BaseApplication.topActivity
        activity?.runOnUiThread(Runnable {
            loadingDialog = getOrCreateLoadingDialog(activity, activity.getString(R.string.waiting))
            loadingDialog?.setCanceledOnTouchOutside(false)
            // Back key dismisses the dialog unless the flag is set; with the flag set the key is consumed
            loadingDialog?.setOnKeyListener { dialog, keyCode, event ->
                if (!canDismissOnBack && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissProgressDialog()
                }
                canDismissOnBack
            }
            // Exceptions from show are swallowed, and loadingDialog stays set.
            try {
                loadingDialog?.show()
            } catch (e: Exception) {
            }
        })

    }

    /**
     * This does nothing when no dialog is held, so calling it twice has no further effect.
     */
    protected fun dismissProgressDialog() {
        loadingDialog?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {

            } finally {
                // Cleared whether or not dismiss succeeds, so the next show builds a fresh dialog
                // for the then-current activity.
                loadingDialog = null
            }
        }
    }


    /**
     * Both flags are private vals fixed at true.
     */
    override fun isToolbarEnabled(): Boolean {
        return toolbarEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return loadingEnabled
    }
}
