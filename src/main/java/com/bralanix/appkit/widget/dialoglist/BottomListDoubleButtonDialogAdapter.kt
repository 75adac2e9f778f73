/*
 * Shows a fixed list of DialogLisItem entries in a RecyclerView, one row per entry, each inflated
 * from dialog_list_item and filled through DialogListItemHolder.
 */
package com.bralanix.appkit.widget.dialoglist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.R
import com.bralanix.appkit.model.DialogLisItem

class BottomListDoubleButtonDialogAdapter(private val items: List<DialogLisItem>)
    : RecyclerView.Adapter<DialogListItemHolder>() {

    override fun onBindViewHolder(holder: DialogListItemHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // The item's label, not a description field, fills the desc view.
        holder.desc.text = item.label
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): DialogListItemHolder {
        // Passing false stops the inflater from attaching the row, because RecyclerView adds it
        // itself.
        return DialogListItemHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.dialog_list_item,
                parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
