/*
 * An expandable city list on the "/city/list" route that returns or forwards the picked city.
 * onCreate asks the view model to load groups, either from bundled building group data or by
 * caller type. The adapter reads groups and children straight from the view model's LiveData, and
 * every group is expanded each time that data changes. A child tap may store the city's timezone.
 * It then either opens the mall playground route with the city name and uuid, or finishes with
 * RESULT_OK carrying the city fields.
 */
package com.bralanix.location.city

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.getExtra as getExtraOrDefault
import com.bralanix.appkit.router.CitySelectFrom
import com.bralanix.appkit.router.Navigator
import com.bralanix.foundation.Preference
import com.bralanix.location.BR
import com.bralanix.location.R
import com.bralanix.location.databinding.ActivityCitySelectBinding
import com.bralanix.widgets.recyclerview.DataBindingExpandViewAdapter
import com.ww.tars.core.WebConsts

@Route(path = "/city/list")
class CitySelectActivity : BaseDataBindingActivity<ActivityCitySelectBinding, CitySelectViewModel>() {
    override fun getLayoutId(): Int = R.layout.a

    /**
     * Both properties are delegated to Preference under these keys, with an empty default.
     */
    var meetingSpaceTimeZone: String by Preference("meeting_space_timezone", "")

    var spaceTimeZoneFactor: String by Preference("space_timezone_factor", "")

    private var bundleFrom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar?.apply {
            setCenterText(R.string.b)
            setCenterBold(true)
        }
        val bundleFlag = intent.getBooleanExtra("bundle_flag", false)
        val bundleData = intent.getStringExtra("bundle_data")
        // Building group data is used only when bundle_flag is true and the data is non-empty.
        // Otherwise refreshCities gets type_from, which defaults to the DEFAULT ordinal.
        if (bundleFlag && !bundleData.isNullOrEmpty()) {
            viewModel.loadCitiesByBuildingGroup(bundleData)
        } else {
            viewModel.refreshCities(intent.getExtraOrDefault("type_from", CitySelectFrom.DEFAULT.ordinal))
        }
        bundleFrom = intent.getStringExtra("bundle_from")
        // The adapter holds lambdas, not a list copy, so each redraw reads the current groups, and
        // a group's children by position, from the LiveData.
        val citySelectAdapter = DataBindingExpandViewAdapter(
            { viewModel.getCityGroups().value },
            { groupPosition: Int -> viewModel.getCityGroups().value?.get(groupPosition)?.list },
            BR.c, R.layout.e, BR.b, R.layout.d
        )
        binding.expandableLvCity.setAdapter(citySelectAdapter)
        binding.expandableLvCity.setGroupIndicator(null)
        // Consuming group clicks stops groups from collapsing, since the observer keeps them all
        // expanded.
        binding.expandableLvCity.setOnGroupClickListener { _, _, _, _ -> true }
        binding.expandableLvCity.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            viewModel.getCityGroups().value?.apply {
                val cityChildItem = this[groupPosition].list[childPosition]
                val timezone = cityChildItem.timezone
                // The timezone is saved to meeting_space_timezone only when the factor preference
                // equals "factor_space_hd". This happens before either exit path.
                if (spaceTimeZoneFactor == "factor_space_hd") {
                    meetingSpaceTimeZone = timezone
                }
                if (bundleFrom == "miniapp-mall-home") {
                    val params = HashMap<String, String>()
                    params["cityName"] = cityChildItem.cityName
                    params["cityUuid"] = cityChildItem.uuid
                    val bundle = Bundle().apply {
                        putString(WebConsts.bundleNameKey, "miniapp-mall-home")
                        putSerializable(WebConsts.bundleParamsKey, params)
                    }
                    Navigator.open(this@CitySelectActivity, "/miniapp2/playground", bundle)
                    finish()
                } else {
                    val intentNew = Intent().apply {
                        putExtra("countryName", cityChildItem.cityName)
                        putExtra("countryCode", cityChildItem.cityId)
                        // The webview call uuid is handed back as received, or as empty when it is
                        // absent. countryCode carries the city id, not a country code.
                        putExtra("key_webview_call_uuid", intent.getExtraOrDefault("key_webview_call_uuid", ""))
                        putExtra("key_city_uuid", cityChildItem.uuid)
                    }
                    setResult(Activity.RESULT_OK, intentNew)
                    finish()
                }
            }
            // Returning false leaves the click unconsumed by this listener, including after
            // finish.
            return@setOnChildClickListener false
        }

        viewModel.getCityGroups().observe(this) {
            // The adapter is refreshed before the groups are expanded, so each group index exists
            // when expandGroup runs. A null list expands nothing.
            citySelectAdapter.notifyDataSetChanged()
            it?.indices?.forEach { i ->
                binding.expandableLvCity.expandGroup(i)
            }
        }
    }

    override fun initData() {
        // The view model is bound in initData, so layout expressions can reach it.
        binding.viewModel = viewModel
    }
}
