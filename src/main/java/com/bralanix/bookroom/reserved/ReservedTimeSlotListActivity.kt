/*
 * Shows the reserved time slots of one room on one date as a vertical list. The room id and date
 * come from the launching intent and are handed to the view model's load. The list adapter is
 * filled from the view model's timeSlots, and tapping a row opens the profile of the user who
 * holds that slot through the router.
 */
package com.bralanix.bookroom.reserved

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseUpdatableActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.bookroom.BR
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.ActivityReservedTimeSlotListBinding
import com.bralanix.bookroom.model.ReservedTimeSlot
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/bookroom/reserved_list")
class ReservedTimeSlotListActivity : BaseUpdatableActivity<ActivityReservedTimeSlotListBinding, ReservedTimeSlotListViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_reserved_time_slot_list
    }

    override fun initData() {
        // Exposes the view model to the layout's binding expressions.
        binding.viewModel = viewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings rather than null, so load always gets non-null
        // values for its lateinit fields.
        val roomUUid = intent.getStringExtra("room_uuid") ?: ""
        val date = intent.getStringExtra("date") ?: ""
        viewModel.load(roomUUid, date)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.timeSlots.apply {
            // The adapter starts from a copy of the list that timeSlots holds at the moment this
            // runs, or from null if it holds none. Each row binds its item to BR.item using the
            // single item layout.
            val adapter = object : AbstractAdapter<ReservedTimeSlot>(value?.toMutableList(), BR.item, { R.layout.item_reserved_time_slot }) {
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    super.onBindViewHolder(holder, position)
                    // The listener keeps the position passed at bind time, and openUserProfile
                    // looks the item up again by that position.
                    holder.itemView.setOnClickListener {
                        openUserProfile(position, this@ReservedTimeSlotListActivity, it)
                    }
                }

                private fun openUserProfile(position: Int, activity: ReservedTimeSlotListActivity, view: View) {
                    val timeSlot = getItems()?.get(position)
                    val user = timeSlot?.user
                    val userId = user?.id
                    // Tapping a row does nothing when its slot, user or user id is missing.
                    // Otherwise the id is passed to the profile route under the key userId.
                    if (userId != null) {
                        val bundle = Bundle().apply {
                            putString("userId", userId)
                        }
                        Navigator.open(activity, "/user/profile", bundle)
                    }
                }
            }

            binding.rvReservedList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@ReservedTimeSlotListActivity)
            binding.rvReservedList.adapter = adapter
        }

    }
}
