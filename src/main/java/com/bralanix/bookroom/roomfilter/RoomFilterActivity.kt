/*
 * Runs a meeting-room filter screen with a start-time picker, a duration picker and a
 * capacity/amenity view. onCreate reads the incoming filter and hands it to the ViewModel, then
 * sets up listeners, then subscribes to it. The ViewModel's option lists fill the pickers, and a
 * saved filter's start and duration are reselected when those lists arrive. The picker listeners
 * share timeIndex and durationIndex so that start plus duration stays within 24 hours. A search
 * event returns the filter and a summary title to the caller, and user actions are reported to
 * analytics along the way.
 */
package com.bralanix.bookroom.roomfilter

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.RoomFilterMainBinding
import com.bralanix.foundation.GsonUtil
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean

@Route(path = "/bookroom/filter")
class RoomFilterActivity: BaseDataBindingActivity<RoomFilterMainBinding, RoomFilterViewModel>() {
    /**
     * Last accepted indexes into each picker's displayed values; index 0 is the "any" entry, and
     * the listeners set both to 0 together.
     */
    private var timeIndex = 0
    private var durationIndex = 0
    /**
     * Kept after loading so the option-list observers can reselect the saved start and duration
     * once the lists arrive.
     */
    private var filterBean: RoomFilterBean? = null

    override fun getLayoutId(): Int = R.layout.room_filter_main

    override fun initData() {
        binding.viewModel = viewModel
    }

    /** 读取初始筛选、绑定监听并订阅 ViewModel。 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before subscribeViewModel, because the observers read filterBean when restoring
        // picker selections.
        loadInitialFilter()
        bindListeners()
        subscribeViewModel()
    }

    /**
     * 读取 intent 中的 initialDate、filterBean 并交给 ViewModel；
     * 有 filterBean 时恢复容量区间与 amenities。
     */
    private fun loadInitialFilter() {
        val initialDate = intent.getStringExtra(EXTRA_INITIAL_DATE).orEmpty()
        // A missing extra gives null here, and applyFilter then receives null together with an
        // empty date string.
        filterBean = intent.getSerializableExtra(EXTRA_FILTER_BEAN) as RoomFilterBean?
        viewModel.applyFilter(filterBean, initialDate)
        filterBean?.let {
            // A missing lower bound becomes 0 and a missing upper bound becomes
            // DEFAULT_CAPACITY_UPPER, so capacityGteq 4 with no upper gives [4, 100].
            binding.bookFacility.applyFilters(
                intArrayOf(it.capacityGteq ?: 0, it.capacityIteq ?: DEFAULT_CAPACITY_UPPER),
                it.amenities
            )
        }
    }

    /** 工具栏右侧按钮重置筛选；两个选择器的滚动监听：值变化时经 24h 校验后更新索引与 ViewModel。 */
    private fun bindListeners() {
        toolBar?.apply {
            setRightText(getString(R.string.bookroom_reset))
            setRightTextColor(true)
            setRightBold(true)
            setCenterText(getString(R.string.space_book_rooms_title_filter))
            setRightOnClickListener {
                // Reset moves each picker to the value at its minValue, clears the facility
                // selections and asks the ViewModel to refresh results.
                binding.npTime.selectDisplayValue(binding.npTime.displayedValues[binding.npTime.minValue])
                binding.npDuration.selectDisplayValue(binding.npDuration.displayedValues[binding.npDuration.minValue])
                binding.bookFacility.clearSelections(true)
                viewModel.refreshResults()
            }
        }

        binding.npTime.setOnValueChangedListener { picker, oldVal, newVal ->
            runCatching {
                when {
                    // Choosing "any" start also forces the duration to "any", so neither picker
                    // keeps a concrete value alone.
                    newVal == 0 -> {
                        durationIndex = 0
                        timeIndex = 0
                        binding.npDuration.selectValue(durationIndex)
                    }
                    // Leaving "any" keeps the start just chosen and moves the duration picker to
                    // its first real slot.
                    oldVal == 0 && newVal > 0 -> {
                        timeIndex = newVal
                        durationIndex = 1
                        binding.npDuration.selectValue(durationIndex)
                    }
                    else -> {
                        // 时长+开始时间须 ≤24h，否则不更新索引；延迟后将选择器回到当前有效索引。
                        val durationHours = parseDurationHours(durationIndex)
                        val startHours = parseTimeHours(newVal)
                        // Example: newVal maps to "22:30" (22.5 hours) and the duration is "2",
                        // giving 24.5, so timeIndex keeps its old value.
                        if (durationHours != null && startHours != null && durationHours + startHours <= 24.0) {
                            timeIndex = newVal
                        }
                        // This restore runs after every ordinary scroll, so a rejected value snaps
                        // back after SNAP_RESTORE_DELAY_MS and an accepted one is simply
                        // reselected.
                        binding.npTime.postDelayed({ binding.npTime.selectValue(timeIndex) }, SNAP_RESTORE_DELAY_MS)
                    }
                }
                // Reports the kept index, not necessarily newVal; runCatching discards any
                // exception, such as an index outside displayedValues.
                viewModel.setStartTime(binding.npTime.displayedValues[timeIndex], timeIndex, false)
                trackTimeScroll()
            }
        }
        binding.npDuration.setOnValueChangedListener { picker, oldVal, newVal ->
            runCatching {
                when {
                    newVal == 0 -> {
                        durationIndex = 0
                        timeIndex = 0
                        binding.npTime.selectValue(timeIndex)
                    }
                    // Mirrors the start picker: leaving "any" duration keeps the chosen duration
                    // and moves the start picker to its first real slot.
                    oldVal == 0 && newVal > 0 -> {
                        timeIndex = 1
                        durationIndex = newVal
                        binding.npTime.selectValue(timeIndex)
                    }
                    else -> {
                        val durationHours = parseDurationHours(newVal)
                        val startHours = parseTimeHours(timeIndex)
                        // Example: the current start "20:00" gives 20.0 and a duration of "5"
                        // gives 25.0, so durationIndex stays unchanged and the picker snaps back.
                        if (durationHours != null && startHours != null && durationHours + startHours <= 24.0) {
                            durationIndex = newVal
                        }
                        binding.npDuration.postDelayed({ binding.npDuration.selectValue(durationIndex) }, SNAP_RESTORE_DELAY_MS)
                    }
                }
                viewModel.setDuration(binding.npDuration.displayedValues[durationIndex], durationIndex, false)
                trackTimeScroll()
            }
        }
    }

    /** 选时/选时长滚动后上报 scroll 事件（当前 start/duration 文案）。 */
    private fun trackTimeScroll() {
        // When the ViewModel has no start or duration label, the localized "any" strings are sent
        // instead.
        val props = hashMapOf(
            "start" to (viewModel.filter.start ?: getString(R.string.space_book_rooms_filter_anytime)),
            "duration" to (viewModel.durationLabel ?: getString(R.string.space_book_rooms_filter_any_duration))
        )
        trackFilterEvent("scroll", "time", GsonUtil.getInstance().toJsonTree(props).toString())
    }

    /** 订阅 LiveData：时长列表、时刻列表、搜索完成、配套/容量埋点。 */
    private fun subscribeViewModel() {
        viewModel.durationOptionsLive.observe(this) { items ->
            binding.npDuration.setDisplayedItems(items.toMutableList(), getString(R.string.bookroom_hrs))
            // The saved duration is converted with formatDuration to match the displayed text, and
            // durationIndex is then read back from the picker's value.
            filterBean?.duration?.let { currentDuration ->
                binding.npDuration.setCurrentDisplayValue(viewModel.formatDuration(currentDuration))
                durationIndex = binding.npDuration.value
            }
        }
        viewModel.startOptionsLive.observe(this) { items ->
            binding.npTime.setDisplayedItems(items.toMutableList())
            filterBean?.start?.let { binding.npTime.setCurrentDisplayValue(it) }
            // Unlike the duration, timeIndex is resynced from the picker even when no start was
            // saved.
            timeIndex = binding.npTime.value
        }
        // The summary is built before finishing, and the "done" click is tracked after the result
        // is set.
        viewModel.searchEvent.observe(this) {
            val title = viewModel.buildFilterSummary()
            val result = Bundle().apply {
                putSerializable("filterBean", viewModel.filter)
                putString("filterTitle", title)
            }
            // The caller reads the keys "filterBean" and "filterTitle".
            finishWithResult(result, RESULT_OK)
            trackFilterEvent("click", "done")
        }
        viewModel.amenitiesEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                trackFilterEvent("click", "amenity", GsonUtil.getInstance().toJsonTree(hashMapOf("amenity" to it)).toString())
            }
        }
        viewModel.facilityEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                trackFilterEvent("click", "capacity", GsonUtil.getInstance().toJsonTree(hashMapOf("capacity" to it)).toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so returning to this screen logs another screen view.
        AnalyticsUtil.trackScreenEvent("screen_view", hashMapOf("screen_name" to SCREEN_NAME))
    }

    /** 将 startOptions 第 index 项（如 "08:30"）转为小时数（8.5），供滚动时校验时长+开始时间是否 ≤24h。 */
    private fun parseTimeHours(index: Int): Double? = viewModel.startOptionsLive.value?.getOrNull(index)?.replace(":", ".")?.replace("30", "5")?.toDoubleOrNull()

    /** 从 durationOptions 中取第 index 项解析为小时数，与 parseTimeHours 一起用于 24h 校验。 */
    private fun parseDurationHours(index: Int): Double? = viewModel.durationOptionsLive.value?.getOrNull(index)?.toDoubleOrNull()

    /**
     * 上报筛选页内用户操作事件；固定 feature=book_rooms、screen_name=meeting_room_filter。
     * @param action 事件类型（scroll/click 等）
     * @param obj 操作对象（time/done/amenity/capacity 等）
     * @param add_properties 额外属性 JSON，可 null
     */
    private fun trackFilterEvent(action: String, obj: String, add_properties: String? = null) {
        // The fixed keys are always sent, and add_properties is added only when a value is passed.
        AnalyticsUtil.trackEvent(
            action,
            hashMapOf("feature" to "book_rooms", "object" to obj, "screen_name" to SCREEN_NAME).apply {
                add_properties?.let { put("add_properties", it) }
            }
        )
    }

    private companion object {
        const val EXTRA_FILTER_BEAN = "filterBean"
        const val EXTRA_INITIAL_DATE = "initialDate"
        /**
         * Upper capacity bound used when the incoming filter has none.
         */
        const val DEFAULT_CAPACITY_UPPER = 100
        /**
         * Delay before a picker is moved back to its current accepted index after a scroll.
         */
        const val SNAP_RESTORE_DELAY_MS = 500L
        const val SCREEN_NAME = "meeting_room_filter"
    }
}
