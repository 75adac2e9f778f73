/*
 * Builds a one-button dialog whose title comes from a string resource id, with an optional
 * subtitle. The Builder keeps the subtitle and close views found during the last create call. For
 * that reason, showSubtitle works only when called afterwards on the same Builder; before create,
 * it does nothing because those fields are still null.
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

class ContactDialog(context: Context, theme: Int) : Dialog(context, theme) {

    class Builder {
        private var closeView: AppCompatTextView? = null
        private var tv: TextView? = null
        fun create(context: Context?, message: Int): ContactDialog {
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = ContactDialog(context, R.style.CommonDialog)

            val layout = inflater.inflate(R.layout.dialog_contact, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Stored in a field so showSubtitle can reach this view after create returns.
            tv = layout.findViewById(R.id.tv_subtitle)
            closeView = layout.findViewById(R.id.tv_confirm)
            val titleView: TextView = layout.findViewById(R.id.tv_title)
            titleView.setText(message)
            closeView?.setOnClickListener {
                onCloseClicked(dialog, it)
            }
            dialog.setContentView(layout)
            return dialog
        }

        /**
         * Sets the subtitle text and makes it visible; without this call, the subtitle keeps
         * whatever visibility the layout gives it.
         */
        fun showSubtitle(message: Int) {
            tv?.setText(message)
            tv?.visibility = View.VISIBLE
        }


        private fun onCloseClicked(dialog: ContactDialog, view: View) {
            dialog.dismiss()
        }
    }
}
