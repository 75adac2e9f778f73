/*
 * A screen routed at "/location/city" that shows selectable locations from
 * NewLocationSelectViewModel. onCreate passes the intent extras to the view model, then builds an
 * item adapter from a copy of locationItems taken at that moment. It wraps that adapter in
 * LRecyclerViewAdapter with pull-refresh and load-more turned off. Clicking a row toggles its
 * selection by position. A finishEvent opens the city list for a result with request code 1, and
 * that result is sent to setCityAndLoad. A non-null cacheLocationLive value is returned to the
 * caller as "locationInfo", and the screen then closes.
 */
package com.bralanix.location.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.NotNullAny
import com.bralanix.appkit.ext.NullAny
import com.bralanix.appkit.router.Navigator
import com.bralanix.location.BR
import com.bralanix.location.R
import com.bralanix.location.databinding.ActivityLocationSelectBinding
import com.bralanix.location.databinding.AdapterLocationSelectBinding
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.dpToPx

@Route(path = "/location/city")
class LocationSelectActivity :
    BaseDataBindingActivity<ActivityLocationSelectBinding, NewLocationSelectViewModel>() {
    override fun getLayoutId(): Int = R.layout.b

    override fun initData() {
        // Gives the layout's data-binding expressions access to the view model.
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each extra may be null and is passed on unchecked.
        val countryCode = intent.getStringExtra("countryCode")
        val countryName = intent.getStringExtra("countryName")
        val locationIds = intent.getStringArrayListExtra("locationIds")
        // onViewPrepared runs before the item list is copied on the next lines.
        viewModel.onViewPrepared(countryCode, countryName, locationIds)
        // Screen width in pixels, read once and used for every row in bindTitleWidth.
        val width = DeviceUtil.getScreenWidth(this)

        // A copy taken once, which is null if no value has been set yet. Nothing here feeds later
        // locationItems changes into this adapter.
        val valueToBind = viewModel.locationItems.value?.toMutableList()
        val variable = BR.d
        val adapter = object : AbstractAdapter<LocationItem>(valueToBind, variable, { R.layout.f }) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val binding = (holder as AbstractAdapter.DataBindingViewHolder).binding as AdapterLocationSelectBinding

                bindTitleWidth(binding)

                binding.root.setOnClickListener {
                    // The position captured when the row was bound is the one sent to
                    // toggleSelection.
                    this@LocationSelectActivity.viewModel.toggleSelection(position)
                }
            }

            // Limits the title width so that it fits next to the tag on the same row
            fun bindTitleWidth(binding: AdapterLocationSelectBinding) {
                val tagText = binding.tvLocationTag.paint.measureText(binding.tvLocationTag.text.toString())
                val start = this@LocationSelectActivity.dpToPx(20f)
                val iconWidth = this@LocationSelectActivity.dpToPx(32f)
                val margin = this@LocationSelectActivity.dpToPx(56f)
                // With a 1080 px screen at density 3, the fixed parts are 60 + 96 + 168 = 324 px.
                // A 150 px tag then leaves 1080 − 324 − 150 = 606 px for the title. A wide enough
                // tag makes the result negative.
                val measuredTitle = width - start - iconWidth - margin - tagText.toInt()

                binding.tvLocationTitle.maxWidth = measuredTitle
            }

        }
        val recyclerView = binding.recyclerViewLocation
        recyclerView.setLayoutManager(LinearLayoutManager(self))
        // RecyclerView throws if stable ids are changed after observers are registered, so this
        // must come before the adapter is attached.
        adapter.setHasStableIds(true)
        val adapterWithRefresh = LRecyclerViewAdapter(adapter)
        recyclerView.setAdapter(adapterWithRefresh)
        // Both refresh and load-more are off, so the LRecyclerViewAdapter wrapper adds no paging
        // here.
        recyclerView.setLoadMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(false)

        initLiveData()
    }

    private fun initLiveData() {
        // Any emission opens the city list. Request code 1 must match the check in
        // onActivityResult.
        viewModel.finishEvent.observe(self) {
            Navigator.open(self, "/city/list", requestCode = 1)
        }

        // A non-null bean is sent back as the result and the activity finishes. A null value
        // leaves the screen open.
        viewModel.cacheLocationLive.observe(self) { cacheLocationBean ->
            if (cacheLocationBean != null) {
                val intent = Intent()
                intent.putExtra("locationInfo", cacheLocationBean)
                setResult(Activity.RESULT_OK, intent)
                finish()
                NotNullAny(Unit)
            } else {
                NullAny
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the city list that end with RESULT_OK are handled. Any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The returned extras use the keys countryCode and countryName, and either value may
            // be null.
            val cityCode = data?.getStringExtra("countryCode")
            val cityName = data?.getStringExtra("countryName")
            viewModel.setCityAndLoad(cityCode,cityName)
        }
    }
}
