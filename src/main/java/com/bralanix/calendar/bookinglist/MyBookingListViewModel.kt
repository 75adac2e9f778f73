/*
 * Loads one month of bookings through the data provider, filters them by the self-booking flag and
 * by the selected status tags, and publishes them through bookingItems as a flat list of date
 * headers and bookings. The call path is loadMonth, then the provider callback, then
 * filterBookings, then groupBookingsByDate, which builds the rows on a new thread. A separate
 * LiveData holds the four status filter chips, and buildFilterItems must run before
 * updateFilterSelection has anything to change.
 */
package com.bralanix.calendar.bookinglist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import com.umeng.umcrash.UMCrash
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.calendar.R
import com.bralanix.calendar.model.BookingItemModel
import com.bralanix.calendar.model.BookingModel
import com.bralanix.calendar.model.CalendarDateFilterModel
import com.bralanix.calendar.model.IMyBookingDataProvider
import com.bralanix.calendar.model.MyBookingDataProviderImpl
import com.bralanix.serviceapi.bean.calendar.CalendarRequestBean
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicInteger

class MyBookingListViewModel(app: Application) : BaseActivityViewModel(app) {

    private val filterItems = MutableLiveData<List<CalendarDateFilterModel>>()
    private val filterItemsLiveData: LiveData<List<CalendarDateFilterModel>> = filterItems

    private val bookingItems = MutableLiveData<List<BookingItemModel>>()
    private val bookingItemsLiveData: LiveData<List<BookingItemModel>> = bookingItems

    /**
     * Holds the last month returned by the provider; loadMonth empties it before each request, and
     * filterBookings reads it again on every filter change.
     */
    private var bookings: ArrayList<BookingModel> = arrayListOf()

    /**
     * Holds status strings matched against BookingModel.status; an empty list means no status
     * filtering.
     */
    var selectedTags: MutableList<String> = mutableListOf()

    private val dataProvider: IMyBookingDataProvider by lazy {
        MyBookingDataProviderImpl()
    }

    private val isPagingEnabled = true

    override fun isLoadingEnabled() = false

    /**
     * Keyed by startTimestamp in ascending order, so bookings with the same start share one list
     * and descendingMap yields the latest start first.
     */
    private val bookingsByDate = ConcurrentSkipListMap<Long, MutableList<BookingModel>>()

    /**
     * Every grouping call bumps this, so a thread whose call is no longer the latest drops its
     * rows; the empty-input path bumps it too and so discards any running thread.
     */
    private val groupGeneration = AtomicInteger()

    /**
     * Clears and refills bookingsByDate under its lock; only the latest call posts its rows. Empty
     * or null input posts an empty list at once, with no thread.
     */
    private fun groupBookingsByDate(bookings: ArrayList<BookingModel>?) {

        val tempList = ArrayList<BookingItemModel>()
        val generation = groupGeneration.incrementAndGet()
        if (bookings != null && bookings.isNotEmpty()) {
            Thread { synchronized(bookingsByDate) {
                try {
                    bookingsByDate.clear()
                    if (bookings != null) {
                        for (booking in bookings) {
                            if (!bookingsByDate.containsKey(booking.startTimestamp)) {
                                bookingsByDate.put(booking.startTimestamp, arrayListOf(booking))
                            } else {
                                bookingsByDate[booking.startTimestamp]?.add(booking)
                            }
                        }
                    }

                    for (entry in bookingsByDate.descendingMap().entries) {
                        // Row type 1 is a date header and type 2 is a booking. For example, starts
                        // 200, 100, 200 give header 200, both bookings at 200 in input order, then
                        // header 100 and its booking.
                        tempList.add(BookingItemModel(1, DateUtil.formatMonthYear(entry.key, "MM-dd", "yyyy-MM-dd")))
                        for (booking in entry.value) {
                            tempList.add(BookingItemModel(2, booking))
                        }
                    }
                } catch (e: Exception) {
                    // A failure is logged, and any rows built before it are still posted.
                    UMCrash.generateCustomLog("MyBooking Exception ${e.message}", "customLog")
                }
                if (generation == groupGeneration.get()) {
                    bookingItems.postValue(tempList)
                }
            } }.start()
        } else {
            bookingItems.postValue(tempList)
        }
    }

    fun filterBookings(isFilterBookingSelf: Boolean) {
        var list = ArrayList<BookingModel>()
        val temp = if (isFilterBookingSelf) bookings.filter { it.bookedForSelf } else bookings
        if (selectedTags.size > 0) {
            temp?.forEach {
                if (selectedTags.contains(it.status)) {
                    list.add(it)
                }
            }
        } else {
            list.addAll(temp)
        }

        bookingsByDate.clear()
        groupBookingsByDate(list)
    }

    /**
     * yearMonth is parsed as a full yyyy-MM-dd day, and only its year and month are sent; with
     * isInitFilter the chips are rebuilt, which sets LiveData directly and so needs the main
     * thread.
     */
    fun loadMonth(yearMonth: String, isBookingSelf: Boolean, isInitFilter: Boolean = false, limit: Int = 1000) {
        if (isInitFilter) {
            buildFilterItems()
            selectedTags.clear()
        }
        bookingsByDate.clear()
        bookings.clear()

        val requestBean = CalendarRequestBean(
            date = TimeUtils.date2String(TimeUtils.string2Date(yearMonth, "yyyy-MM-dd"), "yyyy-MM"),
            limit = limit
        )
        dataProvider.getBookingHistory(requestBean, object : DataProviderCallback<ArrayList<BookingModel>?>(this) {
            override fun onErrorMessage(errorMessage: String?) {
                super.onErrorMessage(errorMessage)
                // An error shows an empty list rather than the previous month, because bookings
                // was already cleared.
                bookingItems.postValue(arrayListOf())
            }

            override fun onSuccess(bookings: ArrayList<BookingModel>?) {
                super.onSuccess(bookings)
                // A null result keeps the list cleared above, so filterBookings posts an empty
                // list.
                if (bookings != null) {
                    this@MyBookingListViewModel.bookings = bookings!!
                }

                filterBookings(isBookingSelf)
            }
        })
    }

    fun getBookingItems(): LiveData<List<BookingItemModel>> = bookingItemsLiveData

    fun buildFilterItems() {
        // These tag strings are the values the status filter compares with BookingModel.status,
        // and the chip order sets the indexes used by updateFilterSelection.
        filterItems.value = arrayListOf<CalendarDateFilterModel>().apply {
            add(CalendarDateFilterModel(requireApplication().getString(R.string.my_bookings_now), "ONGOING"))
            add(CalendarDateFilterModel(requireApplication().getString(R.string.my_bookings_upcoming), "UPCOMING"))
            add(CalendarDateFilterModel(requireApplication().getString(R.string.my_bookings_completed), "COMPLETE"))
            add(CalendarDateFilterModel(requireApplication().getString(R.string.my_bookings_cancelled), "CANCELED"))
        }
    }

    fun updateFilterSelection(completeFilterDisabled: Boolean = false, upComingFilterDisable: Boolean = false) {
        // Indexes 0 and 1 follow upComingFilterDisable, index 2 follows completeFilterDisabled,
        // and any later chip is enabled; every chip is unselected.
        filterItems.value?.forEachIndexed { index, item ->
            when (index) {
                0 -> item.hasEnable = !upComingFilterDisable
                1 -> item.hasEnable = !upComingFilterDisable
                2 -> item.hasEnable = !completeFilterDisabled
                else -> {
                    item.hasEnable = true
                }
            }
            item.isSelect = false
        }

        // The chips are changed in place, so setting the same list again is what notifies
        // observers.
        filterItems.value = filterItems.value
    }

    fun getFilterItems(): LiveData<List<CalendarDateFilterModel>> = filterItemsLiveData

    /**
     * Always true, because isPagingEnabled never changes.
     */
    override fun isToolbarEnabled(): Boolean = isPagingEnabled

    companion object
}
