/*
 * Holds the title and desc TextViews of one list row, found once per holder so binding does not
 * search the view again.
 */
package com.bralanix.appkit.widget.dialoglist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.R

class DialogListItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.list_item_txt_title)
    val desc: TextView = itemView.findViewById(R.id.list_item_txt_desc)
}
