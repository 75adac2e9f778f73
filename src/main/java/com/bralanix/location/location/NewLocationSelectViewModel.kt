/*
 * Drives a location picker that builds a whole-city row plus one row per location, lets the user
 * toggle rows, and turns the final choice into a CacheLocationBean. loadLocations fetches the
 * city's locations and publishes them in locationItems, with initial check marks taken from cityId
 * and selectedIds. toggleSelection keeps the whole-city row and selectedCount in line with the
 * location rows. submitSelection reads those rows, may store the first bean's time zone in
 * preferences, and emits the result through cacheLocationLive. Rows must be loaded before toggling
 * or submitting, because both do nothing while locationItems has no value.
 */
package com.bralanix.location.location

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.foundation.Preference
import com.bralanix.location.LocationType
import com.bralanix.location.R
import com.bralanix.location.service.ILocationDataProvider
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.bookroom.CacheLocationBean
import java.math.BigDecimal

open class NewLocationSelectViewModel(application: Application) :
    BaseActivityViewModel(application) {

    override fun isToolbarEnabled(): Boolean {
        return autoRefreshEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return refreshEnabled
    }

    val context: Context = application.applicationContext

    /**
     * cityId decides the initial check marks; currentCityId and cityName only feed the
     * CacheLocationBean built by submitSelection.
     */
    private var cityId: String? = null
    private var currentCityId: String? = null
    private var cityName: String? = null
    val message = MutableLiveData<String>()

    var selectedIds: ArrayList<String>? = null
        private set

    val locationItems = MutableLiveData<List<LocationItem>>()

    val selectedCount = MutableLiveData<Int>()

    /**
     * Written only by submitSelection and exposed read-only through cacheLocationLive.
     */
    private val _cacheLocation = MutableLiveData<CacheLocationBean>()
    val cacheLocationLive: LiveData<CacheLocationBean> = _cacheLocation

    val finishEvent = MutableLiveData<ViewEvent<Boolean>>()

    private val locationDataProvider: ILocationDataProvider by lazy {
        service<ILocationDataProvider>()
    }

    /**
     * Assumes the whole-city row sits at index 0, so len is the number of location rows; a list
     * holding only that row is left unchanged.
     */
    open fun toggleSelection(position: Int) {
        locationItems.value?.let { items ->
            if (position >= items.size) {
                return
            }
            if (items.size > 1) {
                val len = items.size - 1
                val currentItem = items[position]
                val selected = currentItem.selectedObservable.get()

                when (currentItem.type) {
                    // Toggling the city row sets every row to its opposite state; with 4 rows len
                    // is 3, so checking it sets the count to 3 and unchecking it sets the count to
                    // 0.
                    LocationType.CITY -> {
                        items.forEach { it.selectedObservable.set(!selected) }
                        selectedCount.value = if (items[0].selectedObservable.get()) len else 0
                    }

                    else -> {
                        currentItem.selectedObservable.set(!selected)

                        // The city row is checked only when every location is checked
                        val selectedList =
                            items.filter { it.type == LocationType.LOCATION && it.selectedObservable.get() }
                        // Example: with 3 locations and 2 already checked, checking the third
                        // makes selectedList hold 3, equal to len, so the city row turns checked.
                        items[0].selectedObservable.set(selectedList.size == len)
                        selectedCount.value = selectedList.size
                    }
                }
            }
        }
    }

    /**
     * The load starts before currentCityId and cityName are stored, and cityId, which decides the
     * initial check marks, stays unchanged; cityName takes the raw message even when it is null.
     */
    fun setCityAndLoad(cityId: String?, message: String?) {
        this.message.value = message ?: context.getString(R.string.location_select_title)
        loadLocations(cityId)
        currentCityId = cityId
        this.cityName = message
    }

    /**
     * Nothing is emitted while no location row is checked; currentCityId and cityName are
     * overwritten from the first bean, replacing what setCityAndLoad stored.
     */
    fun submitSelection() {
        locationItems.value?.also { items ->
            if ((selectedCount.value ?: 0) == 0) return

            val select = items.firstOrNull()
            currentCityId = select?.bean?.cityId
            cityName = select?.bean?.cityName
            val timeZone = select?.bean?.timezone
            // The time zone is recorded only when spaceTimeZoneFactor holds "factor_space_room",
            // and the previous value is kept in lastSpaceTimeZone before it is overwritten.
            timeZone?.let {
                if (spaceTimeZoneFactor == "factor_space_room") {
                    lastSpaceTimeZone = meetingSpaceTimeZone
                    meetingSpaceTimeZone = it
                }
            }
            // A checked city row stands for the whole city: the flag is true and both the id list
            // and the name list are null.
            if (select?.selectedObservable?.get() == true) {
                _cacheLocation.value = CacheLocationBean(
                    true,
                    currentCityId,
                    cityName,
                    null,
                    null,
                    select.bean.openTime,
                    select.bean.closeTime,
                    select.bean.timezone
                )
            } else {
                // Otherwise the ids and names of checked location rows are added in matching
                // order, with "" for a missing id or name; opening times and time zone still come
                // from the first bean.
                val selectLocationIds = arrayListOf<String>()
                val selectLocationNames = arrayListOf<String>()
                items.filter { it.type == LocationType.LOCATION && it.selectedObservable.get() }
                    .forEach {
                        selectLocationIds.add(it.bean.id ?: "")
                        selectLocationNames.add(it.bean.name ?: "")
                    }
                _cacheLocation.value = CacheLocationBean(
                    false,
                    currentCityId,
                    cityName,
                    selectLocationIds,
                    selectLocationNames,
                    select?.bean?.openTime,
                    select?.bean?.closeTime,
                    select?.bean?.timezone
                )
            }
        }
    }

    /**
     * Stores cityId and selectedIds before loading so onSuccess can set the initial check marks; a
     * null or empty message falls back to the default title.
     */
    fun onViewPrepared(cityId: String?, message: String?, selectedIds: ArrayList<String>? = null) {
        this.cityId = cityId
        this.selectedIds = selectedIds
        this.message.value = if (TextUtils.isEmpty(message)) context.getString(R.string.location_select_title) else message
        loadLocations(cityId)
    }

    fun getCityId() = cityId

    fun setCityId(id: String?) {
        cityId = id
    }

    fun showFinish() {
        finishEvent.value = ViewEvent(true)
    }

    /**
     * The first bean yields the whole-city row and is then listed again as a location row; a null
     * result publishes an empty list and a count of 0.
     */
    open fun loadLocations(cityId: String?) {
        addDisposable(
            locationDataProvider.getCityLocationLists(
                cityId,
                object : DataProviderCallback<List<LocationBean>?>(this) {
                    override fun onSuccess(result: List<LocationBean>?) {
                        super.onSuccess(result)
                        val allItems = mutableListOf<LocationItem>()

                        // The first row stands for the whole city and selects all of its locations
                        result?.firstOrNull()?.also { select ->

                            val id = select.cityId ?: "0"
                            val name = select.cityName ?: ""
                            // Adopting the first bean's city id when none was set makes the
                            // whole-city row start checked if selectedIds is null.
                            if (this@NewLocationSelectViewModel.getCityId() == null) {
                                this@NewLocationSelectViewModel.setCityId(id)
                            }
                            val checked =
                                selectedIds == null && this@NewLocationSelectViewModel.getCityId() == id

                            allItems += LocationItem(
                                id,
                                context.getString(R.string.location_select_all_locations, name),
                                context.resources
                                    .getQuantityString(R.plurals.location_select_location_count, result.size, result.size),
                                context.getString(R.string.location_select_select_all), "", LocationType.CITY, select, checked
                            )
                        }

                        // Only the first matching flag sets the tag, in the order unavailable,
                        // resident, reservable.
                        result?.forEach { locationBean ->
                            val tag: String = if (locationBean.disAvailableForMx) {
                                context.getString(R.string.location_select_unavailable)
                            } else if (locationBean.isResident == true) {
                                context.getString(R.string.location_select_resident)
                            } else if (locationBean.isReserve == true) {
                                context.getString(R.string.location_select_reservable)
                            } else {
                                ""
                            }
                            // A checked city row checks every location; otherwise only ids in
                            // selectedIds are checked, and a null selectedIds becomes false below.
                            val checked =
                                if (allItems[0].selectedObservable.get()) true else selectedIds?.contains(
                                    locationBean.id
                                )
                            var distance = ""
                            if (!TextUtils.isEmpty(locationBean.distance)) {

                                val distanceText = locationBean.distance
                                // Example: "2345" gives 2.345, rounded half up to "2.35 km"; "800"
                                // stays "800 m".
                                val distanceBigDecimal = BigDecimal(distanceText)

                                // Distances above 1000 m are shown in km
                                distance =
                                    if (distanceBigDecimal.compareTo(BigDecimal(1000)) == 1) {
                                        "${
                                            distanceBigDecimal.divide(
                                                BigDecimal(1000)
                                            )
                                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                        } km"
                                    } else {
                                        "$distanceBigDecimal m"
                                    }
                            }
                            val locationItem = LocationItem(
                                locationBean.id ?: "0",
                                locationBean.name ?: "",
                                locationBean.address1 ?: "",
                                distance,
                                tag,
                                LocationType.LOCATION,
                                locationBean,
                                checked ?: false
                            )
                            allItems += locationItem
                        }

                        locationItems.value = allItems

                        // Counts only location rows, the same count toggleSelection keeps up to
                        // date afterwards.
                        selectedCount.value =
                            allItems.count { it.type == LocationType.LOCATION && it.selectedObservable.get() }
                    }

                }
            )
        )
    }

    private val autoRefreshEnabled: Boolean = true
    private val refreshEnabled: Boolean = true
    /**
     * Each property below is delegated to a Preference under the named key, with "" as its
     * default.
     */
    private val meetingSpaceTimeZonePref =
        Preference("meeting_space_timezone", "")
    private val spaceTimeZoneFactorPref = Preference("space_timezone_factor", "")
    private val lastSpaceTimeZonePref = Preference("last_space_timezone", "")

    var meetingSpaceTimeZone: String by meetingSpaceTimeZonePref
    var spaceTimeZoneFactor: String by spaceTimeZoneFactorPref
    var lastSpaceTimeZone: String by lastSpaceTimeZonePref
}
