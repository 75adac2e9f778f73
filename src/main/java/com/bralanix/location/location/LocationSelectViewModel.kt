/*
 * Builds the rows of a location picker for one city. onViewPrepared or loadWithMessage sets the
 * title in message and calls loadLocations. loadLocations asks ILocationDataProvider for the
 * city's locations and, on success, publishes a list that starts with a whole-city row followed by
 * one row per location. Initial check marks depend on cityId and selectedIds, so onViewPrepared
 * stores both before starting the load. selectedCount reports how many location rows start
 * checked, and showFinish raises finishEvent for the screen to close.
 */
package com.bralanix.location.location

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.foundation.Preference
import com.bralanix.location.LocationType
import com.bralanix.location.R
import com.bralanix.location.service.ILocationDataProvider
import com.bralanix.serviceapi.bean.LocationBean
import java.math.BigDecimal

open class LocationSelectViewModel(application: Application) :
    BaseActivityViewModel(application) {

    /**
     * Both overrides return fields that are constantly true, so the toolbar and loading indicator
     * stay enabled.
     */
    override fun isToolbarEnabled(): Boolean {
        return autoRefreshEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return refreshEnabled
    }

    /**
     * Application context, used only to resolve the title, row strings and plurals.
     */
    val context: Context = application.applicationContext

    /**
     * Null until onViewPrepared or setCityId sets it; loadLocations adopts the first result's city
     * id while it is still null.
     */
    private var cityId: String? = null
    val message = MutableLiveData<String>()

    /**
     * Ids of locations to pre-check; null means no selection was passed, which lets the whole-city
     * row start checked.
     */
    var selectedIds: ArrayList<String>? = null
        private set

    val locationItems = MutableLiveData<List<LocationItem>>()

    val selectedCount = MutableLiveData<Int>()

    private val itemSelectEvent = MutableLiveData<ViewEvent<LocationItem>>()
    private val listSelectEvent = MutableLiveData<ViewEvent<List<LocationItem>>>()
    val finishEvent = MutableLiveData<ViewEvent<Boolean>>()


    protected val locationDataProvider: ILocationDataProvider by lazy {
        service<ILocationDataProvider>()
    }

    /**
     * Unlike onViewPrepared, leaves cityId and selectedIds as they are, and falls back to the
     * default title only on null, not on an empty string.
     */
    fun loadWithMessage(cityId: String?, message: String?) {
        this.message.value = message ?: context.getString(R.string.location_select_title)
        loadLocations(cityId)
    }


    /**
     * A null or empty message falls back to the default title; selectedIds is stored before the
     * load so onSuccess can read it.
     */
    fun onViewPrepared(cityId: String?, message: String?, selectedIds: ArrayList<String>? = null) {
        this.cityId = cityId
        this.selectedIds = selectedIds
        this.message.value = if (TextUtils.isEmpty(message)) context.getString(R.string.location_select_title) else message
        loadLocations(cityId)
    }

    fun showFinish() {
        finishEvent.value = ViewEvent(true)
    }


    fun getCityId() = cityId

    fun setCityId(id: String?) {
        cityId = id
    }

    /**
     * The request is handed to addDisposable and the rows are built only in onSuccess; a null
     * result publishes an empty list and a count of 0.
     */
    open fun loadLocations(cityId: String?) {
        addDisposable(
            locationDataProvider.getCityLocationLists(
                cityId,
                object : DataProviderCallback<List<LocationBean>?>(this){
                    override fun onSuccess(result: List<LocationBean>?) {
                        super.onSuccess(result)
                        val allItems = mutableListOf<LocationItem>()

                        // The first row stands for the whole city and selects all of its locations
                        result?.firstOrNull()?.also { select ->

                            val id = select.cityId ?: "0"
                            val name = select.cityName ?: ""
                            // Adopting the id here makes the whole-city row start checked when
                            // neither a city nor a selection was given, so onViewPrepared(null,
                            // msg) checks every row.
                            if (this@LocationSelectViewModel.cityId == null) {
                                this@LocationSelectViewModel.cityId = id
                            }
                            val checked =
                                selectedIds == null && this@LocationSelectViewModel.cityId == id
                            // The count passed to the plural is the number of beans, e.g. 5 beans
                            // give a five-location suffix; the first bean is also listed again
                            // below as an ordinary location row.
                            val prefix = context.getString(R.string.location_select_all_locations, name)
                            val suffix = context.resources
                                .getQuantityString(R.plurals.location_select_location_count, result.size, result.size)
                            val footer = context.getString(R.string.location_select_select_all)
                            allItems += LocationItem(
                                id,
                                prefix,
                                suffix,
                                footer,
                                "",
                                LocationType.CITY,
                                select,
                                checked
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
                            // A checked city row checks every location; otherwise a location is
                            // checked only if its id is in selectedIds, and a null selectedIds
                            // yields null, which becomes false below.
                            val checked =
                                if (allItems[0].selectedObservable.get()) true else selectedIds?.contains(
                                    locationBean.id
                                )
                            var distance = ""
                            if (!TextUtils.isEmpty(locationBean.distance)) {

                                val distanceText = locationBean.distance
                                // Example: "1500" gives 1.5, scaled to "1.50 km"; "1000" is not
                                // above 1000 and stays "1000 m".
                                val distanceBigDecimal = BigDecimal(distanceText)

                                // Distances above 1000 m are shown in km
                                distance =
                                    if (distanceBigDecimal.compareTo(BigDecimal(1000)) == 1) {
                                        "${distanceBigDecimal.divide(BigDecimal(1000))
                                            .setScale(2, BigDecimal.ROUND_HALF_UP)} km"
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

                        // Only location rows are counted, so the whole-city row never adds to the
                        // count.
                        selectedCount.value = allItems.count { it.type == LocationType.LOCATION && it.selectedObservable.get() }
                    }

                }
        ))
    }


    private val autoRefreshEnabled: Boolean = true
    private val refreshEnabled: Boolean = true

    private val meetingSpaceTimeZonePref = Preference("meeting_space_timezone", "")
    private val spaceTimeZoneFactorPref = Preference("space_timezone_factor", "")
    private val lastSpaceTimeZonePref = Preference("last_space_timezone", "")
    private var meetingSpaceTimeZone: String by meetingSpaceTimeZonePref
    var spaceTimeZoneFactor: String by spaceTimeZoneFactorPref
    private var lastSpaceTimeZone: String by lastSpaceTimeZonePref

}
