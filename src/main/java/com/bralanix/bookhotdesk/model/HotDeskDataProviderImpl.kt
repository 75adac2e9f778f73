/*
 * Fetches, reserves and cancels hot desks through the room service, turning each Rx response into
 * a call on the caller's DataProviderCallback. Every method wraps a ServiceCallback in a
 * ServiceObserver, subscribes it to the matching roomService stream and returns the observer's
 * Disposable so the caller can stop the request. Successful data goes to callback.onSuccess,
 * sometimes after conversion, and every error code goes through ServiceErrorHandler.handleError.
 * No state is kept between calls beyond the shared roomService.
 */
package com.bralanix.bookhotdesk.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.DeskBean
import com.bralanix.serviceapi.bean.HDCreditsBean
import com.bralanix.serviceapi.bean.ReservationBean
import com.bralanix.serviceapi.bean.user.ReserveHotDeskResult
import com.bralanix.serviceapi.service.IRoomService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.TreeMap

class HotDeskDataProviderImpl : IHotDeskDataProvider {
    /**
     * Looked up by key from the Services registry once per provider instance. The cast throws
     * ClassCastException if that key maps to another service type.
     */
    private val roomService: IRoomService =
        Services.getService("room_service") as IRoomService

    override fun getHotDeskList(
        locationId: String?,
        date: String?,
        callback: DataProviderCallback<List<HotDesk>?>
    ): Disposable {
        val observer = ServiceObserver<ArrayList<DeskBean>>(
            object : ServiceCallback<ArrayList<DeskBean>> {
                override fun onSuccess(data: ArrayList<DeskBean>?) {
                    // A null response yields an empty list rather than null. Each bean becomes a
                    // HotDesk stamped with the requested date, or with an empty date when none was
                    // given.
                    val deskList = arrayListOf<HotDesk>()
                    data?.let {
                        it.forEach { bean -> deskList.add(HotDesk.fromBean(bean, date ?: "")) }
                    }
                    callback.onSuccess(deskList)
                }

                override fun onError(code: Int, msg: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            }
        )
        // Null location and date are sent as empty strings. The !! throws if the observer has no
        // Disposable after subscribing.
        return roomService.getHotDeskList(locationId.orEmpty(), date.orEmpty()).subscribeWith(observer).getDisposable()!!
    }

    override fun getHdOrder(
        uuid: String,
        callback: DataProviderCallback<ReservationBean>
    ): Disposable {
        val observer = ServiceObserver<ReservationBean>(
            object : ServiceCallback<ReservationBean> {
                override fun onSuccess(data: ReservationBean?) {
                    // A null reservation calls neither onSuccess nor the error handler, so the
                    // callback hears nothing.
                    if (data != null) {
                        callback.onSuccess(data)
                    }
                }

                override fun onError(code: Int, msg: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            }
        )
        return roomService.getHotDeskReservation(uuid).subscribeWith(observer).getDisposable()!!
    }

    override fun cancelHd(uuid: String, callback: DataProviderCallback<String?>): Disposable {
        val observer = ServiceObserver<String>(
            object : ServiceCallback<String> {
                override fun onSuccess(data: String?) {
                    callback.onSuccess(data)
                }

                override fun onError(code: Int, msg: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            }
        )
        return roomService.cancelHotDeskReservation(uuid).subscribeWith(observer).getDisposable()!!
    }

    override fun getHDCreditInfo(
        locationId: String?,
        date: String?,
        callback: DataProviderCallback<HDCreditsBean?>
    ): Disposable {
        val observer = ServiceObserver<HDCreditsBean>(
            object : ServiceCallback<HDCreditsBean> {
                override fun onSuccess(data: HDCreditsBean?) {
                    callback.onSuccess(data)
                }

                override fun onError(code: Int, msg: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            }
        )
        // Uses the same empty-string defaults as getHotDeskList for a missing location or date.
        return roomService.getDailyDeskCredit(locationId.orEmpty(), date.orEmpty()).subscribeWith(observer).getDisposable()!!
    }

    /**
     * The TreeMap, whose keys iterate in sorted order, is passed to reserveHotDesk unchanged as
     * the request parameters.
     */
    override fun reserveHd(
        map: TreeMap<String, Any?>,
        callback: DataProviderCallback<String?>
    ): Disposable {
        val observer = ServiceObserver<ReserveHotDeskResult>(
            object : ServiceCallback<ReserveHotDeskResult> {
                override fun onSuccess(data: ReserveHotDeskResult?) {
                    if (data != null) {
                        // Only the uuid of the new reservation reaches the caller. As in
                        // getHdOrder, a null result is dropped without any callback.
                        callback.onSuccess(data.uuid)
                    }
                }

                override fun onError(code: Int, msg: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callback, code, msg, data)
                }
            }
        )
        return roomService.reserveHotDesk(map).subscribeWith(observer).getDisposable()!!
    }
}
