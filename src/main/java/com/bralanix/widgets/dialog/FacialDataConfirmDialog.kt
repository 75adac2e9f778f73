/*
 * Builds a themed dialog with an icon, a title, and confirm and cancel buttons. The Builder
 * collects texts, the icon URL and a listener through chained setters, each returning the same
 * builder. create inflates R.layout.dialog_facial_data_confirm, hands icon loading to the
 * listener, fills in the texts and wires both buttons. Each Builder instance keeps its own state,
 * unlike the singleton builders of the other dialogs here.
 */
package com.bralanix.widgets.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bralanix.widgets.R

class FacialDataConfirmDialog (context: Context, themeResId: Int) : Dialog(context, themeResId) {

    interface DialogListener {
        fun onIconBind(icon: ImageView, url: String)

        fun onConfirm(view: View)

        fun onCancel(view: View)
    }

    class Builder {

        private var listener: DialogListener? = null

        /**
         * All strings default to empty, so any text that is not set leaves its view blank, and
         * onIconBind receives an empty URL.
         */
        private var iconUrl = ""

        private var title = ""

        private var confirmText = ""

        private var cancelText = ""

        fun setCancelText(desc: String): Builder {
            this.cancelText = desc
            return this
        }

        fun setConfirmText(desc: String): Builder {
            this.confirmText = desc
            return this
        }

        fun setTitle(desc: String): Builder {
            this.title = desc
            return this
        }

        fun setListener(listener: DialogListener?): Builder {
            this.listener = listener
            return this
        }

        @SuppressLint("InflateParams")
        fun create(activity: Activity?): FacialDataConfirmDialog {
            // instantiate the dialog with the custom Theme
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // The activity must be non-null, because a null one already fails on the
            // LayoutInflater cast just before this line.
            val dialog = FacialDataConfirmDialog(activity, R.style.CustomDialog)

            val layout = inflater.inflate(R.layout.dialog_facial_data_confirm, null)

            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            val icon = layout.findViewById<ImageView>(R.id.iv_facial_icon)
            // The icon is bound only once, here, so setListener and setIconUrl must be called
            // before create. A listener set later still receives button clicks but never the icon.
            listener?.onIconBind(icon, iconUrl)

            val titleText = layout.findViewById<TextView>(R.id.tv_facial_title)
            titleText.text = title

            // set the confirm button
            val confirmButton = layout.findViewById<TextView>(R.id.tv_facial_confirm)
            confirmButton.text = confirmText
            // Here the listener runs before dismiss, which is the reverse of the order in
            // ConfirmDialog.
            confirmButton.setOnClickListener { v ->
                listener?.onConfirm(v)
                dialog.dismiss()
            }

            // set the cancel button
            val cancelButton = layout.findViewById<TextView>(R.id.tv_facial_cancel)
            cancelButton.text = cancelText
            cancelButton.setOnClickListener { v ->
                listener?.onCancel(v)
                dialog.dismiss()
            }
            return dialog
        }

        fun setIconUrl(urlStr: String): Builder {
            this.iconUrl = urlStr
            return this
        }

    }
}
