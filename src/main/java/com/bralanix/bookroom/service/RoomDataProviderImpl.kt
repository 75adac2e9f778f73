/*
 * Implements the room data provider and the room module service on top of the IRoomService named
 * "room_service", looked up on first use. Every request method builds an observable from
 * roomService and hands it to call, which subscribes a ServiceObserver. On success the response
 * data runs through that method's convert lambda and reaches the callback; on error
 * ServiceErrorHandler deals with the callback. Each method returns the Disposable of its
 * subscription. Room lists become RoomItems with their slots copied, and reservation beans become
 * RoomReservation or ReservationDetail. Other results either pass through or reduce to an id or a
 * Boolean. Null string arguments are sent to the service as "".
 */
package com.bralanix.bookroom.service

import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.service.IRoomModuleService
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.bookroom.model.ReservationDetail
import com.bralanix.bookroom.model.RoomItem
import com.bralanix.bookroom.model.RoomReservation
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import com.bralanix.serviceapi.bean.bookroom.ReservationCostBean
import com.bralanix.serviceapi.bean.bookroom.ReservationDetailBean
import com.bralanix.serviceapi.bean.bookroom.RoomBean
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean
import com.bralanix.serviceapi.bean.bookroom.RoomReservationBean
import com.bralanix.serviceapi.bean.bookroom.SearchMemberRequestParams
import com.bralanix.serviceapi.service.IRoomService
import com.bralanix.serviceapi.service.Services
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.TreeMap

/**
 * IRoomDataProvider over IRoomService ("room_service"): room beans become RoomItems, reservation
 * beans RoomReservation and ReservationDetail; errors go to the callback.
 */
@Route(path = "/bookroom/service")
class RoomDataProviderImpl : IRoomDataProvider, IRoomModuleService {

    override fun getReservationDetailPath(): String = "/bookroom/roomreserve/detail"

    override fun refreshTag(): String = "rxReserRoom"

    /**
     * Looked up once per instance, on the first request. If the registered service is not an
     * IRoomService, the cast throws.
     */
    private val roomService: IRoomService by lazy { Services.getService("room_service") as IRoomService }

    /**
     * R is the type of the response data and T is what the callback receives. The request's
     * element type is not checked, because the cast below is unchecked. Since T is erased, a null
     * returned by convert reaches onSuccess as null.
     */
    private fun <R, T> call(request: Observable<*>, callback: DataProviderCallback<T?>, convert: (R?) -> T?): Disposable? {
        val observer = ServiceObserver(object : ServiceCallback<R?> {
            override fun onSuccess(data: R?) {
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess(convert(data) as T)
            }

            override fun onError(code: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, code, msg, data)
            }
        })
        @Suppress("UNCHECKED_CAST")
        return (request as Observable<com.bralanix.serviceapi.ResCode<*>>).subscribeWith(observer).getDisposable()
    }

    /**
     * A null list gives an empty list rather than null. Each item also takes its bean's time
     * slots.
     */
    private fun toRoomItems(rooms: List<RoomBean>?): ArrayList<RoomItem> {
        val items = ArrayList<RoomItem>()
        rooms?.forEach { bean ->
            items.add(RoomItem.fromRoomBean(bean).apply { timeSlots.set(bean.timeSlots) })
        }
        return items
    }

    override fun searchRooms(filter: RoomFilterBean, callback: DataProviderCallback<ArrayList<RoomItem>?>): Disposable? =
        call<List<RoomBean>, ArrayList<RoomItem>>(roomService.filterMeetingRooms(filter), callback) { toRoomItems(it) }

    override fun fetchRooms(date: String?, cityId: String?, locationIds: String?, page: Int, callback: DataProviderCallback<ArrayList<RoomItem>?>): Disposable? {
        // A new GpsLiveData is read on every call. When it gives no info, latitude and longitude
        // go to the service as null, and each page holds PAGE_SIZE rooms.
        val gps = GpsLiveData().getGpsInfo()
        return call<List<RoomBean>, ArrayList<RoomItem>>(
            roomService.getMeetingRoomList(date ?: "", cityId ?: "", locationIds ?: "", gps?.get("latitude"), gps?.get("longitude"), page, PAGE_SIZE),
            callback
        ) { toRoomItems(it) }
    }

    override fun fetchMinDuration(callback: DataProviderCallback<String?>): Disposable? =
        call<String, String>(roomService.getMinReservationMinutes(), callback) { it }

    override fun getRoomCount(filter: RoomFilterBean, callback: DataProviderCallback<Int?>): Disposable? =
        call<Int, Int>(roomService.filterMeetingRoomsPre(filter), callback) { it }

    override fun getRoomReservation(roomUuid: String?, date: String?, callback: DataProviderCallback<RoomReservation?>): Disposable? =
        call<RoomReservationBean, RoomReservation>(roomService.getMeetingRoomReservation(roomUuid ?: "", date ?: ""), callback) {
            RoomReservation.fromBean(it)
        }

    override fun getReservationCost(roomUuid: String, start: String, end: String, companyUuid: String?, paymentMethod: String?, callback: DataProviderCallback<ReservationCostBean?>): Disposable? =
        call<ReservationCostBean, ReservationCostBean>(
            roomService.calculateReservationCost(roomUuid, start, end, companyUuid ?: "", paymentMethod ?: ""), callback
        ) { it }

    override fun getCompanyAccounts(roomUuid: String, start: String, end: String, callback: DataProviderCallback<List<CompanyAccountBean>?>): Disposable? =
        call<List<CompanyAccountBean>, List<CompanyAccountBean>>(roomService.getPayAccounts(roomUuid, start, end), callback) { it }

    /**
     * The unchecked cast lets null values in params reach the service unchanged. The callback gets
     * the new reservation's uuid, or null when no bean came back.
     */
    override fun createReservation(params: Map<String, Any?>, callback: DataProviderCallback<String?>): Disposable? {
        @Suppress("UNCHECKED_CAST")
        return call<ReservationDetailBean, String>(roomService.createConferenceRoomReservation(params as Map<String, Any>), callback) { it?.uuid }
    }

    override fun loadReservationDetail(reservationId: String?, callback: DataProviderCallback<ReservationDetail?>): Disposable? =
        call<ReservationDetailBean, ReservationDetail>(roomService.getConferenceRoomReservation(reservationId ?: ""), callback) {
            ReservationDetail.fromBean(it)
        }

    /**
     * The result only says whether the service sent back any data: a bean gives true and null
     * gives false. The bean's contents are not read.
     */
    override fun cancelReservation(reservationId: String?, callback: DataProviderCallback<Boolean?>): Disposable? =
        call<ReservationDetailBean, Boolean>(roomService.cancelConferenceRoomReservation(reservationId ?: ""), callback) { it != null }

    override fun updateReservationParticipants(params: TreeMap<String, Any>, callback: DataProviderCallback<Boolean?>): Disposable? =
        call<Boolean, Boolean>(roomService.updateMeetingRoomParticipants(params), callback) { it }

    override fun fetchCancellationPolicy(reservationId: String?, callback: DataProviderCallback<String?>): Disposable? =
        call<String, String>(roomService.getDynamicCancelPolicy(reservationId ?: ""), callback) { it }

    override fun searchMembers(keyword: String, page: Int, callback: DataProviderCallback<ArrayList<AttendeeInfo>?>): Disposable? {
        // Only the keyword and page are set on the request; no page size is sent here.
        val params = SearchMemberRequestParams().apply {
            this.q = keyword
            this.page = page
        }
        return call<ArrayList<AttendeeInfo>, ArrayList<AttendeeInfo>>(roomService.searchMembers(params), callback) { it }
    }

    companion object {
        /**
         * Rooms per page, used by fetchRooms only.
         */
        const val PAGE_SIZE = 10
    }
}

/**
 * The room data provider, for callers that ask a factory.
 */
object RoomServiceFactory {
    /**
     * Builds a new provider on every call, so each caller gets its own lazy service lookup.
     */
    @JvmStatic
    fun getService(): IRoomDataProvider = RoomDataProviderImpl()
}

/**
 * Same as RoomServiceFactory.getService: a new instance on each call.
 */
fun createRoomDataProvider(): IRoomDataProvider = RoomDataProviderImpl()
