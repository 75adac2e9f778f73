/*
 * Backs a RecyclerView list of ActionItem rows. setActionItems copies the given items into the
 * adapter's own list and rebinds every row. onCreateViewHolder inflates a row layout, and
 * onBindViewHolder fills the title, the optional icon and color, and the divider, then wires a
 * click. Each click reads the listener field at that moment, so the listener can be set or
 * replaced at any time and the click still forwards only the item's id.
 */
package com.bralanix.widgets.dialog.popupaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.R

class ActionAdapter : RecyclerView.Adapter<ActionAdapter.ActionViewHolder>() {
    /**
     * The adapter's own copy: later changes to the caller's list are not shown until
     * setActionItems is called again.
     */
    private val actionItems = ArrayList<ActionItem>()
    private var listener: ActionSelectedListener? = null

    class ActionViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val titleView: TextView = item.findViewById(R.id.o1)
        val iconView: ImageView = item.findViewById(R.id.Q)
        val dividerView: View = item.findViewById(R.id.D)
    }

    /**
     * A null list empties the adapter; no finer change is tracked, so notifyDataSetChanged rebinds
     * every row.
     */
    fun setActionItems(items: ArrayList<ActionItem>?) {
        actionItems.clear()
        if (items != null) {
            actionItems.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun setActionSelectedListener(listener: ActionSelectedListener?) {
        this.listener = listener
    }

    /**
     * The clicked view is ignored; with no listener set, a click does nothing.
     */
    private fun dispatchActionClick(actionItem: ActionItem, view: View?) {
        listener?.onActionSelected(actionItem.id())
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val actionItem = actionItems[position]
        holder.titleView.text = actionItem.text()
        // Zero means no icon resource, so the call is skipped.
        if (actionItem.iconRes != 0) {
            holder.iconView.setImageResource(actionItem.iconRes)
        }
        // textColor holds a color resource id, resolved against the row's context; zero leaves the
        // current color.
        if (actionItem.textColor() != 0) {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, actionItem.textColor()))
        }
        // The last item has no divider below it
        if (position == actionItems.size - 1) {
            holder.dividerView.visibility = View.GONE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener { v -> dispatchActionClick(actionItem, v) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.k, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return actionItems.size
    }

    interface ActionSelectedListener {
        fun onActionSelected(actionId: Int)
    }
}
