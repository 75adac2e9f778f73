/*
 * Lists the locations of one city and returns the chosen location to the calling screen. onCreate
 * reads the country code and name, pass flag, city uuid and bundle count from the intent and hands
 * them to the view model. It then builds a list adapter over the view model's locationItems.
 * Tapping a row calls selectItem; the resulting selectEvent puts the item's bean into a "location"
 * extra, sets RESULT_OK and finishes. finishEvent opens the city list with request code 1, and the
 * city chosen there comes back through onActivityResult into loadWithMessage.
 */
package com.bralanix.location.single

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.router.Navigator
import com.bralanix.location.BR
import com.bralanix.location.R
import com.bralanix.location.databinding.ActivityLocationSingleSelectBinding
import com.bralanix.location.databinding.AdapterLocationSingleSelectBinding
import com.bralanix.location.location.LocationItem
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/location/select/single")
class LocationSingleSelectActivity : BaseDataBindingActivity<ActivityLocationSingleSelectBinding, LocationSingleSelectViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_location_single_select

    /**
     * Set in onCreate from "bundle_flag"; onActivityResult later reads it to choose which extra
     * carries the returned city id.
     */
    private var bundleFlag: Boolean = false
    private var bundleData: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles results from the city list, which bindObservers opens with request code 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val id: String?
            if (bundleFlag) {
                // In pass mode the id arrives under "key_city_uuid", otherwise under
                // "countryCode". If data is null, both id and name reach loadWithMessage as null.
                id = data?.getStringExtra("key_city_uuid")
            } else {
                id = data?.getStringExtra("countryCode")
            }
            val countryName = data?.getStringExtra("countryName")
            viewModel.loadWithMessage(id, countryName)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra("countryCode")
        val countryName = intent.getStringExtra("countryName")
        // Defaults to 0 when absent, which keeps the city selector hidden below.
        val number = intent.getIntExtra("bundle_number", 0)
        bundleFlag = intent.getBooleanExtra("bundle_flag", false)
        viewModel.passMode = bundleFlag
        bundleData = intent.getStringExtra("bundle_data")
        viewModel.cityUuid = bundleData
        if (bundleFlag) {
            // The selector shows only for more than one bundle: 2 shows it, while 1 or a missing
            // extra hides it. Outside pass mode its visibility is left untouched.
            binding.tvCitySelect.setVisible(number > 1)
            toolBar?.setCenterText(R.string.location_single_select_title)
        }

        // The adapter below starts from a copy of whatever locationItems holds at this point, or
        // from null if nothing is set yet.
        viewModel.onViewPrepared(id, countryName)
        val adapter = object : AbstractAdapter<LocationItem>(
            viewModel.locationItems.value?.toMutableList(),
            BR.item,
            { R.layout.adapter_location_single_select }) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val binding = (holder as DataBindingViewHolder).binding as AdapterLocationSingleSelectBinding
                val item = getItems()?.get(position)
                // With an empty or missing mainBarLocation only subTitle is shown; otherwise the
                // two are joined with no separator, so "A" and "B" give "AB".
                binding.tvLocationSubTitle.text = if (item?.bean?.mainBarLocation.isNullOrEmpty()) {
                    item?.subTitle
                } else {
                    "${item?.subTitle}${item?.bean?.mainBarLocation}"
                }

                binding.root.setOnClickListener {
                    // The position is captured at bind time, and selectItem uses it to index the
                    // view model's current list.
                    viewModel.selectItem(position)
                }
            }
        }

        with(binding.recyclerViewLocation) {
            layoutManager = LinearLayoutManager(self)
            // The adapter is wrapped for LRecyclerView; paging and pull-to-refresh are switched
            // off, so the list is filled only by the view model.
            setAdapter(LRecyclerViewAdapter(adapter))
            setLoadMoreEnabled(false)
            setPullRefreshEnabled(false)
        }

        bindObservers()
    }

    private fun bindObservers() {
        // The event's content is ignored, so every emission opens the city list. The current
        // passMode and cityUuid are forwarded so that screen follows the same flow.
        viewModel.finishEvent.observe(self, Observer { event ->
            val bundle = Bundle()
            bundle.putBoolean("bundle_flag", viewModel.passMode)
            bundle.putString("bundle_data", viewModel.cityUuid)
            Navigator.open(self,
                "/city/list", bundle, requestCode = 1)
        })

        viewModel.selectEvent.observe(self, Observer { event ->
            event?.getContentIfNotHandled()?.let { locationItem ->
                val intent = Intent()
                // The cast throws if the bean is not Parcelable.
                intent.putExtra("location", locationItem.bean as android.os.Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun initData() {
        binding.viewModel = viewModel
    }
}
