/*
 * Backs a RecyclerView of doors with its own list and a single view type. Every row is a
 * YaFuDoorDataViewHolder, and its open-door action is forwarded to onDoorClick with that row's
 * DoorBean.
 */
package com.bralanix.door.yafu

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.serviceapi.bean.DoorBean

class YaFuOpenDoorAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    private val doorList = arrayListOf<DoorBean>()

    var onDoorClick: ((data: DoorBean) -> Unit)? = null

    /**
     * The caller's elements are copied into the adapter's own list, so later changes to the
     * caller's list don't show up until this is called again.
     */
    fun setDoorList(list: List<DoorBean>) {
        doorList.clear()
        doorList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows out of range or of another holder type are left unbound.
        if (position < doorList.size && holder is YaFuDoorDataViewHolder) {
            val bean = doorList[position]
            // The lambda captures the bean bound at this position, so a click reports that door.
            holder.bindData(bean) {
                onDoorClick?.invoke(bean)
            }
        }
    }

    override fun getItemCount(): Int {
        return doorList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because there is only one row layout.
        return YaFuDoorDataViewHolder(parent)
    }
}
