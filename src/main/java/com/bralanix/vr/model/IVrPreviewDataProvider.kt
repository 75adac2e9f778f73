package com.bralanix.vr.model

import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.serviceapi.bean.building.CityInfo
import com.bralanix.serviceapi.bean.building.Price
import com.bralanix.serviceapi.service.IWwcnBackendService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

/**
 * The VR preview's data: the city at the user's position, a city's buildings by product type, VR
 * tour and order (or matching a keyword), and its price ranges.
 */
interface IVrPreviewDataProvider {
    fun getLocatedCity(longitude: String, latitude: String, callBack: DataProviderCallbackImpl<CityInfo?>): Disposable

    fun getVrPreviewLocations(
        keyword: String?,
        cityUuid: String,
        productTypes: String,
        onlyAvailable: Boolean,
        sort: String,
        order: String,
        latitude: String,
        longitude: String,
        callBack: DataProviderCallbackImpl<List<BuildingItem>?>
    ): Disposable

    fun getPriceRangeList(cityUuid: String, callBack: DataProviderCallbackImpl<List<Price>>): Disposable
}

fun wwcnBackendServiceInitializer(): IWwcnBackendService = Services.getService("wwcnBackend ")
