/*
 * Adapts the location service's reactive city and location queries to callback-style lookups that
 * a caller can cancel. Each method wraps the caller's DataProviderCallback in a ServiceObserver
 * whose success handler passes the list through unchanged. It then subscribes that observer to
 * exactly one service query and returns the disposable taken from the observer. The service is
 * resolved once per provider instance and shared by all four methods. The anonymous callbacks
 * handle only success; any other outcome is left to ServiceObserver.
 */
package com.bralanix.location.service

import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.router.CitySelectFrom
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.location.CityListBean
import com.bralanix.serviceapi.service.ILocationService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

@Route(path = "/location/service")
class LocationDataProviderImpl : ILocationDataProvider {

    /**
     * Resolved from the Services registry at construction; the cast throws ClassCastException if
     * the service registered as "location" is not an ILocationService.
     */
    private val locationService: ILocationService = Services.getService("location") as ILocationService

    /**
     * `from` is compared with CitySelectFrom ordinals, so PASS.ordinal picks pass cities and
     * VR.ordinal picks app cities. Any other int, including one outside the enum's range, falls
     * back to the general city list.
     */
    override fun getCityList(callback: DataProviderCallback<List<CityListBean>?>, from: Int): Disposable? {
        val observer = ServiceObserver(object : ServiceCallback<List<CityListBean>> {
            override fun onSuccess(data: List<CityListBean>?) {
                callback.onSuccess(data)
            }
        })
        return when (from) {
            CitySelectFrom.PASS.ordinal -> locationService.getPassCities()
                .subscribeWith(observer).getDisposable()
            CitySelectFrom.VR.ordinal -> locationService.getAppCities()
                .subscribeWith(observer).getDisposable()
            else -> locationService.getCities()
                .subscribeWith(observer).getDisposable()
        }
    }

    /**
     * buildingGroup is handed to the service as is, null included.
     */
    override fun getPassAllCityList(buildingGroup: String?, callback: DataProviderCallback<List<CityListBean>?>): Disposable? {
        val observer = ServiceObserver(object : ServiceCallback<List<CityListBean>> {
            override fun onSuccess(data: List<CityListBean>?) {
                callback.onSuccess(data)
            }
        })
        return locationService.getPassCitiesByBuildingGroup(buildingGroup).subscribeWith(observer).getDisposable()
    }

    override fun getCityLocationLists(cityId: String?, callback: DataProviderCallback<List<LocationBean>?>): Disposable? {
        // A non-null cityId becomes a one-element filter list, while null sends no filter at all.
        val cityIds = if (cityId != null) arrayListOf(cityId) else null
        // If no GPS info is available the map is null, and both coordinates go to the service as
        // null.
        val locationMap = GpsLiveData().getGpsInfo()
        val lng = locationMap?.get("longitude")
        val lat = locationMap?.get("latitude")

        val observer = ServiceObserver(object : ServiceCallback<List<LocationBean>> {
            override fun onSuccess(data: List<LocationBean>?) {
                callback.onSuccess(data)
            }
        })
        // Latitude is passed before longitude here, the reverse of the order in which they were
        // read.
        return locationService.getLocationListV4(cityIds, lat, lng)
            .subscribeWith(observer)
            .getDisposable()
    }

    override fun getPassCityLocationList(buildingGroup: String?, locationId: String?, callback: DataProviderCallback<List<LocationBean>?>): Disposable? {
        val observer = ServiceObserver(object : ServiceCallback<List<LocationBean>> {
            override fun onSuccess(data: List<LocationBean>?) {
                callback.onSuccess(data)
            }
        })
        // Both identifiers go through unchanged; no GPS position is used on this path.
        return locationService.getPassBuildingLocations(buildingGroup, locationId)
            .subscribeWith(observer)
            .getDisposable()
    }
}
