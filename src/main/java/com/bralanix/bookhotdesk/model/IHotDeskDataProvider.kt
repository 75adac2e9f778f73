package com.bralanix.bookhotdesk.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.HDCreditsBean
import com.bralanix.serviceapi.bean.ReservationBean
import io.reactivex.disposables.Disposable
import java.util.TreeMap

/**
 * The hot-desk module's data provider (room_service): desks of a city on a day, a desk's credits,
 * reserving, a reservation's detail and cancelling it.
 */
interface IHotDeskDataProvider {
    fun getHotDeskList(locationId: String?, date: String?, callback: DataProviderCallback<List<HotDesk>?>): Disposable

    fun getHdOrder(uuid: String, callback: DataProviderCallback<ReservationBean>): Disposable

    fun cancelHd(uuid: String, callback: DataProviderCallback<String?>): Disposable

    fun getHDCreditInfo(locationId: String?, date: String?, callback: DataProviderCallback<HDCreditsBean?>): Disposable

    fun reserveHd(map: TreeMap<String, Any?>, callback: DataProviderCallback<String?>): Disposable
}

fun hotDeskDataProvider(): IHotDeskDataProvider = HotDeskDataProviderImpl()

fun createHotDeskDataProvider(): IHotDeskDataProvider = HotDeskDataProviderImpl()
