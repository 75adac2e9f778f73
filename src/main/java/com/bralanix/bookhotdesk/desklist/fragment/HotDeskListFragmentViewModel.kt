/*
 * Holds the hot desk list state for one fragment: the reservation type, the day strings derived
 * from it, the selected day, and the LiveData the fragment observes. Setting reservationType
 * computes today, tomorrow and the day after in the meeting time zone and picks the selected day
 * from the type. selectDate overrides that day and announces the choice on the RxBus. loadDesks
 * fetches desks for the stored city and the selected day and sets dataLoaded on both success and
 * error.
 */
package com.bralanix.bookhotdesk.desklist.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.bookhotdesk.model.HotDesk
import com.bralanix.bookhotdesk.model.IHotDeskDataProvider
import com.bralanix.bookhotdesk.model.hotDeskDataProvider
import com.bralanix.foundation.Preference
import java.util.Calendar
import java.util.TimeZone
import com.bralanix.foundation.DateUtil as FoundationDateUtil

class HotDeskListFragmentViewModel(application: Application) : BaseActivityViewModel(application) {

    private val pagingEnabled = true
    private val loadMoreEnabled = false

    val desks = MutableLiveData<List<HotDesk>>()
    val loading = MutableLiveData<Boolean>()
    val dateSelected = MutableLiveData<Boolean>()
    val dataLoaded = MutableLiveData<Boolean>()

    /**
     * Read from preferences under "HOT_DESK_CITY_ID", falling back to an empty string when nothing
     * is stored.
     */
    private val cityId: String by Preference("HOT_DESK_CITY_ID", "")

    var reservationType: String? = null
        set(value) {
            field = value
            // Today, also the default selected date
            val c = Calendar.getInstance() // today
            val today = DateUtil.convertMillisTimeZone(c.time.time, TimeZone.getDefault().id, DateUtil.getMeetingTimeZone()).toString()
            todayDate = FoundationDateUtil.formatTimestamp(FoundationDateUtil.createDayFormat(), today)
            // This default is replaced by the when below on every assignment.
            selectedDate = todayDate

            // Tomorrow
            c.add(Calendar.DATE, 1)
            val tomorrow = DateUtil.convertMillisTimeZone(c.time.time, TimeZone.getDefault().id,
                    DateUtil.getMeetingTimeZone()).toString()
            tomorrowDate = FoundationDateUtil.formatTimestamp(FoundationDateUtil.createDayFormat(), tomorrow)

            // Day after tomorrow
            c.add(Calendar.DATE, 1)
            val dayAfterTomorrow = DateUtil.convertMillisTimeZone(c.time.time, TimeZone.getDefault().id,
                    DateUtil.getMeetingTimeZone()).toString()
            dayAfterTomorrowDate = FoundationDateUtil.formatTimestamp(FoundationDateUtil.createDayFormat(), dayAfterTomorrow)

            // Only "today" and "tomorrow" select those days; "date", null or any other value
            // select the day after tomorrow.
            selectedDate = when (field) {
                "today" -> {
                    todayDate
                }
                "tomorrow" -> {
                    tomorrowDate
                }
                else -> {
                    dayAfterTomorrowDate
                }
            }
        }

    private var todayDate: String? = null

    private var tomorrowDate: String? = null

    var dayAfterTomorrowDate: String? = null
        private set

    var selectedDate: String? = null
        private set

    fun selectDate(selectDate: String) {
        selectedDate = selectDate
        // Matching is by exact string, so a date equal to today's or tomorrow's text posts the
        // type name and leaves dateSelected unchanged; any other date is posted as it is and sets
        // dateSelected to true.
        if (selectDate == todayDate) {
            RxBus.getInstance().post("rxReservationType", "today")
        } else if (selectDate == tomorrowDate) {
            RxBus.getInstance().post("rxReservationType", "tomorrow")
        } else {
            RxBus.getInstance().post("rxReservationType", selectDate)
            dateSelected.value = true
        }
    }

    private val hotDeskDataProvider: IHotDeskDataProvider by lazy {
        hotDeskDataProvider()
    }

    fun loadDesks() {
        // selectedDate is read at call time, so a date chosen later only takes effect on the next
        // load; the subscription is handed to addDisposable.
        addDisposable(hotDeskDataProvider
                .getHotDeskList(cityId, selectedDate, object : DataProviderCallback<List<HotDesk>?>(this@HotDeskListFragmentViewModel) {
                    // Overridden with an empty body and no super call, so the base callback's
                    // showLoading does not run.
                    override fun showLoading() {
                    }

                    override fun onSuccess(result: List<HotDesk>?) {
                        super.onSuccess(result)
                        desks.value = result
                        dataLoaded.value = true
                    }

                    override fun onErrorMessage(errorMessage: String?) {
                        super.onErrorMessage(errorMessage)
                        // An error still sets dataLoaded so the fragment drops its skeleton, and
                        // desks keeps whatever value it had.
                        loading.value = true
                        dataLoaded.value = true
                    }
                }))
    }

    override fun isToolbarEnabled(): Boolean {
        // Returns loadMoreEnabled, which is false.
        return loadMoreEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        // Returns pagingEnabled, which is true.
        return pagingEnabled
    }
}
