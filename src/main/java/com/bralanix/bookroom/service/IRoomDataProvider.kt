package com.bralanix.bookroom.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.bookroom.model.ReservationDetail
import com.bralanix.bookroom.model.RoomItem
import com.bralanix.bookroom.model.RoomReservation
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import com.bralanix.serviceapi.bean.bookroom.ReservationCostBean
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean
import io.reactivex.disposables.Disposable
import java.util.TreeMap

/**
 * Meeting rooms and their reservations for the booking screens; also reached through ARouter, so
 * it is a provider. Each call answers through its callback and returns the request's Disposable.
 */
interface IRoomDataProvider : IProvider {

    override fun init(context: Context?) {}

    /** Rooms passing the filter, the filter's page. */
    fun searchRooms(filter: RoomFilterBean, callback: DataProviderCallback<ArrayList<RoomItem>?>): Disposable?

    /** Rooms of a day in the buildings given (comma-separated), else in the city, a page of them. */
    fun fetchRooms(date: String?, cityId: String?, locationIds: String?, page: Int, callback: DataProviderCallback<ArrayList<RoomItem>?>): Disposable?

    /** The shortest booking in minutes. */
    fun fetchMinDuration(callback: DataProviderCallback<String?>): Disposable?

    /** How many rooms pass the filter. */
    fun getRoomCount(filter: RoomFilterBean, callback: DataProviderCallback<Int?>): Disposable?

    /** A room on a day: its slots and who holds them. */
    fun getRoomReservation(roomUuid: String?, date: String?, callback: DataProviderCallback<RoomReservation?>): Disposable?

    fun getReservationCost(roomUuid: String, start: String, end: String, companyUuid: String?, paymentMethod: String?, callback: DataProviderCallback<ReservationCostBean?>): Disposable?

    /** The accounts that can pay for the room over the time given. */
    fun getCompanyAccounts(roomUuid: String, start: String, end: String, callback: DataProviderCallback<List<CompanyAccountBean>?>): Disposable?

    /** Books a room; answers the new reservation's id. */
    fun createReservation(params: Map<String, Any?>, callback: DataProviderCallback<String?>): Disposable?

    fun loadReservationDetail(reservationId: String?, callback: DataProviderCallback<ReservationDetail?>): Disposable?

    fun cancelReservation(reservationId: String?, callback: DataProviderCallback<Boolean?>): Disposable?

    fun updateReservationParticipants(params: TreeMap<String, Any>, callback: DataProviderCallback<Boolean?>): Disposable?

    fun fetchCancellationPolicy(reservationId: String?, callback: DataProviderCallback<String?>): Disposable?

    /** Members matching the words, a page of them (attendee search). */
    fun searchMembers(keyword: String, page: Int, callback: DataProviderCallback<ArrayList<AttendeeInfo>?>): Disposable?
}
