/*
 * Screen where the attendees of a booking are chosen within a room capacity. The caller passes the
 * current list, a capacity and whether searching is allowed. The search screen, opened with
 * request code 1, returns one attendee, which is merged into the adapter list. The adapter keeps
 * the selection limits on checkbox changes and reports counts back, which the activity writes into
 * the capacity label. Confirm returns only the selected attendees as the "attendee_list" result
 * and closes the screen.
 */
package com.bralanix.bookroom.attendee

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.router.Navigator
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.ActivityAttendeeLayoutBinding
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

@Route(path = "/bookroom/attendee")
class AttendeeActivity : BaseDataBindingActivity<ActivityAttendeeLayoutBinding, AttendeeViewModel>() {


    /**
     * Room capacity. It stays 0 unless the intent carries "attendee_list", since it is only read
     * there.
     */
    private var capacity = 0

    private val adapter = AttendeeAdapter()

    override fun getLayoutId(): Int = R.layout.activity_attendee_layout

    override fun initData() {
        binding.viewModel = viewModel
    }

    private fun onConfirmClicked(view: View?) {
        val returnIntent = Intent()
        // Only checked entries go back. Wrapping them in an ArrayList keeps the extra
        // Serializable.
        val list = adapter.attendees.filter {
            return@filter it.isSelected
        }
        returnIntent.putExtra("attendee_list", ArrayList(list))
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun handleAttendeeResult(data: Intent?) {
        val bundle = data?.extras
        if (bundle != null && bundle.containsKey("attendee_info")) {
            val serializable = bundle.getSerializable("attendee_info")
            if (serializable is AttendeeInfo) {

                var found = false
                var selectedCount = 0
                // Walks the whole list to count current selections and to find the returned
                // attendee by uuid. An attendee already listed is marked selected here without
                // comparing against capacity.
                adapter.attendees.forEachIndexed { index, info ->
                    if (info.isSelected) {
                        selectedCount++
                    }
                    if (info.uuid == serializable.uuid) {
                        if (!info.isSelected) {
                            info.isSelected = true
                            adapter.notifyItemChanged(index)
                        }
                        found = true
                    }
                }
                if (!found) {
                    // A new attendee starts selected only while room remains. With capacity 4 and
                    // 4 already selected, it is added unchecked.
                    if (selectedCount < this@AttendeeActivity.capacity) {
                        serializable.isSelected = true
                    }
                    // the current user is the holder and goes to the top
                    if (viewModel.isCurrentUser(serializable.uuid)) {
                        serializable.isHolder = true
                        adapter.addAttendeeAtTop(serializable)
                    } else {
                        adapter.addAttendee(serializable)
                    }
                }
                // Insertions and the direct flag change above bypass the adapter listener, so the
                // label is recomputed from the list.
                refreshSelectedCount()
            }
        }
    }

    private fun refreshSelectedCount() {
        val selectedCount = adapter.attendees.filter { return@filter it.isSelected }.size
        binding.attendeeTvOpacity.text = formatCapacityText(selectedCount)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        toolBar?.setCenterText(getString(R.string.attendee_title))
        toolBar?.setRightText(getString(R.string.attendee_confirm))
        toolBar?.setRightTextColor(true)
        toolBar?.setRightTitleColor(Color.BLACK)
        toolBar?.setRightOnClickListener(::onConfirmClicked)

        binding.attendeeRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.attendeeRecyclerview.adapter = adapter

        adapter.onAttendeeChangeListener = object : OnAttendeeChangeListener {
            override fun onAttendeeChanged(size: Int) {
                binding.attendeeTvOpacity.text = formatCapacityText(size)
            }
        }

        binding.attendeeSearch.setOnClickListener(::onSearchClicked)

        // Runs last, after the adapter and its listener are attached, so the incoming list lands
        // in a ready RecyclerView.
        loadIntentExtras()
    }


    private fun onSearchClicked(view: View?) {
        Navigator.open(this, "/bookroom/search", requestCode = 1)
    }

    fun loadIntentExtras() {

        val bundle = intent.extras

        if (bundle != null) {

            // A missing flag counts as true. False hides search and confirm and makes the rows
            // read-only.
            val isShowSearch = bundle.getBoolean("is_attendee_search", true)
            binding.attendeeSearch.setVisible(isShowSearch)
            toolBar?.setRightShow(isShowSearch)
            adapter.checkable = isShowSearch

            if (bundle.containsKey("attendee_list")) {
                val extra = bundle.getSerializable("attendee_list")
                val list: ArrayList<AttendeeInfo> = extra as ArrayList<AttendeeInfo>
                if (!list.isNullOrEmpty()) {
                    list.forEach {
                        // Everyone passed in starts selected, and the current user is marked as
                        // holder.
                        it.isHolder = viewModel.isCurrentUser(it.uuid)
                        it.isSelected = true
                    }
                    adapter.attendees = list
                }
                // Capacity is set before the adapter limit and the label, which both read it.
                this@AttendeeActivity.capacity = bundle.getInt("capacity")
                binding.attendeeTvOpacity.text = formatCapacityText(list.size)
                adapter.maxSelectable = this@AttendeeActivity.capacity
            }
        }
    }


    /**
     * Fills the string resource with the capacity first and then the participant count, for
     * example (10, 3).
     */
    fun formatCapacityText(participants: Int): String {
        val s = getString(R.string.attendee_room_capacity)
        return String.format(s, this@AttendeeActivity.capacity, participants)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1 matches the request code used by onSearchClicked. A cancelled search changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                this@AttendeeActivity.handleAttendeeResult(data = data)
            }
        }
    }
}
