/*
 * Loads one room's reservation for a date and exposes the room name and its reserved time slots as
 * LiveData. load stores the room id and date and must run before any pull-to-refresh, because
 * fetchReservation reads those lateinit fields. The first load shows progress and later refreshes
 * do not.
 */
package com.bralanix.bookroom.reserved

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.base.BaseUpdatableActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.bookroom.ModelUtil
import com.bralanix.bookroom.R
import com.bralanix.bookroom.model.ReservedTimeSlot
import com.bralanix.bookroom.model.RoomReservation
import com.bralanix.bookroom.service.IRoomDataProvider

class ReservedTimeSlotListViewModel(application: Application) : BaseUpdatableActivityViewModel(application) {
    val roomName = MutableLiveData<String>()
    val timeSlots = MutableLiveData<ArrayList<ReservedTimeSlot>>()

    lateinit var roomUuid: String
    lateinit var date: String

    /**
     * Resolved through ARouter on first use, so no lookup happens until the first fetch.
     */
    private val roomDataProvider: IRoomDataProvider by lazy {
        ARouter.getInstance().navigation(IRoomDataProvider::class.java)
    }

    override val isPullUpdateEnabled: Boolean
        get() = true

    fun load(roomUuid: String, date: String) {
        this.roomUuid = roomUuid
        this.date = date

        getToolbarDividerLine()?.value = true
        getToolbarTitle()?.value = requireApplication().getString(R.string.reserved_time_slot_list_title)

        // Clears any earlier name until the fetch returns.
        roomName.value = ""

        fetchReservation(true)
    }

    override fun onPullUpdate() {
        fetchReservation(false)
    }

    private fun fetchReservation(showProgress: Boolean) {
        // showProgress is handed to the callback base: true from load and false from onPullUpdate.
        roomDataProvider.getRoomReservation(roomUuid, date, object : DataProviderCallback<RoomReservation?>(this@ReservedTimeSlotListViewModel, showProgress) {
            override fun onSuccess(result: RoomReservation?) {
                super.onSuccess(result)
                // A null result leaves roomName and timeSlots unchanged. Otherwise both are
                // replaced, with the reservations converted by ModelUtil.
                result?.let {
                    this@ReservedTimeSlotListViewModel.roomName.value = result.name
                    this@ReservedTimeSlotListViewModel.timeSlots.value = ModelUtil.toReservedTimeSlots(result.reservations)
                }
            }
        })
    }
}
