/*
 * Fetches VR preview data from the backend service as RxJava streams and hands the results to
 * DataProviderCallbackImpl callbacks. Each method wraps a ServiceCallback in a ServiceObserver
 * that forwards success data to the caller and routes errors through ServiceErrorHandler. It then
 * subscribes and returns the subscription's Disposable so the caller can cancel the request. The
 * service is created lazily on first use and shared by all three requests.
 */
package com.bralanix.vr.model

import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.serviceapi.bean.building.CityInfo
import com.bralanix.serviceapi.bean.building.Price
import com.bralanix.serviceapi.bean.building.PricesResponse
import com.bralanix.serviceapi.service.IWwcnBackendService
import io.reactivex.disposables.Disposable

class VrPreviewDataProviderImpl : IVrPreviewDataProvider {

    /**
     * Built by wwcnBackendServiceInitializer on first access and reused afterwards.
     */
    private val wwcnBackendService: IWwcnBackendService by lazy {
        wwcnBackendServiceInitializer()
    }

    override fun getLocatedCity(
        longitude: String,
        latitude: String,
        callBack: DataProviderCallbackImpl<CityInfo?>
    ): Disposable {
        val observer =
            ServiceObserver(object : ServiceCallback<CityInfo> {
                override fun onSuccess(data: CityInfo?) {
                    callBack.onSuccess(data)
                }

                override fun onError(
                    code: Int,
                    message: String?,
                    e: Any?
                ) {
                    ServiceErrorHandler.handleError(callBack, code, message, e)
                }
            })
        return wwcnBackendService.getCityByLocation(longitude, latitude)
            .subscribeWith(observer)
            .getDisposable()!!
    }

    override fun getVrPreviewLocations(
        keyword: String?,
        cityUuid: String,
        productTypes: String,
        onlyAvailable: Boolean,
        sort: String,
        order: String,
        latitude: String,
        longitude: String,
        callBack: DataProviderCallbackImpl<List<BuildingItem>?>
    ): Disposable {

        val observer =
            ServiceObserver(object : ServiceCallback<List<BuildingItem>> {
                override fun onSuccess(data: List<BuildingItem>?) {
                    callBack.onSuccess(data)
                }

                override fun onError(
                    code: Int,
                    message: String?,
                    e: Any?
                ) {
                    ServiceErrorHandler.handleError(callBack, code, message, e)
                }
            })
        // Any non-null keyword, even an empty one, goes to the search endpoint. Null falls back to
        // the plain listing with the same filters, and both paths feed the one observer.
        return (keyword?.let {
            wwcnBackendService
                .searchVrBuildings(
                    keyword,
                    cityUuid, productTypes, onlyAvailable, sort, order, latitude, longitude
                )
                .subscribeWith(observer)
        } ?: wwcnBackendService
            .getVrBuildings(
                cityUuid, productTypes, onlyAvailable, sort, order, latitude, longitude
            ).subscribeWith(observer))

            .getDisposable()!!


    }

    override fun getPriceRangeList(
        cityUuid: String,
        callBack: DataProviderCallbackImpl<List<Price>>
    ): Disposable {
        val observer =
            ServiceObserver(object : ServiceCallback<List<PricesResponse>> {
                override fun onSuccess(data: List<PricesResponse>?) {
                    // Only the first response element is read; when it has no currency, a fixed
                    // fallback symbol is used.
                    val prices = data?.getOrNull(0)?.prices
                    val currency = data?.getOrNull(0)?.currency ?: "\uFFE5"
                    // The currency is stamped on each price in place. For example, prices [p1, p2]
                    // with a null currency both receive the fallback symbol.
                    prices?.takeIf { it.isNotEmpty() }?.run {
                        forEach {
                            it.currency = currency
                        }
                    }
                    // A null or missing price list becomes an empty list, so the caller never
                    // receives null on success.
                    callBack.onSuccess(prices ?: listOf())
                }

                override fun onError(
                    code: Int,
                    message: String?,
                    e: Any?
                ) {
                    ServiceErrorHandler.handleError(callBack, code, message, e)
                }
            })
        return wwcnBackendService
            .getPriceRanges(cityUuid)
            .subscribeWith(observer)
            .getDisposable()!!

    }


}
