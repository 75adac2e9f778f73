/*
 * Builds a two-button dialog that shows an email address and runs a caller callback when the user
 * confirms. Builder.create inflates the layout, fills in the text, wires both buttons and returns
 * the dialog without showing it. ShowDialog.showChangeEmailDialog configures it and shows it.
 */
package com.app.login.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.app.login.R

class ChangeEmailDialog(context: Context, theme: Int) : Dialog(context, theme) {
    class Builder {
        fun create(context: Context?, email: String,confirm: () -> Unit): ChangeEmailDialog {
            // A null context leaves null to be cast to a non-null LayoutInflater, which throws, so
            // callers must pass a real context.
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = ChangeEmailDialog(context, R.style.CommonDialog)

            val layout = inflater.inflate(R.layout.dialog_change_email, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val confirmView: AppCompatTextView = layout.findViewById(R.id.tv_confirm)
            val cancelView: AppCompatTextView = layout.findViewById(R.id.tv_cancel)
            val tvEmail = layout.findViewById<TextView>(R.id.tv_content)
            // The same email fills both format arguments of the string resource.
            tvEmail.text = context.getString(R.string.change_email_content,email,email)

            confirmView.setOnClickListener {
                // The callback runs before the dialog is dismissed, so it executes while the
                // dialog is still open.
                confirm.invoke()
                onConfirmClicked(dialog, it)
            }
            // Cancel only dismisses; the confirm callback is not run.
            cancelView.setOnClickListener {
                onCancelClicked(dialog, it)
            }

            dialog.setContentView(layout)
            return dialog
        }


        private fun onConfirmClicked(dialog: ChangeEmailDialog, view: View) {
            dialog.dismiss()
        }

        private fun onCancelClicked(dialog: ChangeEmailDialog, view: View) {
            dialog.dismiss()
        }
    }
}
