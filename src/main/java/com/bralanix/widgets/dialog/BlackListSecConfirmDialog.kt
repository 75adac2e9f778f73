/*
 * Builds the confirmation dialog from a layout. The Builder gathers optional cancel text and three
 * listeners. create then inflates the layout, fills in the message, and wires the confirm, cancel
 * and background views to those listeners. The dialog class adds nothing to Dialog; all behaviour
 * lives in the click handlers that create sets up.
 */
package com.bralanix.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralanix.widgets.R

/**
 * Second confirmation before blocking or hiding a user: the message, a confirm action and a
 * cancel button. Confirming dismisses the dialog and calls the dialog listener's onDismiss.
 */
class BlackListSecConfirmDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Holds the options until create; each setter except setDialogListener returns the builder for
     * chaining.
     */
    class Builder(private val activity: Activity) {
        private var cancelText: String? = null
        private var cancelListener: DialogInterface.OnClickListener? = null
        private var dismissListener: DialogInterface.OnClickListener? = null
        private var dialogListener: ShowDialogListener? = null

        fun setCancelButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            // The text is resolved at once from the activity, so textId must name a string
            // resource.
            cancelText = activity.getString(textId)
            cancelListener = listener
            return this
        }

        /** Called with BUTTON_NEGATIVE when the area around the content is tapped. */
        fun setDismissListener(listener: DialogInterface.OnClickListener): Builder {
            dismissListener = listener
            return this
        }

        /** Read at click time, so it may be set after create. */
        fun setDialogListener(listener: ShowDialogListener) {
            dialogListener = listener
        }

        fun create(content: String?): BlackListSecConfirmDialog {
            val dialog = BlackListSecConfirmDialog(activity, R.style.ListDialogStyle)
            val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_black_list_confirm, null)
            // MATCH_PARENT width with WRAP_CONTENT height makes the content span the window's
            // width.
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            layout.findViewById<TextView>(R.id.tv_content).text = content
            // If no dialog listener is set, confirming only dismisses the dialog.
            layout.findViewById<View>(R.id.tv_confirm).setOnClickListener {
                dialog.dismiss()
                dialogListener?.onDismiss()
            }
            val cancel = layout.findViewById<TextView>(R.id.tv_cancel)
            // A cancel button appears only when setCancelButton was called before create;
            // otherwise the view is hidden with GONE.
            if (cancelText != null) {
                cancel.text = cancelText
                // The cancel handler doesn't dismiss the dialog; any closing is left to the
                // listener, which receives the dialog and BUTTON_NEGATIVE.
                cancel.setOnClickListener { cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
            } else {
                cancel.visibility = View.GONE
            }
            // As with cancel, a tap here closes nothing unless the listener does so.
            layout.findViewById<View>(R.id.re_layout).setOnClickListener {
                dismissListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
            dialog.setContentView(layout)
            return dialog
        }
    }
}
