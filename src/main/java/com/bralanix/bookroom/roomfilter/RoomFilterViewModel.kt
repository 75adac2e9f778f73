/*
 * Holds the state of a room search filter screen and keeps a live count of matching rooms.
 * applyFilter seeds the filter bean and an optional start time, builds the start-time and duration
 * choice lists into LiveData, and then asks the room data provider for a count. setFacility,
 * setDuration, setAmenities and setStartTime each change the shared filter bean and its labels,
 * and call refreshResults again when isSubmit is true. refreshResults disposes any earlier request
 * before starting a new one, so only the latest count writes resultText and loading.
 * buildFilterSummary joins the current labels into one display line.
 */
package com.bralanix.bookroom.roomfilter

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.bookroom.R
import com.bralanix.bookroom.model.BookFacilityItem
import com.bralanix.bookroom.service.IRoomDataProvider
import com.bralanix.bookroom.service.createRoomDataProvider
import com.bralanix.bookroom.util.minutesToRoundedHours
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private const val TIME_FORMAT_24H = "HH:mm"

/**
 * @property durationOptions 预订时长选项列表
 * @property durationLabel 当选择时长为“任意”时，则为空
 */
class RoomFilterViewModel(
    application: Application
) : BaseActivityViewModel(application) {
    val context: Context = application.applicationContext
    override fun isLoadingEnabled(): Boolean = true
    override fun isToolbarEnabled(): Boolean = true

    /**
     * Hour values as strings in half-hour steps, such as "1.0" or "1.5". Index 0 holds the string
     * resource entry that loadTimeOptions adds before the loop.
     */
    private val durationOptions = MutableLiveData<List<String>>()
    val durationOptionsLive: LiveData<List<String>> = durationOptions

    private val startOptions = MutableLiveData<List<String>>()
    val startOptionsLive: LiveData<List<String>> = startOptions

    val searchEvent = MutableLiveData<ViewEvent<Boolean>>()
    val loading = MutableLiveData<Boolean>()

    val facilityEvent = MutableLiveData<ViewEvent<String>>()
    val amenitiesEvent = MutableLiveData<ViewEvent<String>>()
    val resultText = MutableLiveData<String>()

    var durationLabel: String? = null
        private set

    var filter: RoomFilterBean =
        RoomFilterBean()
        private set

    /**
     * Millis of an "HH:mm" time parsed on the formatter's base date. When it is null, the start
     * list begins at 00:00.
     */
    private var startTimeMillis: Long? = null
    private var facilityName: String? = null
    private var amenitiesLabel: String? = null
    private var searchDisposable: Disposable? = null

    private val timeFormat = SimpleDateFormat(TIME_FORMAT_24H, Locale.ENGLISH)
    private val roomDataProviderLazy = lazy { createRoomDataProvider() }

    private val roomDataProvider: IRoomDataProvider
        get() = roomDataProviderLazy.value

    /**
     * A null index falls back to 1. An entry that is missing or not numeric, such as the index 0
     * resource text, counts as 0.5 hours. The hours are then multiplied by 60, so "1.5" gives 90
     * and an out-of-range index gives 30.
     */
    private fun durationMinutesAt(index: Int?): Int {
        val duration = durationOptionsLive.value?.getOrNull(index ?: 1) ?: ""
        val durationInMinutes: Double = (duration.toDoubleOrNull()
            ?: 0.5) * TimeUnit.HOURS.toMinutes(1)
        return (durationInMinutes).toInt()
    }

    /**
     * 加载可选开始时间及时长列表
     */
    private fun loadTimeOptions() {
        val duration = ArrayList<String>()
        val times = ArrayList<String>()
        try {
            duration.add(context.getString(R.string.W))
            val startTimeInMillis = startTimeMillis ?: timeFormat.parse("00:00")?.time
            val endTimeInMillis = timeFormat.parse("24:00")?.time

            var durationInHours =
                minutesToRoundedHours(filter.minDuration, default = 0.0)

            if (startTimeInMillis != null && endTimeInMillis != null) {
                // Counts the 30-minute slots between start and end: 48 from 00:00, or 30 from
                // 09:00.
                val timeSize =
                    ((endTimeInMillis - startTimeInMillis) / TimeUnit.MINUTES.toMillis(30)).toInt()

                times.add(context.getString(R.string.X))

                for (index in 0 until timeSize) {
                    val timeOption =
                        startTimeInMillis + index * TimeUnit.MINUTES.toMillis(30)
                    if (timeOption < startTimeMillis ?: 0) {
                        continue
                    }
                    val timeOptionFormatted = timeFormat.format(Date(timeOption))
                    // 如果时间为24:00，则退出
                    if (timeOptionFormatted == "24:00") {
                        break
                    }
                    times.add(timeOptionFormatted)

                    // 时长选项从最小时长开始，且不超过可选时间范围
                    if ((0.5 * timeSize >= durationInHours)) {
                        duration.add("$durationInHours")
                        durationInHours += 0.5
                    }
                }
            }

            // Both lists are published only when nothing above threw. On any exception, the
            // earlier lists stay as they were.
            durationOptions.value = duration
            startOptions.value = times
        } catch (_: Throwable) {
        }
    }

    /**
     * Takes minutes as text, divides by 60 and appends a unit resource, so "90" becomes "1.5"
     * followed by the unit. Text that is not numeric makes toFloat throw.
     */
    fun formatDuration(duration: String): String =
        "${duration.toFloat() / TimeUnit.HOURS.toMinutes(1)} ${context.getString(R.string.s)}"

    /**
     * 拼接已选项
     */
    fun buildFilterSummary(): String {
        val builder = StringBuffer()
        filter.let {
            if (!TextUtils.isEmpty(it.start)) {
                builder.append(
                    "${context.getString(R.string.d0)}: ${it.start}"
                )
                builder.append(" | ")
            }

            if (!TextUtils.isEmpty(durationLabel)) {
                builder.append(
                    "${context.getString(R.string.q)}: $durationLabel"
                )
                builder.append(" | ")
            }
        }

        if (!TextUtils.isEmpty(facilityName)) {
            builder.append(facilityName)
            builder.append(" | ")
        }
        if (!TextUtils.isEmpty(amenitiesLabel)) {
            builder.append(amenitiesLabel)
            builder.append(" | ")
        }
        var result = builder.toString()
        // Removes the trailing three-character " | " separator. With nothing selected, the result
        // is an empty string.
        if (builder.length > 3) {
            result = builder.substring(0, builder.length - 3)
        }
        return result
    }

    /**
     * The given bean replaces filter by reference, so the setters later change the caller's
     * object. durationLabel is rebuilt from its minute value.
     */
    fun applyFilter(filter: RoomFilterBean?, startTime: String?) {
        resultText.value = context.getString(R.string.a0)
        loading.value = false

        // A null or empty start time keeps the earlier startTimeMillis.
        startTime?.takeIf { it.isNotEmpty() }?.let { startTimeMillis = timeFormat.parse(it)?.time }

        filter?.let {
            this.filter = it
            it.duration?.let { durations ->
                this.durationLabel = formatDuration(durations)
            }
        }
        loadTimeOptions()

        refreshResults()
    }

    fun cancelSearch() {
        // loading is set true only after a positive count, so searchEvent fires only when the last
        // count found rooms.
        if (loading.value == true) {
            searchEvent.value = ViewEvent(true)
        }
    }

    fun setFacility(facility: BookFacilityItem?, isSubmit: Boolean?) {
        facilityName = facility?.name
        // A null facility clears both capacity bounds.
        filter.capacityGteq = facility?.capacityGteq
        filter.capacityIteq = facility?.capacityIteq
        if (isSubmit == true) {
            refreshResults()
        }

        facilityEvent.value = ViewEvent(facilityName ?: "")
    }

    fun setDuration(durationSelected: String?, index: Int?, isSubmit: Boolean?) {
        // Index 0 is the placeholder option.
        if (index == 0) {
            this.durationLabel = null
            // duration为null时，代表为任意时间
            filter.duration = null
        } else {
            this.durationLabel = durationSelected
            // Stores minutes read from the options list, not durationSelected itself. With the
            // list [resource, "1.0", "1.5", "2.0"], index 3 stores "120".
            filter.duration = durationMinutesAt(index).toString()
        }

        if (isSubmit == true) {
            refreshResults()
        }
    }

    /**
     * @param items 设施列表
     * @param isSubmit 是否立即查询
     */
    fun setAmenities(items: List<BookFacilityItem>?, isSubmit: Boolean?) {
        val names = StringBuffer()
        val types = ArrayList<String>()
        // Null or empty items leave amenities as an empty list and the label as an empty string.
        items?.forEach {
            types.add(it.type)
            names.append(it.name).append(",")
        }

        // Drops the trailing comma left by the loop.
        this.amenitiesLabel = if (names.isNotEmpty()) {
            names.substring(0, names.length - 1)
        } else {
            names.toString()
        }

        filter.amenities = types

        if (isSubmit == true) {
            refreshResults()
        }
        // Posted whether or not a search was run.
        amenitiesEvent.value = ViewEvent(amenitiesLabel ?: "")
    }

    fun setStartTime(startTime: String?, index: Int?, isSubmit: Boolean?) {
        // Index 0 is the placeholder entry that loadTimeOptions adds first to the start list.
        if (index == 0) {
            // start为null时，代表为任意时间
            filter.start = null
        } else {
            filter.start = startTime
        }

        if (isSubmit == true) {
            refreshResults()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a count request that is still pending when the ViewModel is cleared.
        this.searchDisposable?.dispose()
    }

    fun refreshResults() {
        // Disposing the previous request first means a slower, older response cannot overwrite the
        // result of the current filter.
        searchDisposable?.dispose()
        searchDisposable = roomDataProvider.getRoomCount(filter, object : DataProviderCallback<Int?>(this) {
            override fun onErrorMessage(message: String?) {
                super.onErrorMessage(message)
                resultText.value = context.getString(R.string.p0)
                loading.value = false
            }

            override fun onSuccess(result: Int?) {
                super.onSuccess(result)
                // A null count is handled like zero.
                if ((result ?: 0) > 0) {
                    resultText.value = context.getString(R.string.R, result)
                    loading.value = true
                } else {
                    resultText.value = context.getString(R.string.a0)
                    loading.value = false
                }
            }

            // 无需显示loading view
            override fun showLoading() {
            }
        })
    }

    companion object
}
