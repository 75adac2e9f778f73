/*
 * Holds the state behind the confirm screen: the guest, the chosen location and the reservation
 * time, plus one-shot events the activity observes to navigate or open the picker. setupGuestInfo
 * seeds all of these, and setLocation and setLocationInfo overwrite the same location fields from
 * two bean types. setSelectedTime replaces the time. submit sends the guest's details with the
 * current locationId and reservationDate to the data provider.
 */
package com.bralanix.guest.confirm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.foundation.DateUtil
import com.bralanix.guest.model.Guest
import com.bralanix.guest.model.GuestDataProviderImpl
import com.bralanix.guest.model.IGuestDataProvider
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.LocationInfoBean
import java.util.Calendar
import java.util.Date

class ConfirmGuestInfoViewModel(application: Application) : BaseActivityViewModel(application) {

    /**
     * Exposed read-only so the activity can pass them to the location picker; only the two
     * location setters assign them.
     */
    var cityName: String? = null
        private set
    var cityId: String? = null
        private set

    override fun isToolbarEnabled() = true

    override fun isLoadingEnabled() = true

    val guestListLiveData = MutableLiveData<List<Guest>>()

    val timeLabelLiveData = MutableLiveData<String>()

    val locationNameLiveData = MutableLiveData<String>()

    val timeEventLiveData = MutableLiveData<ViewEvent<Boolean>>()

    val locationEventLiveData = MutableLiveData<ViewEvent<Boolean>>()

    val guestHistoryEventLiveData = MutableLiveData<ViewEvent<Guest>>()

    private var timestamp: Long? = 0L

    /**
     * ISO text that submit sends. It starts as the moment setupGuestInfo runs and changes only
     * when a picked time is accepted.
     */
    private var reservationDate: String? = null

    private var locationId: String? = null

    private var guest: Guest? = null

    private val dataProvider: IGuestDataProvider by lazy {
        GuestDataProviderImpl()
    }

    fun setupGuestInfo(locationInfo: LocationInfoBean?, guest: Guest?) {
        timeLabelLiveData.value = DateUtil.createMinuteFormat().format(Date())
        reservationDate = DateUtil.formatIsoDateTime(Date())
        timestamp = System.currentTimeMillis()

        this.guest = guest
        // A null guest leaves the list LiveData unset rather than empty.
        guest?.let {
            guestListLiveData.value = mutableListOf(it)
        }

        setLocationInfo(locationInfo)
    }

    /**
     * A null location clears all four fields, because each one is assigned through a safe call.
     */
    fun setLocation(location: LocationBean?) {
        locationNameLiveData.value = location?.name
        locationId = location?.id
        cityName = location?.cityName
        cityId = location?.cityId
    }

    fun setLocationInfo(location: LocationInfoBean?) {

        locationNameLiveData.value = location?.locationName
        locationId = location?.locationId
        cityName = location?.cityName
        cityId = location?.cityId
    }

    fun submit() {
        addDisposable(
            dataProvider.getGuestRegisterDetail(
                guest?.email,
                guest?.firstName,
                guest?.lastName,
                locationId,
                reservationDate,
                guest?.mobile,
                guest?.phoneCode,
                object : DataProviderCallback<Guest?>(this@ConfirmGuestInfoViewModel) {
                    // After the base callback runs, an update message goes out on the bus, and
                    // only a non-null result raises the history event.
                    override fun onSuccess(data: Guest?) {
                        super.onSuccess(data)
                        RxBus.getInstance().post("rxLoadHistory", RxMessage("rx_upcoming_update"))
                        data?.let {
                            guestHistoryEventLiveData.value = ViewEvent(it)
                        }
                    }
                })
        )
    }

    fun setSelectedTime(
        startDate: Calendar,
        date: Date
    ) {
        // Both times go through the minute format and are parsed back with a pattern that has no
        // seconds, so a pick in the same minute as the opening passes. For example, with a start
        // of 10:05:40, a pick of 10:05 compares equal and is accepted, while a pick of 10:04
        // returns early and keeps the previous time.
        val sdfYearTimeStart = DateUtil.createMinuteFormat().format(startDate.time)
        val sdfYearTimeEnd = DateUtil.createMinuteFormat().format(date.time)
        val formatStart = DateUtil.parseMillis(sdfYearTimeStart, "yyyy-MM-dd HH:mm")
        val formatEnd = DateUtil.parseMillis(sdfYearTimeEnd, "yyyy-MM-dd HH:mm")
        if (formatStart > formatEnd) {
            return
        }

        val day = DateUtil.createDayFormat().format(date)
        val today = com.bralanix.appkit.utils.DateUtil.formatDateWithToday(date.time.toString())
        val time = DateUtil.createTimeFormat().format(date)

        reservationDate = DateUtil.formatIsoDateTime(date)
        timeLabelLiveData.value = "$today $time"

        timestamp = date.time
    }


    fun requestLocationSelect(isRequest: Boolean) {
        locationEventLiveData.value = ViewEvent(isRequest)
    }

    fun requestTimeSelect(isRequest: Boolean) {
        timeEventLiveData.value = ViewEvent(isRequest)
    }

}
