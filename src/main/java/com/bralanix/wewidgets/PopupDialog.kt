/*
 * Collects a content view and cancel settings in a Builder, then create() copies them onto a new
 * PopupDialog in one pass; nothing reaches a dialog until create() runs.
 */
package com.bralanix.wewidgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * A plain dialog around the caller's content view, built the way AlertDialog is.
 */
class PopupDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        /**
         * Stays null until setView is called, and create() then leaves the dialog without a
         * content view.
         */
        private var view: View? = null
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var onCancelListener: DialogInterface.OnCancelListener? = null

        fun setView(view: View): Builder = apply { this.view = view }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder = apply { canceledOnTouchOutside = cancel }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener): Builder =
            apply { onCancelListener = listener }

        fun create(): PopupDialog {
            val dialog = PopupDialog(context)
            view?.let { dialog.setContentView(it) }
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Passes null when no listener was set, so the dialog gets no cancel listener from
            // this builder.
            dialog.setOnCancelListener(onCancelListener)
            return dialog
        }
    }
}
