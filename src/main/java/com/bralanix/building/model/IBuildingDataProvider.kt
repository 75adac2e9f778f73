package com.bralanix.building.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.service.ILocationService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

/**
 * The building module's data provider (the location service): cities, buildings of cities, a
 * building's detail, setting my building and a temporary WiFi account.
 */
interface IBuildingDataProvider {
    fun getBuildingDetail(buildingId: String?, latitude: String?, longitude: String?, callBack: DataProviderCallback<Building?>): Disposable

    fun isLoggedIn(): Boolean?

    /** expireAt: the account's expiry, in seconds. */
    fun createTempWifiAccount(expireAt: Long, callBack: DataProviderCallback<Boolean?>): Disposable

    fun getBuildingList(cityIds: ArrayList<String>?, latitude: String?, longitude: String?, callBack: DataProviderCallback<List<Building>?>): Disposable

    fun getCityList(callBack: DataProviderCallback<List<City>?>): Disposable

    fun switchBuilding(buildingId: String?, callBack: DataProviderCallback<Boolean?>): Disposable

    companion object {
        fun create(): IBuildingDataProvider = BuildingDataProviderImpl()
    }
}

fun createBuildingService(): ILocationService = Services.getService("location")
