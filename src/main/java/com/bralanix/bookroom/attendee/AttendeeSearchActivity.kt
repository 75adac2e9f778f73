/*
 * Shows search results in a list whose adapter is in click-to-select mode. The list is filled from
 * the view model's members LiveData. Tapping an attendee sets RESULT_OK with that AttendeeInfo as
 * an extra and closes the screen. The view model is handed to the layout in initData, while the
 * list, title and observers are set up in observeViewModel.
 */
package com.bralanix.bookroom.attendee

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.ActivityAttendeeSearchBinding
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

/**
 * The attendee search the attendee list opens: members found by name or email; the one tapped
 * goes back under "attendee_info".
 */
@Route(path = "/bookroom/search")
class AttendeeSearchActivity : BaseDataBindingActivity<ActivityAttendeeSearchBinding, AttendeeSearchViewModel>() {
    /**
     * clickToSelect = true makes a tap report the attendee through onSelectListener.
     */
    private val adapter = AttendeeAdapter(clickToSelect = true)

    override fun getLayoutId(): Int = R.layout.activity_attendee_search

    override fun initData() {
        // Gives the layout its view model, so its bindings can reach keyword and search.
        binding.viewModel = viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Skipped silently when toolBar is null.
        toolBar?.setCenterText(getString(R.string.attendee_search_title))
        binding.rvMembers.layoutManager = LinearLayoutManager(this)
        binding.rvMembers.adapter = adapter
        adapter.onSelectListener = object : OnSelectListener {
            override fun onSelect(attendee: AttendeeInfo) {
                // The caller reads the attendee back under "attendee_info" when the result is
                // RESULT_OK.
                setResult(RESULT_OK, Intent().putExtra("attendee_info", attendee))
                finish()
            }
        }
        // Each emission replaces the adapter's whole list with a mutable copy.
        viewModel.members.observe(this) { adapter.attendees = it.toMutableList() }
    }
}
