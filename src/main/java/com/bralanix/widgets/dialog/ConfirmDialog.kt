/*
 * Builds a themed Dialog from R.layout.dialog_confirm with a content line, a confirm button and an
 * optional cancel button. Builder is a singleton object, so the listener passed to setListener is
 * shared by every dialog it creates. That listener is read at click time, which means the last one
 * set handles taps on all open dialogs.
 */
package com.bralanix.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralanix.widgets.R

class ConfirmDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    //设置内容视图的弹出框
    object Builder {
        private var listener: ConfirmDialogListener? = null

        /**
         * 设置窗口的内容布局
         */
        fun create(context: Context?, contentStr: String, confirmBtnStr: String, cancelStr: String? = null): ConfirmDialog {
            // instantiate the dialog with the custom Theme
            val inflater = context?.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater

            // The context must be non-null, because a null context already fails on the cast to
            // LayoutInflater just before this line.
            val dialog = ConfirmDialog(context, R.style.CustomDialog)

            val layout = inflater.inflate(R.layout.dialog_confirm, null)

            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // set the confirm button
            val descText = layout.findViewById(R.id.tv_dialog_content) as TextView
            descText.text = contentStr
            val confirmButton = layout.findViewById(R.id.tv_dialog_confirm) as TextView
            confirmButton.text = confirmBtnStr
            // The dialog closes before the listener is called, so onConfirm runs after the dialog
            // has already been dismissed.
            confirmButton.setOnClickListener { v ->
                dialog.dismiss()
                listener?.onConfirm(v)
            }

            val cancelView = layout.findViewById(R.id.tv_dialog_cancel) as TextView
            // Hidden by default and shown only when cancelStr is non-null, which includes an empty
            // string.
            cancelView.visibility = View.GONE
            // set the cancel button
            cancelStr?.let {
                cancelView.text = it
                cancelView.setOnClickListener { v ->
                    dialog.dismiss()
                    listener?.onCancel(v)
                }
                cancelView.visibility = View.VISIBLE
            }

            dialog.setContentView(layout)
            return dialog
        }

        fun setListener(listener: ConfirmDialogListener?) {
            ConfirmDialog.Builder.listener = listener
        }

        interface ConfirmDialogListener {
            /**
             * onConfirm has an empty default body, so implementers only need to provide onCancel.
             */
            fun onConfirm(view: View) {}

            fun onCancel(view: View)
        }
    }
}
