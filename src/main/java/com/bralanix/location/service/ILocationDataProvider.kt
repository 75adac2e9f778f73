package com.bralanix.location.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.location.CityListBean
import io.reactivex.disposables.Disposable

/**
 * Cities and buildings for the location pickers; reached through ARouter, so it is a provider.
 */
interface ILocationDataProvider : IProvider {

    override fun init(context: Context?) {}

    /** from is a CitySelectFrom ordinal. */
    fun getCityList(callback: DataProviderCallback<List<CityListBean>?>, from: Int): Disposable?

    fun getPassAllCityList(buildingGroup: String?, callback: DataProviderCallback<List<CityListBean>?>): Disposable?

    fun getCityLocationLists(cityId: String?, callback: DataProviderCallback<List<LocationBean>?>): Disposable?

    fun getPassCityLocationList(buildingGroup: String?, locationId: String?, callback: DataProviderCallback<List<LocationBean>?>): Disposable?
}
