/*
 * Builds a message dialog that shows the caller's text and one confirm view; tapping that view
 * dismisses the dialog, then reports to a shared listener. Builder is a singleton, so listener and
 * messageView belong to the most recently created dialog. setMessage and setListener must
 * therefore follow createDialog to reach it.
 */
package com.bralanix.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralanix.widgets.R

class MessageDialog constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {


    object Builder {

        private var listener: MessageDialogListener? = null
        /**
         * Holds the tv_confirm view, not the message body, so setMessage relabels this view.
         */
        private var messageView: TextView? = null
        fun createDialog(context: Context?, message: SpannableStringBuilder?): MessageDialog {
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = MessageDialog(context!!, R.style.MessageDialogStyle)
            val layout = inflater.inflate(R.layout.dialog_message, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            messageView = layout.findViewById<View>(R.id.tv_confirm) as TextView
            val messageTextView = layout.findViewById<View>(R.id.tv_content) as TextView
            messageTextView.text = message
            messageView?.setOnClickListener {
                onConfirmClick(dialog, it)
            }
            // Captured per dialog, so its dismiss hook clears the shared state only if no newer
            // dialog has replaced messageView.
            val confirmView = messageView
            dialog.setOnDismissListener {
                if (messageView === confirmView) {
                    messageView = null
                    listener = null
                }
            }
            dialog.setContentView(layout)
            return dialog
        }

        /**
         * Does nothing before any createDialog call or after the newest dialog is dismissed,
         * because messageView is then null.
         */
        fun setMessage(messageId: Int) {
            messageView?.setText(messageId)
        }

        private fun onConfirmClick(dialog: MessageDialog, view: View?) {
            dialog.dismiss()
            listener?.onMessageClick(view as View)

        }

        fun setListener(listener: MessageDialogListener) {
            this.listener = listener
        }

        interface MessageDialogListener {
            fun onMessageClick(view: View)
        }
    }
}
