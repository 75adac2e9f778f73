/*
 * Shows a bottom-anchored filter dialog where the user picks locations and cities from an
 * expandable list of groups, plus a header of flow locations, all backed by EventFilterViewModel.
 * Prior selections arrive in the arguments bundle built by newInstance and are restored into the
 * view model in initView. The view model's LiveData drives the list contents and two one-shot
 * events. Applying sends the selected ids, all result ids and a title back to the target fragment
 * through onActivityResult and then closes the dialog, while finishing only closes it. initData
 * must run before initView, because viewModel is lateinit and is set there.
 */
package com.app.event.filter

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.app.event.BR
import com.app.event.R
import com.app.event.databinding.DialogEventFilterBinding
import com.app.event.databinding.HeaderEventFilterLocationBinding
import com.app.event.model.ChildFilterItemModel
import com.app.event.model.FilterFlowLocationModel
import com.app.event.model.GroupFilterItemModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.foundation.inflateGroup
import com.bralanix.widgets.dialog.BaseAppDialogFragment
import com.bralanix.widgets.recyclerview.DataBindingExpandViewAdapter

class EventFilterDialogFragment : BaseAppDialogFragment<DialogEventFilterBinding>() {

    private lateinit var viewModel: EventFilterViewModel

    private val cancelable = true
    private val layoutId = R.layout.g
    /**
     * Scoped to this fragment; it supplies the "flowLocation" processor whose emissions toggle
     * flow locations.
     */
    private val rxViewModel: RxViewModel by lazy {
        ViewModelProviders.of(this)[RxViewModel::class.java]
    }

    override fun initData() {
        super.initData()
        activity?.application?.apply {
            // A custom factory is needed because EventFilterViewModel takes the Application in its
            // constructor; if the activity or its application is null, viewModel stays unset.
            viewModel = ViewModelProviders.of(this@EventFilterDialogFragment, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = EventFilterViewModel(this@apply) as T
            })[EventFilterViewModel::class.java]
            binding.viewModel = viewModel
        }
    }

    override fun initView() {
        this.setCancelOnTouchOutside(false)
        setWindowPadding()
        applyWindowLayout(Gravity.BOTTOM)
        // These keys must match the ones written by newInstance; missing arguments pass null
        // lists.
        viewModel.restoreSelection(arguments?.getStringArrayList("bundle_location_id_list"), arguments?.getStringArrayList("bundle_city_id_list"));
        // The lambdas read groupItems on each call, so the adapter always sees the current list,
        // and the children of a group are its locationList.
        val adapter = DataBindingExpandViewAdapter(
            { viewModel.groupItems.value },
            { viewModel.groupItems.value?.get(it)?.locationList },
            BR.d, R.layout.e,
            BR.b, R.layout.d
        )
        binding.expandableLv.setAdapter(adapter)
        with(this) {
            // Each observer forwards to a companion function with the fragment passed in, and uses
            // this fragment as its lifecycle owner.
            viewModel.groupItems.observe(this, Observer { onGroupsChanged(adapter, this, it) })
            viewModel.applyEvent.observe(this, Observer { returnResult(this, it) })
            viewModel.finishEvent.observe(this, Observer { dismissOnEvent(this, it) })
            // Values of any type other than FilterFlowLocationModel have no effect.
            rxViewModel.getProcessor("flowLocation").subscribe { onLocationSelected(this, it) }
        }
        addLocationHeader()
    }

    private fun addLocationHeader() {
        val headerView = binding.expandableLv.inflateGroup(R.layout.l) as HeaderEventFilterLocationBinding
        headerView.viewModel = viewModel
        // Setting the lifecycle owner lets the header's bindings follow LiveData in the view
        // model.
        headerView.lifecycleOwner = this
        binding.expandableLv.addHeaderView(headerView.root)
        // Removes the default group indicator drawn by ExpandableListView.
        binding.expandableLv.setGroupIndicator(null)
        binding.expandableLv.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                viewModel.toggleGroupExpanded(groupPosition)
                // Returning false lets the list also run its own expand or collapse, so the view
                // model's record and the list toggle together.
                return false
            }
        })
    }

    override fun hasNoTitle(): Boolean {
        return cancelable
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    companion object {

        fun newInstance(selectLocationIdList: ArrayList<String>, selectCityIdList: ArrayList<String>): EventFilterDialogFragment {
            val fragment = EventFilterDialogFragment()
            val args = Bundle()
            args.putStringArrayList("bundle_location_id_list", selectLocationIdList)
            args.putStringArrayList("bundle_city_id_list", selectCityIdList)
            fragment.arguments = args
            return fragment
        }

        /**
         * Expands every group after each update, so all groups reopen even if the user collapsed
         * some; the group count is reread from the view model.
         */
        private fun onGroupsChanged(
            adapter: DataBindingExpandViewAdapter<GroupFilterItemModel, ChildFilterItemModel>,
            fragment: EventFilterDialogFragment,
            value: List<GroupFilterItemModel>?
        ) {
            adapter.notifyDataSetChanged()
            val count = fragment.viewModel.groupItems.value?.size ?: 0
            for (index in 0 until count) {
                fragment.binding.expandableLv.expandGroup(index)
            }
        }

        private fun returnResult(fragment: EventFilterDialogFragment, event: ViewEvent<Boolean>?) {
            // Acts only when getContentIfNotHandled returns true; a null event or any other result
            // does nothing.
            if (event?.getContentIfNotHandled() == true) {
                val bundle = Bundle()
                // These casts require the lists to be ArrayList instances at runtime, otherwise
                // they throw ClassCastException.
                bundle.putStringArrayList("bundle_city_id_list", fragment.viewModel.selectedCityIds as ArrayList<String>)
                bundle.putStringArrayList("bundle_location_id_list", fragment.viewModel.selectedLocationIds as ArrayList<String>)
                bundle.putStringArrayList("bundle_all_id_list", fragment.viewModel.resultIds as ArrayList<String>)
                bundle.putString("bundle_location_name", fragment.viewModel.selectedTitle)
                val data = Intent()
                data.putExtras(bundle)
                // The request and result codes are both 44; without a target fragment nothing is
                // delivered, but the dialog still closes.
                fragment.targetFragment?.onActivityResult(44, 44, data)
                AppUtil.hideKeyboard(fragment.activity)
                fragment.dialog?.dismiss()
            }
        }

        private fun dismissOnEvent(fragment: EventFilterDialogFragment, event: ViewEvent<Boolean>?) {
            if (event?.getContentIfNotHandled() == true) {
                fragment.dialog?.dismiss()
            }
        }

        private fun onLocationSelected(fragment: EventFilterDialogFragment, value: Any?) {
            when (value) {
                is FilterFlowLocationModel -> {
                    fragment.viewModel.toggleFlowLocation(value)
                }
            }
        }

    }
}
