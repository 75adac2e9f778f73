/*
 * Holds one attendee row. It looks up the avatar, name, company, checkbox and holder tag views
 * once when the row is created, so binding reuses them instead of searching the layout again.
 */
package com.bralanix.bookroom.attendee

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.bookroom.R

class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val avatar: ImageView = itemView.findViewById<ImageView>(R.id.item_attendee_avatar)
    val nickname: TextView = itemView.findViewById<TextView>(R.id.item_attendee_tv_nickname)
    val company: TextView = itemView.findViewById<TextView>(R.id.item_attendee_tv_company)
    val checkBox: CheckBox = itemView.findViewById<CheckBox>(R.id.item_attendee_checkbox)
    val masterTag: TextView = itemView.findViewById(R.id.item_attendee_master_tag)

}
