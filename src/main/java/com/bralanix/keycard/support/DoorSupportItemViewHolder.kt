/*
 * Wraps one door support list row: the holder inflates the row layout and binds its views once,
 * when it is created.
 */
package com.bralanix.keycard.support

import android.view.ViewGroup
import com.bralanix.appkit.base.BaseViewHolder
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.KeyCardItemDoorSupportBinding

class DoorSupportItemViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.key_card_item_door_support, parent) {
    val binding: KeyCardItemDoorSupportBinding = KeyCardItemDoorSupportBinding.bind(itemView)
}
