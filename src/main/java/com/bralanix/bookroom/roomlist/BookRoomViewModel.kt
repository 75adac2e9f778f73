/*
 * Drives a meeting-room list screen by keeping one RoomFilterBean (date, location, optional
 * criteria), asking IRoomDataProvider for pages of rooms and publishing results and screen state
 * through LiveData. initialize must run first: it marks the filter inactive, resolves a location,
 * copies its ids, city and opening hours into the filter, and sets today's date and a start time.
 * applyFilter, resetFilter, updateDate and onDateChanged change the filter and then call
 * reloadRooms, which returns to page 1 with the loading indicator shown. loadRoomPage sends the
 * request to searchRooms while a filter is active and to fetchRooms otherwise.
 */
package com.bralanix.bookroom.roomlist

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.DialogAndroidViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.DateUtilInterface
import com.bralanix.appkit.utils.joinStrings
import com.bralanix.bookroom.R
import com.bralanix.bookroom.model.BookRoomLocationInfo
import com.bralanix.bookroom.model.RoomItem
import com.bralanix.bookroom.service.IRoomDataProvider
import com.bralanix.bookroom.service.RoomDataProviderImpl
import com.bralanix.bookroom.util.clampStartTime
import com.bralanix.bookroom.util.getCachedLocation
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.bookroom.CacheLocationBean
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean
import java.text.ParseException
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class BookRoomViewModel(app: Application) : DialogAndroidViewModel(app) {

    override fun isToolbarEnabled(): Boolean = true
    override fun isLoadingEnabled(): Boolean = true

    private val appContext: Context = app.applicationContext
    var dateUtil: DateUtilInterface = DateUtil
        private set
    val locationInfoLiveData = MutableLiveData<BookRoomLocationInfo>()

    val dialogEvent = MutableLiveData<ViewEvent<Boolean>>()
    var filter = RoomFilterBean()
        private set

    /**
     * Persisted through the Preference delegate, defaulting to the device zone id; applyLocation
     * overwrites it only when the cache or saved state supplies a timezone.
     */
    var meetingSpaceTimeZone: String by Preference(
        "meeting_space_timezone",
        TimeZone.getDefault().id
    )
    var spaceTimeZoneFactor: String by Preference("space_timezone_factor", "")
    /**
     * Cleared in initialize, so onDateChanged takes its zone-switch branch only after something
     * else stores a non-empty value here that differs from meetingSpaceTimeZone.
     */
    var lastSpaceTimeZone: String by Preference("last_space_timezone", "")
    val loadingState = MutableLiveData<Boolean>()
    val dateLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<Boolean>()

    val roomItemsLiveData = MutableLiveData<List<RoomItem>>()
    val filterActiveLiveData = MutableLiveData<Boolean>()
    private val clearedLiveData = MutableLiveData<Boolean>()
    val emptyLiveData = MutableLiveData<Boolean>()
    val titleLiveData = MutableLiveData<String>()

    val pageLiveData = MutableLiveData<Int>()
    /**
     * Set back to -1 whenever setStartDate accepts a new start; not otherwise read in this class.
     */
    var pageIndex: Int = -1

    var startTime: String? = null
        private set
    /** The time bar's horizontal scroll, shared by all rows; -1 until the first row is laid out. */
    var timeBarScrollX = -1

    /**
     * Default opening hours, replaced by applyLocationInfo from the location's open and close
     * times.
     */
    var dayStartTime = "08:00"
        private set
    private var dayEndTime = "24:00"

    private val roomDataProvider: IRoomDataProvider by lazy {
        RoomDataProviderImpl()
    }

    init {
        resetPage()
    }

    /**
     * Null or empty input is ignored, so the previous startTime and pageIndex are kept.
     */
    private fun setStartDate(start: String?) {
        if (!TextUtils.isEmpty(start)) {
            pageIndex = -1
            startTime = start
        }
    }

    //Load room event
    private fun loadRoomsPaged(page: Int, loading: Boolean) {
        emptyLiveData.value = false
        // The page number travels inside the filter for searchRooms, unlike fetchRooms, which
        // takes it as an argument.
        filter.setPage(page)
        roomDataProvider.searchRooms(filter, object : DataProviderCallback<ArrayList<RoomItem>?>(this) {
            override fun onSuccess(data: ArrayList<RoomItem>?) {
                super.onSuccess(data)
                roomItemsLiveData.value = data
                // The empty flag is set only for page 1 and only while a filter is active; a null
                // result sets it to null rather than true.
                if (filterActiveLiveData.value == true) {
                    if (page == 1) {
                        emptyLiveData.value = data?.isEmpty()
                    }
                }
                // Set on both success and error.
                loadingState.value = true
            }

            override fun onErrorMessage(errorMessage: String?) {
                super.onErrorMessage(errorMessage)
                loadingState.value = true
                errorLiveData.value = true
            }

            // Suppresses the base class loading indicator unless the caller asked for it;
            // reloadRooms passes true, later pages default to false.
            override fun showLoading() {
                if (loading)
                    super.showLoading()
            }

        })
    }

    /**
     * Sources are tried in order: cached location, then the "locationInfo" parcelable in saved
     * state, then the stored preference JSON. The preference is read only when there is no saved
     * state, so a bundle lacking "locationInfo" skips it. Only the first two sources update
     * meetingSpaceTimeZone.
     */
    private fun applyLocation(savedInstanceState: Bundle?) {
        val cached: CacheLocationBean? = getCachedLocation()
        if (cached != null) {
            locationInfoLiveData.value = BookRoomLocationInfo.fromCacheLocation(cached)
            meetingSpaceTimeZone = cached.timezone.toString()
        } else if (savedInstanceState != null) {
            val locationInfo: LocationInfoBean? =
                savedInstanceState.getParcelable("locationInfo")
            if (locationInfo != null) {
                locationInfoLiveData.value = BookRoomLocationInfo.fromLocationInfoBean(locationInfo)
                meetingSpaceTimeZone = locationInfo.timezone
            }
        } else {
            val preLocation: String by Preference("preferenceLocation", "")
            if (!TextUtils.isEmpty(preLocation)) {
                val location = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)
                locationInfoLiveData.value = BookRoomLocationInfo.fromLocationBean(location)
            }
        }
        // Falls back to a location carrying only a default display name, so the value is non-null
        // and applyLocationInfo below always runs.
        if (locationInfoLiveData.value == null) {
            locationInfoLiveData.value =
                BookRoomLocationInfo.Builder()
                    .setShowName(appContext.getString(R.string.book_room_default_location))
                    .build()
        }
        locationInfoLiveData.value?.let {
            applyLocationInfo(it)
        }
    }

    private fun loadRooms(page: Int, loading: Boolean) {
        emptyLiveData.value = false
        // Location ids are sent comma-joined, or null when the filter has none.
        roomDataProvider.fetchRooms(
            filter.getDate(),
            filter.cityId,
            filter.locationIds?.run {
                this.joinStrings(",")
            },
            page, object : DataProviderCallback<ArrayList<RoomItem>?>(this) {
                override fun onSuccess(data: ArrayList<RoomItem>?) {
                    super.onSuccess(data)
                    roomItemsLiveData.value = data
                    // Unlike loadRoomsPaged, the empty flag is set for page 1 regardless of filter
                    // state.
                    if (page == 1) {
                        emptyLiveData.value = data?.isEmpty()
                    }
                    loadingState.value = true
                }

                override fun onErrorMessage(errorMessage: String?) {
                    super.onErrorMessage(errorMessage)
                    loadingState.value = true
                    errorLiveData.value = true
                }

                override fun showLoading() {
                    if (loading)
                        super.showLoading()
                }

            })
    }

    private fun resetPage() {
        pageLiveData.value = 1
    }

    fun loadRoomPage(page: Int, loading: Boolean = false) {
        if (filterActiveLiveData.value == true) {
            loadRoomsPaged(page, loading)
        } else {
            loadRooms(page, loading)
        }
    }

    fun applyFilter(
        filterBean: RoomFilterBean,
        showTitle: String
    ) {
        // Must be set before reloadRooms so that loadRoomPage routes to searchRooms.
        filterActiveLiveData.value = true
        // Replaces the whole filter, so date and location now come from filterBean, not from the
        // previous filter.
        filter = filterBean
        titleLiveData.value = showTitle
        setStartDate(filter.getStart())
        reloadRooms()
    }

    fun reloadRooms() {
        resetPage()
        loadRoomPage(1, true)
    }

    fun getDateOrToday(): String {
        val date = filter.getDate()
        // Both null and empty dates yield today in the meeting zone.
        return if (TextUtils.isEmpty(date)) dateUtil.formatTodayInMeetingZone() else date ?: dateUtil.formatTodayInMeetingZone()
    }

    fun loadMinDuration() {
        val minDuration = filter.getMinDuration()
        // Fetches only when no minimum duration is stored yet. On error it stores null, so a later
        // call fetches again, and the empty showLoading keeps this request silent.
        if (minDuration.isNullOrEmpty()) {
            roomDataProvider.fetchMinDuration(object : DataProviderCallback<String?>(this) {
                override fun onSuccess(data: String?) {
                    super.onSuccess(data)
                    filter.setMinDuration(data)
                }

                override fun onErrorMessage(errorMessage: String?) {
                    super.onErrorMessage(errorMessage)
                    filter.setMinDuration(null)
                }

                override fun showLoading() {
                }

            })
        }
    }

    fun getMinDurationMinutes(): Int {
        // Evaluates to 1 × 60 × 0.5 = 30 minutes.
        val defaultDuration = (1 * TimeUnit.HOURS.toMinutes(1) * 0.5f).toInt()
        return kotlin.runCatching {
            // A non-numeric value such as "abc" makes toInt throw, runCatching captures it,
            // getOrNull returns null and the result is 30.
            filter.getMinDuration()?.toInt() ?: defaultDuration
        }.onFailure { defaultDuration }.getOrNull() ?: defaultDuration
    }

    /**
     * Returns the start date plus the six following days, seven strings, formatted with the same
     * format used for parsing. Calendar.add carries over month and year ends, and an unparsable
     * start returns an empty list.
     */
    fun getWeekDates(startDate: String): ArrayList<String> {
        val weekDates = ArrayList<String>()
        val sdf = dateUtil.createDefaultDateFormat()
        val calendar = Calendar.getInstance()
        try {
            calendar.time = sdf.parse(startDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return weekDates
        }

        weekDates.add(sdf.format(calendar.timeInMillis))
        var i = 7
        while (i > 1) {
            // get dates of other days
            calendar.add(Calendar.DATE, 1)
            val currentDate = sdf.format(calendar.timeInMillis)
            // add to dates
            weekDates.add(currentDate)
            i -= 1
        }
        return weekDates
    }

    /**
     * Acts as a toggle: while a filter is active, a click clears it; otherwise it emits a one-shot
     * event asking the view to show the filter dialog.
     */
    fun onFilterClick() {
        if (filterActiveLiveData.value == true) {
            resetFilter()
        } else {
            dialogEvent.value = ViewEvent(true)
        }
    }

    fun onDateChanged(date: String?) {
        var tempDate: String? = date
        // When the stored last zone differs from the current meeting zone, the passed date is
        // discarded, today in the meeting zone is used, and the filter is cleared. resetFilter
        // does the reload.
        if (lastSpaceTimeZone.isNotEmpty() && lastSpaceTimeZone != meetingSpaceTimeZone) {
            tempDate = dateUtil.formatTodayInMeetingZone()
            filter.setDate(tempDate)
            setStartDate(clampStartTime(tempDate, dayStartTime))
            resetFilter()
        } else {
            updateDate(tempDate)
        }
        // Publishes the date actually applied, which may differ from the argument.
        dateLiveData.value = tempDate
    }

    fun updateDate(date: String?) {
        filter.setDate(date)
        // With no active filter, the start comes from clampStartTime of the date and the day's
        // opening time. While a filter is active, or if the flag is still null, the filter's own
        // start is kept.
        setStartDate(
            if (filterActiveLiveData.value == false)
                clampStartTime(
                    filter.getDate(),
                    dayStartTime
                ) else filter.getStart()
        )
        reloadRooms()
    }

    fun initialize(savedInstanceState: Bundle?) {
        filterActiveLiveData.value = false
        titleLiveData.value = appContext.getString(R.string.book_room_title)
        applyLocation(savedInstanceState)
        // Written on every initialize, together with clearing lastSpaceTimeZone.
        spaceTimeZoneFactor = "factor_space_room"
        lastSpaceTimeZone = ""
        filter.setDate(dateUtil.formatTodayInMeetingZone())
        // Assigned directly rather than through setStartDate, so pageIndex is left unchanged.
        startTime = clampStartTime(filter.getDate(), dayStartTime)
    }

    /**
     * Clears only duration, capacity bounds, amenities and start; date and location stay, and the
     * list reloads through fetchRooms because the flag is cleared first.
     */
    fun resetFilter() {
        filterActiveLiveData.value = false
        clearedLiveData.value = true
        filter.setDuration(null)
        filter.setCapacityGteq(null)
        filter.setCapacityIteq(null)
        filter.setAmenities(ArrayList())
        filter.setStart(null)
        titleLiveData.value = appContext.getString(R.string.book_room_title)
        reloadRooms()
    }

    /**
     * City id is sent only when there are no location ids. For example, empty ids send the
     * location's city, while ids ["a"] send a null city.
     */
    fun applyLocationInfo(bookRoomLocation: BookRoomLocationInfo) {
        filter.setLocationIds(bookRoomLocation.locationIds)
        var cityId: String? = null
        if (filter.locationIds.isNullOrEmpty()) {
            cityId = bookRoomLocation.cityId
        }
        filter.setCityId(cityId)
        // Missing open or close times fall back to 08:00 and 24:00.
        dayStartTime = bookRoomLocation.openTime ?: "08:00"
        dayEndTime = bookRoomLocation.closeTime ?: "24:00"
    }

    companion object

}
