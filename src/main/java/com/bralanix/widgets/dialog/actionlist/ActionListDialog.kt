/*
 * Presents a themed dialog with a title, a close button and a RecyclerView of actions, all wired
 * up by Builder's init block, which creates the dialog, adds the inflated layout as content and
 * binds the view fields. setActions and the dialog's setActionListener each create an
 * ActionAdapter when the list has none, so the items and the listener reach the same adapter
 * whichever runs first. setAdapter instead replaces the adapter, dropping whatever the earlier one
 * held.
 */
package com.bralanix.widgets.dialog.actionlist

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.R
import com.bralanix.widgets.dialog.popupaction.ActionAdapter
import com.bralanix.widgets.dialog.popupaction.ActionItem
import java.util.ArrayList

/**
 * Action List Dialog
 */

open class ActionListDialog(context: Context, theme: Int) : Dialog(context, theme) {

    /**
     * These are assigned only by Builder's init, so a dialog constructed directly leaves them
     * uninitialised and setActionListener throws.
     */
    protected lateinit var btnClose: ImageView
    protected lateinit var tvTitle: TextView
    protected lateinit var rvActionList: RecyclerView

    fun setActionListener(listener: ActionAdapter.ActionSelectedListener?) {
        if (rvActionList.adapter == null) {
            rvActionList.adapter = ActionAdapter()
        }
        (rvActionList.adapter as ActionAdapter).setActionSelectedListener(listener)
    }

    /**
     * Action list Dialog Builder
     */

    open class Builder(private val context: Context) {
        /**
         * There is one dialog per builder. Every setter changes it in place, and getDialog returns
         * that same instance for the caller to show.
         */
        private val dialog: ActionListDialog

        init {
            dialog = ActionListDialog(context, R.style.d)
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = layoutInflater.inflate(R.layout.o, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.btnClose = layout.findViewById(R.id.R)
            dialog.btnClose.setOnClickListener { view -> dismissOnClick(this, view) }

            dialog.tvTitle = layout.findViewById(R.id.N1)
            // This view is looked up on the dialog rather than the layout, and it is found because
            // addContentView has already attached the layout.
            dialog.rvActionList = dialog.findViewById(R.id.R0)
            dialog.rvActionList.layoutManager = LinearLayoutManager(context)
        }

        fun setActions(actions: ArrayList<ActionItem>): Builder {
            if (dialog.rvActionList.adapter == null) {
                setAdapter(ActionAdapter())
            }
            (dialog.rvActionList.adapter as ActionAdapter).setActionItems(actions)
            return this
        }

        fun setAdapter(adapter: ActionAdapter?): Builder {
            dialog.rvActionList.adapter = adapter
            return this
        }

        fun setTitle(title: String?): Builder {
            dialog.tvTitle.text = title
            return this
        }

        fun getDialog(): ActionListDialog {
            return dialog
        }

        private fun dismissOnClick(builder: Builder, view: View) {
            builder.dialog.dismiss()
        }
    }
}
