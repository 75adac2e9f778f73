/*
 * Shows buildings in a two-column staggered grid, with city chips in a flexbox, and opens a
 * building's detail when it is tapped. The view model drives the screen. The activity starts a
 * location-based load and reloads with the selected city ids on pull-to-refresh. It reloads with
 * force when the city ids event fires and navigates when a building is selected.
 */
package com.bralanix.building.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.building.BR
import com.bralanix.building.R
import com.bralanix.building.databinding.ActivityBuildingListBinding
import com.bralanix.building.databinding.FlowBuildingLayoutBinding
import com.bralanix.building.model.Building
import com.bralanix.foundation.inflateActivity
import com.bralanix.serviceapi.bean.DefaultFlowModel
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/building/list")
class BuildingListActivity :
        BaseDataBindingActivity<ActivityBuildingListBinding, BuildingListViewModel>() {

    private val layoutResId = R.layout.b

    override fun getLayoutId(): Int = layoutResId

    override fun initData() {
        binding.model = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter below is seeded from getBuildings() right after this call, so it holds
        // whatever list is present at that moment, possibly none.
        viewModel.loadWithLocation()

        val adapter = object : AbstractAdapter<Building>(
                viewModel.getBuildings().value?.toMutableList(),
                BR.building,
                { R.layout.l }
        ) {
            // Each bound row gets its own click listener that captures the building at that
            // position.
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                val itemBinding = (viewHolder as AbstractAdapter.DataBindingViewHolder).binding
                val building = getItems()?.get(position)
                itemBinding.root.setOnClickListener {
                    // Buildings without an id ignore taps.
                    building?.id?.let { viewModel.selectBuilding(it) }
                }
            }
        }
        with(binding.recyclerView) {
            // gapStrategy 0 is GAP_HANDLING_NONE, so the layout does not move items to fill column
            // gaps.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply { gapStrategy = 0 }
            setAdapter(LRecyclerViewAdapter(adapter))
            // Only pull-to-refresh is wired; paging is off.
            setLoadMoreEnabled(false)
            setRefreshAction({ viewModel.loadBuildings(viewModel.selectedCityIds) })
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        binding.flexboxLocation.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, item: Any?): View {
                // Assumes the context is an Activity and item is a DefaultFlowModel; any other type
                // throws ClassCastException.
                val binding = (context as Activity).inflateActivity<FlowBuildingLayoutBinding>(R.layout.n)
                binding.flow = item as DefaultFlowModel
                // Tapping a chip hands its DefaultFlowModel to toggleCityClick.
                binding.root.setOnClickListener { viewModel.toggleCityClick(item) }
                binding.executePendingBindings()
                return binding.root
            }
        })

        // The selected id is passed to the detail route under the key locationId.
        viewModel.getSelectedBuildingEvent().observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                Bundle().apply {
                    putString("locationId", it)
                    Navigator.open(this@BuildingListActivity, "/building/detail", this)
                }
            }
        }

        // City id changes reload with the force flag set to true.
        viewModel.getCityIdsEvent().observe(this) { event ->
            event?.getContentIfNotHandled()?.let { viewModel.loadBuildings(it, true) }
        }
    }
}
