/*
 * Builds two-button dialogs with an optional title and body, and forwards each button tap to a
 * shared listener after dismissing. Builder is a singleton: the button fields and the listener
 * track the newest dialog, so setListener should follow createDialog. The dismiss hook clears them
 * only while they still point at that dialog's views.
 */
package com.bralanix.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralanix.widgets.R

class SelectDialog constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {


    object Builder {

        private var firstButton: TextView? = null
        private var secondButton: TextView? = null
        private var listener: SelectDialogListener? = null
        /**
         * firstText fills tv_title and secondText fills tv_content; a null or empty value hides
         * its view with GONE, so createDialog(ctx, "Delete?") shows only the title.
         */
        fun createDialog(context: Context?, firstText: String?, secondText: String? = null): SelectDialog {
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = SelectDialog(context!!, R.style.MessageDialogStyle)
            val layout = inflater.inflate(R.layout.dialog_select, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val messageTextView = layout.findViewById<View>(R.id.tv_title) as TextView
            val secondContentTextView = layout.findViewById<View>(R.id.tv_content) as TextView
            // The first button is tv_confirm and the second is tv_cancel, which pair with
            // onFirstClick and onSecondClick.
            firstButton = layout.findViewById<View>(R.id.tv_confirm) as TextView
            secondButton = layout.findViewById<View>(R.id.tv_cancel) as TextView
            if (TextUtils.isEmpty(firstText)) {
                messageTextView.visibility = View.GONE
            } else {
                messageTextView.text = firstText
                messageTextView.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(secondText)) {
                secondContentTextView.visibility = View.GONE
            } else {
                secondContentTextView.text = secondText
                secondContentTextView.visibility = View.VISIBLE
            }
            firstButton?.setOnClickListener {
                onFirstButtonClick(dialog, it)
            }
            secondButton?.setOnClickListener {
                onSecondButtonClick(dialog, it)
            }
            dialog.setOnDismissListener {
                // Looks up this dialog's own tv_confirm and compares identity, so dismissing an
                // older dialog after a newer one was created leaves the newer dialog's buttons and
                // listener intact.
                if (firstButton === layout.findViewById<View>(R.id.tv_confirm)) {
                    firstButton = null
                    secondButton = null
                    listener = null
                }
            }
            dialog.setContentView(layout)
            return dialog
        }

        private fun onFirstButtonClick(dialog: SelectDialog, view: View?) {
            // Both handlers dismiss before calling the listener, and the listener receives the
            // tapped button view.
            dialog.dismiss()
            listener?.onFirstClick(view as View)

        }

        private fun onSecondButtonClick(dialog: SelectDialog, view: View?) {
            dialog.dismiss()
            listener?.onSecondClick(view as View)
        }

        fun setListener(listener: SelectDialogListener) {
            this.listener = listener
        }


        interface SelectDialogListener {
            fun onFirstClick(view: View)
            fun onSecondClick(view: View)
        }
    }
}
