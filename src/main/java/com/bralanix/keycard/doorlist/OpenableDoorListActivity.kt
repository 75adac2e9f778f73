/*
 * Shows a list of doors the user can open, choosing between the face and QR-code lists by a
 * boolean intent extra. onCreate reads the flag, asks the view model to load the matching list,
 * sets the description text to match, and attaches the recycler view to the view model's door
 * list.
 */
package com.bralanix.keycard.doorlist

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.keycard.BR
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.ActivityOpenableDoorListBinding
import com.bralanix.widgets.recyclerview.setUpWithDefaults

@Route(path = "/keyCardV2/faceDoorList")
class OpenableDoorListActivity :
    BaseDataBindingActivity<ActivityOpenableDoorListBinding, OpenableDoorListViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_openable_door_list

    override fun initData() {
        // Exposes the view model to the layout as its model variable.
        binding.model = viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        toolBar?.setCenterText(getString(R.string.keycard_applicable_communities))
        toolBar?.setCenterBold(true)
        toolBar?.setShowBottomLine(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or a missing extra both give false, which selects the QR-code list and
        // its description.
        val isFaceMode = intent?.getBooleanExtra("bundle_flag", false) ?: false
        viewModel.loadDoors(isFaceMode)
        if (isFaceMode) {
            binding.tvDesc.text = getString(R.string.keycard_face_door_list_desc)
        } else {
            binding.tvDesc.text = getString(R.string.keycard_door_list_desc)
        }

        // Every row uses the same item layout, whatever its view type
        binding.recyclerView.setUpWithDefaults(
            viewModel.doors.value,
            BR.item,
            { _: Int -> R.layout.item_openable_door }
        )
    }
}
