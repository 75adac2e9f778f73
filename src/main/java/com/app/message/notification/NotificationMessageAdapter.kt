package com.app.message.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.message.R
import com.app.message.model.NotificationMessageItemModel

/** The notification rows: text and time; a tap hands the row's model to the click listener. */
class NotificationMessageAdapter : RecyclerView.Adapter<NotificationMessageAdapter.Holder>() {
    private val items = ArrayList<NotificationMessageItemModel>()
    private var onItemClick: ((NotificationMessageItemModel) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val content: TextView = view.findViewById(R.id.tv_message_content)
        val time: TextView = view.findViewById(R.id.tv_message_time)
    }

    /** The whole list so far (the first page after a refresh, every page after load-more). */
    fun updateData(list: List<NotificationMessageItemModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (NotificationMessageItemModel) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_notification_message, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.content.text = item.content
        holder.time.text = item.createdAt
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }
}
