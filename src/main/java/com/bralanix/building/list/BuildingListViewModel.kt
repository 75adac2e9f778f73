/*
 * Backs a building list screen by exposing LiveData for cities, buildings, loading state and
 * one-shot events, filled through an IBuildingDataProvider whose requests are registered with
 * addDisposable. The expected order is loadWithLocation first, which stores coordinates and
 * fetches cities. Later loadBuildings calls send those stored coordinates with whatever city ids
 * the caller passes. City selection lives in each DefaultFlowModel's isClick flag, so
 * selectedCityIds is recomputed from cityList on every read.
 */
package com.bralanix.building.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.building.model.Building
import com.bralanix.building.model.BuildingDataProviderImpl
import com.bralanix.building.model.City
import com.bralanix.building.model.IBuildingDataProvider
import com.bralanix.serviceapi.bean.DefaultFlowModel

class BuildingListViewModel(application: Application) : BaseActivityViewModel(application) {

    private val toolbarEnabled = true
    private val loadingEnabled = true

    /**
     * Created on first use, so constructing the view model creates no provider.
     */
    private val dataProvider: IBuildingDataProvider by lazy {
        BuildingDataProviderImpl()
    }

    private var loadingState = MutableLiveData<Boolean>()
    private var cityList = MutableLiveData<List<DefaultFlowModel>>()
    private var buildings = MutableLiveData<List<Building>>()
    private var selectedBuildingEvent = MutableLiveData<ViewEvent<String>>()
    private var cityIdsEvent = MutableLiveData<ViewEvent<ArrayList<String>>>()
    private var latitude: String? = null
    private var longitude: String? = null

    override fun isToolbarEnabled(): Boolean {
        return toolbarEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return loadingEnabled
    }

    fun selectBuilding(buildingId: String) {
        selectedBuildingEvent.value = ViewEvent(buildingId)
    }

    fun toggleCityClick(model: DefaultFlowModel) {
        // A null flag counts as unselected, so the first toggle sets it to true. The event then
        // carries the ids of all selected cities in list order: with A already selected, toggling
        // C emits [A, C].
        model.isClick.set(!(model.isClick.get() ?: false))
        cityIdsEvent.value = ViewEvent(selectedCityIds)
    }

    // Reads the last known coordinates, then loads the city list
    fun loadWithLocation() {
        // A fresh GpsLiveData is built on every call. If getGpsInfo returns null, both coordinates
        // become null and later building requests still send them as null.
        var live = GpsLiveData()
        var location = live.getGpsInfo()
        latitude = location?.get("latitude")
        longitude = location?.get("longitude")
        loadCities()
    }

    private fun loadCities() {
        addDisposable(
            dataProvider.getCityList(object : DataProviderCallback<List<City>?>(this) {
                // Overridden with an empty body, so the base callback's loading step does not run
                // for the city request.
                override fun showLoading() {
                }

                override fun onSuccess(data: List<City>?) {
                    super.onSuccess(data)
                    val temp = mutableListOf<DefaultFlowModel>()
                    data?.forEach {
                        temp.add(DefaultFlowModel(it.name).also { m -> m.id = it.id })
                    }
                    cityList.value = temp
                }
            })
        )
    }

    val selectedCityIds: ArrayList<String>
        get() {
            val temp = arrayListOf<String>()
            // Returns a new list on each read, empty until cities have loaded or when nothing is
            // selected; cities without an id are dropped.
            cityList.value?.filter { it.isClick.get() ?: false }?.filter { it.id != null }
                ?.mapNotNull { it.id }?.toCollection(temp)
            return temp
        }

    fun loadBuildings(cityIds: ArrayList<String>?,showLoading: Boolean = false) {
        addDisposable(
            dataProvider.getBuildingList(cityIds, latitude, longitude, object : DataProviderCallback<List<Building>?>(this) {
                // The base callback's loading step runs only when the caller passes showLoading =
                // true, and the default skips it.
                override fun showLoading() {
                    if (showLoading) {
                        super.showLoading()
                    }
                }
                override fun onErrorMessage(msg: String?) {
                    super.onErrorMessage(msg)
                    // loadingState is true after an error and false after a success, so observers
                    // can tell the outcome of the last building request.
                    loadingState.value = true
                }
                override fun onSuccess(data: List<Building>?) {
                    super.onSuccess(data)
                    buildings.value = data
                    loadingState.value = false
                }
            })
        )
    }

    fun getCityList(): MutableLiveData<List<DefaultFlowModel>> {
        return cityList
    }

    fun getBuildings(): MutableLiveData<List<Building>> {
        return buildings
    }

    fun getCityIdsEvent(): MutableLiveData<ViewEvent<ArrayList<String>>> {
        return cityIdsEvent
    }

    fun getSelectedBuildingEvent(): MutableLiveData<ViewEvent<String>> {
        return selectedBuildingEvent
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }
}
