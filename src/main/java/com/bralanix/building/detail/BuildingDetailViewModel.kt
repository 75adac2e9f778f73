/*
 * Backs the building detail screen: it fetches one building by id together with the device's GPS
 * position and spreads the result over LiveData fields for the view. It also compares the building
 * with the location saved in preferences to set the otherLocation/currentLocation flags. The
 * stored buildingId is shared by the detail load and by switching, so loadBuilding must run before
 * updateLocation. A successful switch notifies other screens over RxBus.
 */
package com.bralanix.building.detail

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.building.model.Building
import com.bralanix.building.model.BuildingDetailGroupItem
import com.bralanix.building.model.BuildingDetailListItem
import com.bralanix.building.model.IBuildingDataProvider
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.LocationInfoBean
import java.util.concurrent.TimeUnit

class BuildingDetailViewModel(application: Application) : BaseActivityViewModel(application) {

    override fun isToolbarEnabled(): Boolean = false

    override fun isLoadingEnabled(): Boolean = true

    private val dataProvider by lazy { IBuildingDataProvider.create() }
    /**
     * JSON of a LocationBean for the saved location; an empty string means nothing is saved, which
     * updateLocationFlags handles separately.
     */
    var preLocation by Preference("preferenceLocation", "")
        private set

    var buildingId: String? = null
        private set
    /**
     * Set from the loaded building's uuid, or to an empty string when the load returns no
     * building.
     */
    var locationUuid: String? = null
    var locationInfo: LocationInfoBean? = null
        private set

    val detailListItems = MutableLiveData<List<BuildingDetailListItem>>()
    val titles = MutableLiveData<List<String>>()
    val dialogEvent = MutableLiveData<ViewEvent<Boolean>>()
    val navigateEvent = MutableLiveData<ViewEvent<Boolean>>()
    val groupItems = MutableLiveData<List<BuildingDetailGroupItem>>()
    val refreshEvent = MutableLiveData<ViewEvent<Boolean>>()
    val finishEvent = MutableLiveData<ViewEvent<Boolean>>()
    val successEvent = MutableLiveData<ViewEvent<Boolean>>()
    val messageEvent = MutableLiveData<ViewEvent<String>>()
    val hasItems = MutableLiveData<Boolean>()
    val locationName = MutableLiveData<String>()
    val titleText = MutableLiveData<String>()
    val headerText = MutableLiveData<String>()
    val otherLocation = MutableLiveData<Boolean>()
    val currentLocation = MutableLiveData<Boolean>()
    private val loginState = MutableLiveData<Boolean>()
    var forceReload = true
        private set

    /**
     * Resets hasItems to false first; it turns true again only if the new building has type 1
     * entries.
     */
    fun loadBuilding(buildingId: String?, force: Boolean) {
        forceReload = force
        hasItems.value = false
        this.buildingId = buildingId
        loadBuildingDetail()
    }

    fun loadBuildingDetail() {
        // When getGpsInfo returns null, latitude and longitude are both passed as null.
        val location = GpsLiveData().getGpsInfo()
        addDisposable(dataProvider.getBuildingDetail(buildingId,
            location?.get("latitude"), location?.get("longitude"),
            object :
                DataProviderCallback<Building?>(this) {
                override fun onSuccess(data: Building?) {
                    super.onSuccess(data)
                    locationName.value = data?.name
                    // Joins the address, the appkit string resource and the zip without any
                    // separators.
                    titleText.value = "${data?.address}${requireApplication().resources.getString(R.string.j)}${data?.zip}"
                    data?.avatarUrl?.let { titles.value = listOf(it) }
                    detailListItems.value = data?.buildingList
                    // Only entries of type 1 feed the group list; with none, hasItems stays false
                    // and groupItems keeps its previous value.
                    val items = data?.buildingList?.filter { it.type == 1 }
                    if (items.isNullOrEmpty()) {
                        hasItems.value = false
                    } else {
                        hasItems.value = true
                        groupItems.value = items as MutableList<BuildingDetailGroupItem>?
                    }
                    data?.let {
                        updateLocationInfo(it)
                        updateLocationFlags(it.id)
                    }
                    locationUuid = data?.uuid ?: ""
                }
            }))
    }

    /**
     * A value of 0 means until the end of today, and any other value means that many hours from
     * now. The expiry is sent in seconds: for 2 hours at now = 1,000,000,000 ms it is
     * (1,000,000,000 + 7,200,000) / 1000 = 1,007,200.
     */
    fun loadDataUntil(dateInHour: Int) {
        addDisposable(dataProvider.createTempWifiAccount((if (dateInHour == 0)
            DateUtil.endOfDayMillis(System.currentTimeMillis())
        else
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(dateInHour.toLong())) / 1000,
            object : DataProviderCallback<Boolean?>(this) {
                override fun onSuccess(data: Boolean?) {
                    super.onSuccess(data)
                    successEvent.value = ViewEvent(true)
                }
            }))
    }

    fun updateLocation() {
        addDisposable(dataProvider.switchBuilding(buildingId, object : DataProviderCallback<Boolean?>(this) {
            override fun onSuccess(data: Boolean?) {
                super.onSuccess(data)
                // After a successful switch, this building counts as the current location whatever
                // preLocation holds.
                otherLocation.value = false
                currentLocation.value = true
                val bean = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)
                // Pick which feeds must refresh, comparing the new location with the stored one
                val category =
                    when {
                        // Both city id and city name must differ to count as a city change; a
                        // changed id alone falls through to the location check.
                        locationInfo?.cityId != bean?.cityId && locationInfo?.cityName != bean?.cityName -> "rx_city_and_my_feed_update"
                        locationInfo?.locationId != bean?.id -> "rx_my_feed_update"
                        else -> ""
                    }
                // The category is empty when neither city nor location changed; the message is
                // posted anyway.
                RxBus.getInstance().post(
                    "rx_category_feed", RxMessage(
                        "rx_feed_update",
                        category,
                        locationInfo?.locationUUID
                    )
                )
                RxBus.getInstance().post("rx_building_update_location", RxMessage("rx_building_update"))
            }
        }))
    }

    /**
     * Three outcomes: logged out clears both flags, logged in with no saved location marks this as
     * another location, and otherwise the flags follow whether the saved id equals locationId.
     */
    fun updateLocationFlags(locationId: String?) {
        loginState.value = dataProvider.isLoggedIn()
        if(loginState.value == true){
            if (!TextUtils.isEmpty(preLocation)) {
                GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java).id.let {
                    otherLocation.value = it != locationId
                    currentLocation.value = it == locationId
                }
            } else{
                otherLocation.value = true
                currentLocation.value = false
            }
        }else{
            otherLocation.value = false
            currentLocation.value = false
        }
    }

    /**
     * Snapshot that updateLocation compares with the saved location and uses to tag the feed
     * message with the building's UUID.
     */
    private fun updateLocationInfo(building: Building){
        locationInfo = LocationInfoBean().apply {
            cityId = building.cityId
            cityName = building.cityName
            locationUUID = building.uuid
            locationId = building.id
            locationName = building.name
        }
    }

    /**
     * These helpers let the view raise UI events through the model, each in a new ViewEvent.
     */
    fun postFinishEvent() {
        finishEvent.value = ViewEvent(true)
    }

    fun postMessage(text: String) {
        messageEvent.value = ViewEvent(text)
    }

    fun postNavigateEvent() {
        navigateEvent.value = ViewEvent(true)
    }

    fun postRefreshEvent() {
        refreshEvent.value = ViewEvent(true)
    }

    fun postDialogEvent() {
        dialogEvent.value = ViewEvent(true)
    }
}
