/*
 * Adapts the location service's responses to the building module's models. Each request method
 * wraps a BaseServiceCallback around the caller's DataProviderCallback and puts it in a
 * ServiceObserver; the callback's convertData maps the service bean to the model type. The method
 * subscribes that observer to the matching service call and returns the resulting Disposable so
 * the caller can track it. The service is created lazily on first use and shared by every request.
 */
package com.bralanix.building.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.router.RouterPath
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.location.CityBean
import com.bralanix.serviceapi.service.ILocationService
import io.reactivex.disposables.Disposable

class BuildingDataProviderImpl : IBuildingDataProvider {
    private val buildingService: ILocationService by lazy {
        createBuildingService()
    }

    override fun getBuildingDetail(
        buildingId: String?,
        latitude: String?,
        longitude: String?,
        callBack: DataProviderCallback<Building?>
    ): Disposable {
        val subscriber = ServiceObserver(object : BaseServiceCallback<LocationBean?, Building?>(callBack) {
            // Flattens the building's config types into one row list: for each type a group
            // header, then one row per item, then a footer. A type with two items yields four
            // rows: header, item 0 with a divider, item 1 without, then the footer. When data or
            // its config types are null, the list is empty but a Building is still returned.
            override fun convertData(data: LocationBean?): Building? {
                val temp = mutableListOf<BuildingDetailListItem>()
                data?.buildingConfigTypes?.forEach {
                    temp.add(
                        BuildingDetailGroupItem(
                            id = it.id,
                            title = it.title ?: "",
                            desc = it.subTitle ?: "",
                            icon = it.url ?: ""
                        )
                    )

                    val size = it.items.size
                    it.items.forEachIndexed { index, itemBean ->
                        val isShowDivider = index != size - 1
                        if (itemBean.category == "PRINTER") { // printer的时候，要取多几个字段
                            // The printer row shows building-level values taken from data rather
                            // than the item's own value, with missing ones turned into empty
                            // strings.
                            temp.add(
                                BuildingDetailChildPrintItem(
                                    typeId = itemBean.typeId,
                                    title = itemBean.key ?: "",
                                    value = data.printerId ?: "",
                                    printerPin = data.printerPin ?: "",
                                    printerEmail = data.printAccount ?: "",
                                    printerPass = data.printPassword ?: "",
                                    isShowDivider = isShowDivider,
                                    category = itemBean.category
                                )
                            )
                        } else if (itemBean.category == "WIFI") {
                            // WiFi rows keep the item's key and raw data as given, without the
                            // empty-string defaults used for other rows.
                            temp.add(
                                BuildingDetailChildWiFiItem(
                                    typeId = itemBean.typeId,
                                    key = itemBean.key,
                                    isShowDivider = isShowDivider,
                                    category = itemBean.category,
                                    data = itemBean.data
                                )
                            )
                        } else {
                            temp.add(
                                BuildingDetailChildItem(
                                    typeId = itemBean.typeId,
                                    title = itemBean.key ?: "",
                                    value = itemBean.value ?: "",
                                    isShowDivider = isShowDivider,
                                    category = itemBean.category,
                                    link = itemBean.link
                                )
                            )
                        }
                    }
                    temp.add(
                        BuildingDetailFooterItem(
                            id = it.id
                        )
                    )
                }

                // Each top-level field is copied from the bean, or left null when data is null;
                // the address comes from address1.
                return Building(
                    name = data?.name,
                    id = data?.id,
                    uuid = data?.uuid,
                    address = data?.address1,
                    avatarUrl = data?.avatarUrl,
                    wifiName = data?.wifiName,
                    wifiPassword = data?.wifiPassword,
                    printerId = data?.printerId,
                    printerPin = data?.printerPin,
                    cityId = data?.cityId,
                    cityName = data?.cityName,
                    zip = data?.zip,
                    buildingList = temp
                )
            }

        })
        // A null building id is sent as an empty string.
        return buildingService.getLocationById(buildingId.orEmpty(), latitude, longitude)
            .subscribeWith(subscriber).getDisposable()!!
    }

    override fun isLoggedIn(): Boolean? {
        // Yields null when no login service is available, otherwise the service's answer.
        return RouterPath.getLoginService()?.checkUserLogin(null, "")
    }

    override fun createTempWifiAccount(expireAt: Long, callBack: DataProviderCallback<Boolean?>): Disposable {
        val subscriber = ServiceObserver(object : BaseServiceCallback<Boolean?, Boolean?>(callBack) {
            // The service's flag reaches the callback unchanged, null included.
            override fun convertData(data: Boolean?): Boolean? {
                return data
            }
        })

        return buildingService.applyWifiAccount(expireAt).subscribeWith(subscriber).getDisposable()!!
    }

    override fun getBuildingList(
        cityIds: ArrayList<String>?,
        latitude: String?,
        longitude: String?,
        callBack: DataProviderCallback<List<Building>?>
    ): Disposable {
        val subscriber = ServiceObserver(object : BaseServiceCallback<ArrayList<LocationBean>?, List<Building>?>(callBack) {
            // List entries carry only name, id, uuid, address and avatar, while the other fields
            // stay null and buildingList is null, so detail rows come only from getBuildingDetail.
            // A null response gives an empty list rather than null.
            override fun convertData(data: ArrayList<LocationBean>?): List<Building>? {
                val temp = arrayListOf<Building>()
                data?.forEach {
                    temp.add(
                        Building(
                            name = it.name,
                            id = it.id,
                            uuid = it.uuid,
                            address = it.address1,
                            avatarUrl = it.avatarUrl,
                            buildingList = null
                        )
                    )
                }
                return temp
            }

        })
        // A null city id list is sent as an empty list.
        return buildingService.getLocationList(cityIds ?: arrayListOf(), latitude, longitude)
            .subscribeWith(subscriber).getDisposable()!!
    }

    override fun getCityList(callBack: DataProviderCallback<List<City>?>): Disposable {
        val subscriber = ServiceObserver(object : BaseServiceCallback<ArrayList<CityBean>?, List<City>?>(callBack) {
            // Keeps only the id and name of each city, and a null response gives an empty list
            // rather than null.
            override fun convertData(data: ArrayList<CityBean>?): List<City>? {
                val temp = arrayListOf<City>()
                data?.forEach {
                    temp.add(
                        City(
                            id = it.id,
                            name = it.name
                        )
                    )
                }
                return temp
            }

        })
        return buildingService.getFeCities().subscribeWith(subscriber).getDisposable()!!
    }

    override fun switchBuilding(
        buildingId: String?,
        callBack: DataProviderCallback<Boolean?>
    ): Disposable {
        val subscriber = ServiceObserver(object : BaseServiceCallback<Boolean?, Boolean?>(callBack) {
            // As in createTempWifiAccount, the service's flag reaches the callback unchanged.
            override fun convertData(data: Boolean?): Boolean? {
                return data
            }
        })
        return buildingService.changeLocation(buildingId).subscribeWith(subscriber).getDisposable()!!
    }
}
