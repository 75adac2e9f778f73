/*
 * Shows the meeting rooms that can be booked for a chosen date and location, with a horizontally
 * scrollable time bar in each row, and keeps its state in BookRoomViewModel. The toolbar title
 * opens a location picker (request code 2) and the filter event opens a filter screen (request
 * code 3); onActivityResult feeds their results back into the view model. The date strip and the
 * date dialog both go through updateDate, and the observers redraw the strip.
 * viewModel.timeBarScrollX is the one offset that all time bars share; while it is -1 it is worked
 * out from viewModel.startTime. Tapping a room or a time slot opens the reserve screen with the
 * filter values.
 */
package com.bralanix.bookroom.roomlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.joinStrings
import com.bralanix.bookroom.BR
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.AdapterRoomItemBinding
import com.bralanix.bookroom.databinding.BookRoomMainBinding
import com.bralanix.bookroom.model.BookRoomLocationInfo
import com.bralanix.bookroom.model.RoomItem
import com.bralanix.bookroom.util.clampStartTime
import com.bralanix.bookroom.util.saveCachedLocation
import com.bralanix.bookroom.widget.SyncHorizontalScrollView
import com.bralanix.foundation.GsonUtil
import com.bralanix.serviceapi.bean.bookroom.CacheLocationBean
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean
import com.bralanix.widgets.dialog.DatePickerMeetingDialog
import com.bralanix.widgets.numberpicker.WeekDateItem
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.dp2px

@Route(path = "/bookroom/main")
class BookRoomActivity : BaseDataBindingActivity<BookRoomMainBinding, BookRoomViewModel>() {
    /**
     * Placeholder screen built over the list adapter in initRoomListRecyclerView, with real
     * content shown through showOriginal when loadingState emits true.
     */
    private var skeletonScreen: SkeletonScreen? = null

    override fun getLayoutId(): Int = R.layout.book_room_main

    override fun initData() {
        binding.viewModel = viewModel
    }

    /**
     * initialize runs before the views are set up, because the date strip and list read the view
     * model's date and rooms as they are built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initialize(intent?.extras)

        // Keeps the bold centred title from running under the toolbar's side items by capping it
        // at screen width less 96dp.
        val maxWidth = DeviceUtil.getScreenWidth(this) - dp2px(96F)
        toolBar?.run {
            setCenterBold(true)
            setCenterTextMaxWidth(maxWidth)
            setCenterOnClickListener {
                // Without location info yet, the title click does nothing.
                viewModel.locationInfoLiveData.value?.also { model ->
                    val bundle = Bundle().apply {
                        putString("countryCode", model.cityId)
                        putString("countryName", model.cityName)
                        putStringArrayList("locationIds", model.locationIds)
                    }
                    // Request code 2 sends the result to the location branch of onActivityResult.
                    Navigator.open(
                        self,
                        "/location/city",
                        bundle,
                        requestCode = 2
                    )
                    val locationIds: String? = viewModel.locationInfoLiveData.value?.locationIds?.joinStrings(",")
                    trackEvent("click", "location", selectedLocationIds = locationIds)
                }
            }
        }

        initDatePicker()
        initRoomListRecyclerView()
        initObservers()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Rooms are reloaded only when the new intent is marked as coming back from the
        // reservation detail route; other new intents change nothing.
        if (intent?.getStringExtra("reservationOrigin") == "/bookroom/roomreserve/detail") {
            viewModel.reloadRooms()
        }
    }

    private fun initDatePicker() {
        // Current time in the meeting time zone, passed to the strip alongside the week's dates.
        val currentDate = DateUtil.currentMillisIn(DateUtil.getMeetingTimeZone())

        binding.roomListDatepicker.run {
            addDateItems(
                viewModel.getWeekDates(viewModel.getDateOrToday()),
                currentDate
            ) { view ->
                trackEvent("click", "date")
                // a date item was clicked
                binding.roomListDatepicker.apply {
                    // The cast throws if the strip ever passes a view that is not a WeekDateItem.
                    val dateItem = view as WeekDateItem
                    selectItem(dateItem)
                    viewModel.updateDate(dateItem.dateStr)
                }
            }

            setOnCalendarClickListener {
                trackEvent("click", "calendar")
                // open picker
                showDatePicker()
            }
        }
    }

    private fun showDatePicker() {
        // The first three entries of the selected date set the dialog's starting position; today's
        // split date is passed whole.
        val currentCalendar: IntArray = viewModel.dateUtil.splitDate(viewModel.getDateOrToday())
        val todayCalendar: IntArray = viewModel.dateUtil.splitDate(viewModel.dateUtil.formatTodayInMeetingZone())
        val dialog = DatePickerMeetingDialog(
            self, currentCalendar[0], currentCalendar[1],
            currentCalendar[2], todayCalendar, true, 0F, 0F
        ) { date, _, _, _, _, _, _, _ ->
            if (date.size > 2) {
                // Builds a zero-padded yyyy-MM-dd string: month 3 and day 7 become 03 and 07,
                // while values of 10 and up are appended as they are.
                val dateString = StringBuffer().run {
                    append(date[0].toString())
                    append("-")
                    if (date[1] < 10) {
                        append("0")
                    }
                    append(date[1])
                    append("-")
                    if (date[2] < 10) {
                        append("0")
                    }
                    append(date[2])
                }.toString()

                // The view model is updated first, then the week strip is rebuilt around the
                // picked date, which may lie outside the week shown now.
                viewModel.updateDate(dateString)
                updateSelectedDate(dateString)
                binding.roomListDatepicker.scheduleScrollReset()
            }
        }
        dialog.initViews()
        dialog.initPickers()
        dialog.show()
    }

    private fun initRoomListRecyclerView() {
        // Seeded with a new mutable copy of the current room list; BR.item is the binding variable
        // each row's item is written to.
        val adapter = object : AbstractAdapter<RoomItem>(
            viewModel.roomItemsLiveData.value?.toMutableList(),
            BR.item,
            { R.layout.adapter_room_item }
        ) {
            // A row coming back on screen takes the shared offset, since onScrolled only moves
            // rows that were attached at the time.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                super.onViewAttachedToWindow(holder)
                (holder as? DataBindingViewHolder)?.let { it.binding as AdapterRoomItemBinding }?.run {
                    setupScrollView(this)
                    scrollViewHor.scrollTo(viewModel.timeBarScrollX, 0)
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): AbstractAdapter.DataBindingViewHolder {
                val viewHolder = super.onCreateViewHolder(parent, viewType)
                val binding = viewHolder.binding as AdapterRoomItemBinding
                binding.scrollViewHor.setOnScrollStateChangedListener(object :
                    SyncHorizontalScrollView.ScrollViewListener {
                    override fun onTouchUp() {
                        trackEvent("scroll", "scroll_time_bar")
                    }

                    // keeps the time bars of all visible rows at the same offset
                    override fun onScrolled(scrollX: Int, scrollY: Int) {
                        // Children without a scroll_view_hor view give null and are skipped, so
                        // only room rows are moved.
                        val childCount = this@BookRoomActivity.binding.recyclerView.childCount
                        for (i in 0 until childCount) {
                            val scrollView = this@BookRoomActivity.binding.recyclerView.getChildAt(i)
                                .findViewById<SyncHorizontalScrollView>(R.id.scroll_view_hor)
                            scrollView?.let {
                                it.scrollTo(scrollX, scrollY)
                                // Storing the offset lets rows bound later open at the same
                                // position.
                                viewModel.timeBarScrollX = scrollX
                            }
                        }
                    }

                })
                // After the time layout refreshes, the offset is worked out again if still -1 and
                // then reapplied.
                binding.layoutBookTime.setOnRefreshLayoutListener {
                    setupScrollView(binding)
                    binding.scrollViewHor.scrollTo(viewModel.timeBarScrollX, 0)
                }

                return viewHolder
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                (holder as? DataBindingViewHolder)?.let { it.binding as AdapterRoomItemBinding }?.run {

                    // setupScrollView runs before scrollTo so that a -1 offset is replaced by the
                    // real one first.
                    setupScrollView(this)
                    scrollViewHor.scrollTo(viewModel.timeBarScrollX, 0)

                    // An analytics event is sent on each bind; the room id is read null-safely
                    // from getItems at this position.
                    trackEvent(
                        "scroll",
                        "meeting_room_list",
                        selectedRoomNo = getItems()?.get(position)?.roomId
                    )

                    // Set again on each bind so that a recycled holder reports the item it now
                    // shows.
                    item?.setListener(object : RoomItem.RoomItemListener {
                        override fun onRoomItemChanged(item: RoomItem) {
                            // A scrollOffset of -1 is passed for a tap on the room itself rather
                            // than on a time slot.
                            this@BookRoomActivity.navigateToReserve(item, scrollOffset = -1)
                            trackEvent(
                                "click", "room", hasAppliedFilter =
                                viewModel.filterActiveLiveData.value
                            )
                        }
                    })
                    layoutBookTime.setOnItemClickListener { startTime ->
                        item?.let { roomItem ->
                            this@BookRoomActivity.navigateToReserve(roomItem, startTime, viewModel.timeBarScrollX)
                            trackEvent(
                                "click", "time_bar",
                                hasAppliedFilter = viewModel.filterActiveLiveData.value
                            )
                        }
                    }
                }

            }

            // Only the first call computes the offset, from viewModel.startTime through
            // getTimeOffset; later calls keep the stored value until it is -1 again.
            fun setupScrollView(binding: AdapterRoomItemBinding) {
                if (viewModel.timeBarScrollX == -1)
                    viewModel.timeBarScrollX = binding.layoutBookTime.getTimeOffset(viewModel.startTime)
            }
        }

        binding.recyclerView.run {
            // The adapter is wrapped in LRecyclerViewAdapter; load-more is disabled, though a
            // load-more listener is still registered below.
            setAdapter(LRecyclerViewAdapter(adapter))
            setLoadMoreEnabled(false)
            setLayoutManager(LinearLayoutManager(context))

            // Ten non-shimmering placeholder rows from the skeleton layout stand in for the list
            // until loading reports true.
            skeletonScreen = Skeleton.bind(this).setAdapter(this.adapter as LRecyclerViewAdapter)
                .setShimmer(false)
                .setShimmerAngle(20)
                .setFreezeLayout(false)
                .setShimmerDuration(1200)
                .setItemCount(10)
                .setLayoutId(R.layout.adapter_room_item_skeleton)
                .build()

            // Refresh and load-more both ask the view model for the page number the list supplies.
            setRefreshAction({ currentPage ->
                viewModel.loadRoomPage(currentPage)
            })

            setLoadMoreListener {
                viewModel.loadRoomPage(it)
            }
        }
    }

    private fun initObservers() {
        viewModel.locationInfoLiveData.observe(this, Observer {
            // Falls back to the choose-a-location string when there is no info or no showName.
            toolBar?.setCenterTextAndDrawable(it?.showName ?: getString(R.string.space_choose_a_location), R.drawable.ic_arrow_down)
        })

        viewModel.loadingState.observe(this, Observer {
            // Only true is acted on; false or null leaves the skeleton as it is.
            if (it == true) {
                skeletonScreen?.showOriginal()
            }
        })

        viewModel.dateLiveData.observe(this, Observer { updateSelectedDate(it) })

        // Each dialog event opens the filter screen with the current filter and a start date
        // clamped by clampStartTime against dayStartTime.
        viewModel.dialogEvent.observe(this, Observer {
            val filterBean = viewModel.filter
            val bundle = Bundle().apply {
                putSerializable("filterBean", filterBean)
                putString(
                    "initialDate",
                    clampStartTime(filterBean.getDate(), viewModel.dayStartTime)
                )
            }
            Navigator.open(
                self,
                "/bookroom/filter",
                bundle,
                requestCode = 3
            )

            trackEvent("click", "filter")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            2 -> {
                // A returned location replaces the live data, is applied to the view model,
                // reloads rooms for the strip's start date and is saved as the cached location.
                data?.getParcelableExtra<CacheLocationBean>("locationInfo")?.run {
                    viewModel.locationInfoLiveData.value = BookRoomLocationInfo.fromCacheLocation(this)
                    viewModel.locationInfoLiveData.value?.let {
                        viewModel.applyLocationInfo(it)
                    }
                    viewModel.onDateChanged(binding.roomListDatepicker.startDate)
                    saveCachedLocation(this)
                }
            }
            3 -> {
                // The cast throws if the extra holds some other type; a null or empty filterTitle
                // resets the filter, otherwise a non-null bean is applied with its title.
                val filterBean = data?.extras?.getSerializable("filterBean") as RoomFilterBean?
                val filterTitle: String? = data?.extras?.getString("filterTitle")

                if (TextUtils.isEmpty(filterTitle)) {
                    viewModel.resetFilter()
                } else {

                    if (filterBean != null)
                        viewModel.applyFilter(filterBean, filterTitle ?: "")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads rooms for the selected date or today each time the screen resumes; on return
        // from the location or filter screen this follows onActivityResult.
        viewModel.onDateChanged(viewModel.getDateOrToday())

        AnalyticsUtil.trackScreenEvent("screen_view", hashMapOf("screen_name" to "meeting_room_list"))
    }

    /**
     * A null date is ignored; the strip shows the week of the given date, but the highlighted day
     * is taken from getDateOrToday.
     */
    private fun updateSelectedDate(dateString: String?) {
        dateString?.run {
            val currentDate = viewModel.dateUtil.currentMillisIn(viewModel.dateUtil.getMeetingTimeZone())
            binding.roomListDatepicker.updateDates(
                viewModel.getWeekDates(this),
                currentDate
            )
            binding.roomListDatepicker.selectDate(viewModel.getDateOrToday())
        }
    }

    /**
     * The start time is the tapped slot if given, else the filter's start, else the filter date
     * clamped to dayStartTime; duration is the filter's value or the view model's minimum in
     * minutes; roomLength carries scrollOffset, which is -1 for a room tap.
     */
    private fun navigateToReserve(roomItem: RoomItem, startTime: String? = null, scrollOffset: Int) {
        val bookInfo = viewModel.filter

        val bundle = Bundle().apply {
            putString("roomDate", bookInfo.getDate())
            putString("roomId", roomItem.roomId)
            putInt("roomLength", scrollOffset)
            putString(
                "roomSelectStart",
                startTime ?: (bookInfo.getStart()
                    ?: clampStartTime(bookInfo.getDate(), viewModel.dayStartTime))
            )
            putInt("bundle_room_select_duration",
                bookInfo.getDuration()?.toInt() ?: viewModel.getMinDurationMinutes())
            putString(
                "reservationOrigin", "/bookroom/reserve"
            )
        }

        Navigator.open(
            self,
            "/bookroom/reserve",
            bundle
        )
    }

    /**
     * Sends an analytics event with fixed feature and screen names; selectedLocationIds overwrites
     * item_id if a room number was also given, and the filter flag is stored as a JSON string such
     * as {"filter":"yes"}.
     */
    fun trackEvent(
        event: String, objectName: String,
        selectedRoomNo: String? = null, selectedLocationIds: String? = null,
        hasAppliedFilter: Boolean? = null
    ) {
        val properties: HashMap<String, String> = hashMapOf(
            "feature" to "book_rooms",
            "object" to objectName,
            "screen_name" to "meeting_room_list"
        )
        selectedRoomNo?.let { properties["item_id"] = it }
        selectedLocationIds?.let { properties["item_id"] = it }
        hasAppliedFilter?.let {
            properties["add_properties"] = GsonUtil.getInstance().toJsonTree(hashMapOf(
                "filter" to if (it) "yes" else "no"
            )).toString()
        }

        AnalyticsUtil.trackEvent(event, properties)
    }
}
