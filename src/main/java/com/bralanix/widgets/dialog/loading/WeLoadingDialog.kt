/*
 * Shows the dialog_we_loading layout as a frameless DialogFragment whose touch-outside and cancel
 * flags come from its constructor and are applied in onStart, once the dialog exists.
 * showAllowingStateLoss adds it through a transaction that tolerates state loss, and
 * setDismissCallback registers one function that runs after each dismissal.
 */
package com.bralanix.widgets.dialog.loading

import android.os.Bundle
import android.util.Log
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralanix.widgets.R

class WeLoadingDialog(private var canceledOnTouchOutside: Boolean = false, private var cancelable : Boolean = true) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the fragment builds its dialog, so the frameless
        // theme takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.we_loading_dialog)
    }

    private var dismissCallback : (() -> Unit)? = null

    fun setDismissCallback(callback : (() -> Unit)) {
        dismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismiss handling, and a later setDismissCallback replaces
        // the earlier function.
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(cancelable)
    }

    fun showAllowingStateLoss(fm: FragmentManager, tag: String) {
        try {
            // Set the dialog's private shown state through reflection before adding it
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField.set(this, false)
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMeField.isAccessible = true
            shownByMeField.set(this, true)
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            // Reached if reflection or the first commit throws: the add is retried without
            // touching the fields, and a second failure is only logged.
            try {
                fm.beginTransaction().add(this, tag).commitAllowingStateLoss()
            } catch (e1: Exception) {
                Log.i("WeLoading", "showAllowStateLoss error")
            }
            // Logged whenever the first attempt threw, even when the retry succeeded.
            Log.i("WeLoading", "reflect showAllowStateLoss error")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_we_loading, container)
    }

}
