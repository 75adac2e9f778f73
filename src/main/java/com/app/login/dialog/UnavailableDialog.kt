/*
 * Builds a one-button dialog whose button navigates to the route "/login/check" and then closes
 * the dialog. Builder.create returns the dialog unshown; ShowDialog.showUnavailableDialog
 * configures it and shows it.
 */
package com.app.login.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.app.login.R
import com.bralanix.appkit.router.navigateFromView

class UnavailableDialog(context: Context, theme: Int) : Dialog(context, theme) {
    class Builder {
        fun create(context: Context?): UnavailableDialog {
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The context must be non-null: a null context already fails at the cast to
            // LayoutInflater on the previous line.
            val dialog = UnavailableDialog(context!!, R.style.CommonDialog)

            val layout = inflater.inflate(R.layout.dialog_unavailable, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val checkView:AppCompatTextView = layout.findViewById(R.id.tv_confirm)
            checkView.setOnClickListener {
                onCheckClicked(dialog, it)
            }
            dialog.setContentView(layout)
            return dialog
        }

        private fun onCheckClicked(dialog: UnavailableDialog, view: View) {
            // Navigation is started from the tapped button before dismiss, while that view is
            // still attached to the dialog.
            view.navigateFromView("/login/check")
            dialog.dismiss()
        }
    }
}
