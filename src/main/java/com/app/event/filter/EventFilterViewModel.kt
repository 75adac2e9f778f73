/*
 * Holds the state of a city-and-location filter screen. loadCities fetches cities from the data
 * provider and builds expandable groups whose chips are marked from the current selection.
 * toggleFlowLocation edits the selected city and location id lists as chips are tapped, and
 * applySelection turns those lists into resultIds and a title before firing applyEvent.
 * restoreSelection seeds the lists and then calls loadCities, so chips come out checked only for
 * selections set before the groups are built. The id lists, selectedNames and resultIds are shared
 * by all these methods and change in place.
 */
package com.app.event.filter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.event.R
import com.app.event.model.ChildFilterItemModel
import com.app.event.model.FilterFlowLocationModel
import com.app.event.model.GroupFilterItemModel
import com.app.event.model.EventDataProviderImpl
import com.app.event.model.IEventDataProvider
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.DefaultFlowModel
import com.bralanix.serviceapi.bean.location.CityBean

class EventFilterViewModel(application: Application) : BaseActivityViewModel(application) {
    override fun isToolbarEnabled() = true
    override fun isLoadingEnabled() = true
    var selectedTitle: String? = null
        private set
    private val dataProvider: IEventDataProvider by lazy {
        EventDataProviderImpl()
    }
    /**
     * Location ids picked one by one; a location whose city is also selected is removed from here,
     * so a city and its own locations are not both kept.
     */
    var selectedLocationIds = mutableListOf<String>()
        private set
    var selectedCityIds = mutableListOf<String>()
        private set
    /**
     * Display names of the current picks, used by applySelection to title a single pick by its
     * name.
     */
    val selectedNames = mutableListOf<String>()
    /**
     * Ids handed back as the result; applySelection adds to it and removes from it but does not
     * clear it first, so only resetFilters and restoreSelection start it afresh.
     */
    val resultIds = mutableListOf<String>()

    private val isEmptySelection = MutableLiveData<Boolean>()
    fun getEmptySelection() = isEmptySelection

    private val isConfirmEnabled = MutableLiveData<Boolean>()
    fun getConfirmEnabled() = isConfirmEnabled

    private val isDataLoaded = MutableLiveData<Boolean>()
    fun getDataLoaded() = isDataLoaded

    val groupItems = MutableLiveData<List<GroupFilterItemModel>>()
    val applyEvent = MutableLiveData<ViewEvent<Boolean>>()
    val finishEvent = MutableLiveData<ViewEvent<Boolean>>()

    init {
        // Confirm starts enabled, so a screen opened with no selection can still be confirmed.
        isConfirmEnabled.value = true
        isDataLoaded.value = false
    }

    fun loadCities() {
        addDisposable(
                dataProvider.getLocationList(object : DataProviderCallback<List<CityBean>?>(this) {
                    override fun onSuccess(result: List<CityBean>?) {
                        super.onSuccess(result)
                        val groups = mutableListOf<GroupFilterItemModel>()
                        result?.forEach { city ->
                            val children = mutableListOf<ChildFilterItemModel>()
                            val locations = arrayListOf<FilterFlowLocationModel>()
                            val group = FilterFlowLocationModel(city.name, false, true).apply {
                                cityId = city.id
                                // A selected city is checked as one chip and its name recorded,
                                // since selectedNames is cleared by restoreSelection before
                                // loading.
                                if (selectedCityIds.contains(city.id)) {
                                    isClick.set(true)
                                    selectedNames.add(name ?: "")
                                    isConfirmEnabled.value = true
                                }
                            }
                            city.locations?.forEach { bean ->
                                locations += FilterFlowLocationModel(bean.name, false, true).apply {
                                    id = bean.uuid
                                    parent = group
                                    // Locations under a selected city stay unchecked, because the
                                    // city chip already stands for all of them.
                                    if (!selectedCityIds.contains(city.id) && selectedLocationIds.contains(bean.uuid)) {
                                        isClick.set(true)
                                        selectedNames.add(name ?: "")
                                        isConfirmEnabled.value = true
                                    }
                                }                            }

                            // The city entry itself is listed ahead of its locations.
                            group.children = locations.apply {
                                add(0, group)
                            }
                            // Each group holds a single child item, which is why applySelection
                            // and resetFilters read only locationList[0].
                            children += ChildFilterItemModel(locations)
                            groups += GroupFilterItemModel(true, city.name, children)
                        }

                        groupItems.value = groups
                        isDataLoaded.value = true
                    }
                })
        )
    }

    fun applySelection() {
        // A selected city stands for all of its locations.
        groupItems.value?.forEach { flowModel ->
            val childFilterItemModel = flowModel.locationList[0]
            childFilterItemModel.flowList.forEach { locationModel ->
                locationModel.children?.forEach { model ->
                    if (selectedCityIds.contains(locationModel.cityId)) {
                        model.id?.let { id ->
                            if (!resultIds.contains(id)) {
                                resultIds.add(id)
                            }
                        }
                    } else {
                        model.id?.let { id ->
                            if (resultIds.contains(id)) {
                                resultIds.remove(id)
                            }
                        }
                    }
                }
            }
        }
        // Individually picked locations are added after the city pass, so a pick is not lost if
        // its city was just unselected.
        selectedLocationIds.forEach { id ->
            if (!resultIds.contains(id)) {
                resultIds.add(id)
            }
        }
        // One city picked with three locations gives the city's name as title, while two picks
        // giving five ids shows the count string with 5.
        selectedTitle = if (selectedNames.size == 1){
             selectedNames[0]
        } else if (resultIds.size == 0) {
            getApplication<Application>().getString(R.string.filter_title_empty)
        } else {
            getApplication<Application>().getString(R.string.filter_title_count, resultIds.size)
        }
        applyEvent.value = ViewEvent(isConfirmEnabled.value ?: false)
    }

    fun toggleGroupExpanded(index: Int) {
        // Returns null before loading, but throws if the list is loaded and the index is out of
        // range.
        val groupModel = groupItems.value?.get(index)
        groupModel?.visible?.set(!groupModel.visible.get())
    }

    fun resetFilters() {
        // Each call flips isEmptySelection: chips are unchecked only when the selection was not
        // already marked empty, and confirm then follows the new flag.
        val isEmpty = isEmptySelection.value ?: false
        if (!isEmpty) {
            groupItems.value?.forEach { flowModel ->
                flowModel.locationList[0].flowList.forEach {
                    it.isClick.set(false)
                }
            }
        }
        selectedCityIds.clear()
        selectedNames.clear()
        selectedLocationIds.clear()
        resultIds.clear()
        isEmptySelection.value = !isEmpty
        isConfirmEnabled.value = isEmptySelection.value
    }

    fun restoreSelection(locationIds: MutableList<String>?, cities: MutableList<String>?) {
        if (locationIds != null) {
            // The caller's lists are adopted as they are, not copied, so later toggles change the
            // caller's lists too.
            selectedLocationIds = locationIds
            resultIds.clear()
            resultIds.addAll(locationIds)
        }
        if (cities != null) {
            selectedCityIds = cities
        }
        selectedNames.clear()
        // Empty is shown only when both lists are given and both are empty; a null list keeps the
        // earlier selection.
        isEmptySelection.value =
                locationIds != null && locationIds.size == 0 && cities != null && cities.size == 0
        loadCities()
    }

    fun toggleFlowLocation(flowModel: FilterFlowLocationModel) {
        isEmptySelection.value = false
        val locationName = flowModel.name ?: ""
        val locationId = flowModel.id ?: ""
        val cityId = flowModel.cityId ?: ""

        // Only city entries lack an id, since loadCities sets id on locations alone. Picking city
        // A after location x removes x from the ids and its name, leaving names as [A].
        if (locationId.isEmpty()) {
            if (!selectedCityIds.contains(cityId)) {
                selectedCityIds.add(cityId)
                selectedNames.add(locationName)
                flowModel.children?.forEach { childModel: DefaultFlowModel ->
                    childModel.id?.let {
                        selectedLocationIds.remove(it)
                        childModel.name?.let { childName ->
                            selectedNames.remove(childName)
                        }
                    }
                }
            } else {
                selectedCityIds.remove(cityId)
                selectedNames.remove(locationName)
            }
        } else {
            if (!selectedLocationIds.contains(locationId)) {
                selectedLocationIds.add(locationId)
                selectedNames.add(locationName)
                // Picking a location unselects its parent city, dropping the city name only if the
                // city was actually selected.
                flowModel.parent?.let { p -> p.cityId?.let { if (selectedCityIds.remove(it)) selectedNames.remove(p.name ?: "") } }
            } else {
                selectedLocationIds.remove(locationId)
                selectedNames.remove(locationName)
            }
        }
        // Confirm is enabled whenever at least one city or location is selected.
        isConfirmEnabled.value = !(selectedLocationIds.size == 0 && selectedCityIds.size == 0)
    }

    fun emitFinishEvent() {
        finishEvent.value = ViewEvent(true)
    }
}
