/*
 * Builds list dialogs whose rows are bound through DBListViewAdapter using the caller's layout and
 * variable ids. Builder is a singleton, so its listener and lastDialog fields are shared by every
 * list dialog. Callers create a dialog first and then set the listener. A row tap or a cancel tap
 * dismisses the dialog, then reports to that listener. The dismiss hook clears the shared state
 * only for the newest dialog.
 */
package com.bralanix.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import com.bralanix.widgets.R
import com.bralanix.widgets.recyclerview.DBListViewAdapter

class ListDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    object Builder {

        private var listener: ListDialogListener? = null
        private var lastDialog: ListDialog? = null

        /**
         * A null context throws here. The adapter gets a copy of list, while taps read the
         * caller's own list by position.
         */
        fun createDialog(context: Context?, list: List<Any>?, layoutId: Int, variableId: Int): ListDialog {

            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = ListDialog(context!!, R.style.ListDialogStyle)

            val view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null, false)
            dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            val cancelButton: RelativeLayout? = view.findViewById(R.id.rl_cancel)
            val listView: ListView? = view.findViewById(R.id.list_view)

            cancelButton?.setOnClickListener {
                onCancelButtonClick(dialog, it)
            }

            val adapter = DBListViewAdapter(layoutId, variableId, list?.toMutableList())
            listView?.adapter = adapter
            listView?.setOnItemClickListener { parent, view, position, id ->
                onListItemClick(dialog, list, parent, view, position, id)
            }

            // A dismissed dialog drops the listener, unless a newer list dialog took it over.
            dialog.setOnDismissListener {
                // Identity check: open A, then B, and dismissing A leaves B's listener in place;
                // dismissing B then clears both fields.
                if (lastDialog === dialog) {
                    lastDialog = null
                    listener = null
                }
            }
            lastDialog = dialog
            dialog.setContentView(view)
            return dialog

        }

        private fun onListItemClick(dialog: ListDialog, list: List<Any>?, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Dismissing first does not lose the listener read next, because Android delivers the
            // dismiss listener through a posted message, so listener is still set here.
            dialog.dismiss()
            listener?.onItemClick(parent as View, list?.get(position), position)
        }


        private fun onCancelButtonClick(dialog: ListDialog, view: View?) {
            dialog.dismiss()
            listener?.onCancelClick(view as View)

        }

        interface ListDialogListener {
            fun onCancelClick(view: View)
            fun onItemClick(view: View, item: Any?, position: Int)
        }

        fun setListener(listener: ListDialogListener) {
            this.listener = listener
        }
    }
}
