/*
 * Holds one company row: inflates item_user_company against the parent without attaching it, as
 * RecyclerView requires, and exposes its view binding for the adapter to fill.
 */
package com.bralanix.setting.compaylist.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.setting.R
import com.bralanix.setting.databinding.ItemUserCompanyBinding

internal class UserSwitchCompanyViewHolder(context: Context, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_user_company, parent, false)
    ) {

    val binding = ItemUserCompanyBinding.bind(itemView)
}
