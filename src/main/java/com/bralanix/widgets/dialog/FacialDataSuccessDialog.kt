/*
 * Creates a themed dialog with a single OK button from R.layout.dialog_facial_data_success, typed
 * as ConfirmDialog but without its content or cancel views. The singleton Builder holds one
 * listener shared by every dialog it creates. That listener is read when OK is tapped, which calls
 * onOk and then dismisses the dialog.
 */
package com.bralanix.widgets.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralanix.widgets.R

object FacialDataSuccessDialog {

    object Builder {

        private var listener: DialogListener? = null

        fun setListener(listener: DialogListener?) {
            this.listener = listener
        }

        fun create(context: Context?): ConfirmDialog {
            // instantiate the dialog with the custom Theme
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // The context must be non-null, because a null context already fails on the
            // LayoutInflater cast just before this line.
            val dialog = ConfirmDialog(context, R.style.CustomDialog)

            val layout = inflater.inflate(R.layout.dialog_facial_data_success, null)

            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            // set the ok button
            val okButton = layout.findViewById<TextView>(R.id.tv_facial_ok)
            okButton.setOnClickListener { v ->
                listener?.onOk(v)
                dialog.dismiss()
            }

            return dialog
        }
    }

    interface DialogListener {
        fun onOk(view: View)
    }
}
