/*
 * Shows the user's bookings for one month, with a horizontal row of tag filters, a "myself"
 * checkbox and a month picker. observeViewModel builds both lists, loads the current month and
 * observes the view model's filter and booking lists, which feed updateTags and updateBookings.
 * Tag selection and the myself toggle re-filter the loaded data, while picking a month goes
 * through setYearMonth and refreshBookings to loadMonth. currentYearMonth is the shared state read
 * by refreshBookings and by pull-to-refresh, so it must be updated before either runs.
 */
package com.bralanix.calendar.bookinglist

import android.graphics.Rect
import android.view.View
import android.widget.CheckedTextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.getLanguage
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.calendar.R
import com.bralanix.calendar.bookinglist.adapter.CalendarTagFilterAdapter
import com.bralanix.calendar.bookinglist.adapter.MyBookingAdapter
import com.bralanix.calendar.databinding.ActivityBookingListBinding
import com.bralanix.calendar.model.BookingItemModel
import com.bralanix.calendar.model.CalendarDateFilterModel
import com.bralanix.foundation.DateUtil
import com.bralanix.widgets.dialog.DatePickerMeetingDialog

import java.util.Calendar
import java.util.Date

/**
 * Registered with ARouter under this path so other modules can open the screen by route string.
 */
@Route(path = "/mybooking/main")
class MyBookingListActivity : BaseDataBindingActivity<ActivityBookingListBinding, MyBookingListViewModel>() {

    /**
     * Both adapters stay null until initTagRecyclerView and initBookingRecyclerView run, so
     * callers use safe calls.
     */
    private var tagFilterAdapter: CalendarTagFilterAdapter? = null
    private var bookingAdapter: MyBookingAdapter? = null

    /**
     * Assigned in observeViewModel; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var languageType: String
    private lateinit var currentYearMonth: String

    /**
     * Pixel size of the booking spacing dimension, shared by the offsets of both lists.
     */
    private var itemMargin = 0

    /**
     * Holds year, month and day for the picker; it is seeded on the first open and rewritten after
     * each pick with the day fixed at 1.
     */
    private var selectedDate: MutableList<Int> = ArrayList()
    /**
     * Applied to the booking list on every update; load-more is disabled, so a month arrives as
     * one page.
     */
    private val pageSize = 1000
    override fun getLayoutId(): Int = R.layout.activity_booking_list

    /**
     * A second view model, separate from viewModel, used only for the reload processor below.
     */
    private val rxViewModel by lazy {
        ViewModelProvider(this).get(RxViewModel::class.java)
    }

    override fun initData() {
        binding.viewModel = viewModel
    }

    /**
     * Adapters are created before the LiveData observers are registered, so updateTags and
     * updateBookings find non-null adapters when data arrives.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        languageType = applicationContext.getLanguage()
        itemMargin = resources.getDimensionPixelSize(R.dimen.booking_item_spacing)
        currentYearMonth = DateUtil.createFormat("yyyy-MM-dd").format(Date()) ?: ""

        toolBar?.setCenterText(getString(R.string.my_bookings))
        binding.ivBackToTop.setOnClickListener { scrollToTop(it) }
        binding.tvMoreCalendar?.text = DateUtil.formatNowByLanguage(languageType, "yyyy年MM月","MMMM, yyyy")


        // Each emission on this named processor scrolls the booking list back to the top.
        val reloadSubscription = rxViewModel.getCategoryProcessor("rxMyBookingListReload")
            .subscribe {
                binding.recyclerBooking.scrollToTop()
            }
        // The subscription is disposed on ON_DESTROY so the processor stops holding this activity.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) reloadSubscription.dispose()
        })

        initTagRecyclerView()
        initBookingRecyclerView()

        // The picker starts on the first day of the current month
        val today = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3.
        val data = intArrayOf(
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH) + 1,
            1
        )

        binding.tvMoreCalendar.clickWithTrigger {
            showDatePicker(data)
        }

        // Every new tag list also clears the adapter's tag selection, see updateTags.
        viewModel.getFilterItems().observe(this) { tagList -> updateTags(tagList) }

        // The initial load uses the myself checkbox state as laid out, and the third argument is
        // true, as in the current-month branch of refreshBookings.
        viewModel.loadMonth(currentYearMonth, binding.ctMyself.isChecked,true)
        viewModel.getBookingItems().observe(this) { bookingList -> updateBookings(bookingList) }

        binding.ctMyself.setOnClickListener {
            onMyselfToggled(it)
        }
    }
    override fun onResume() {
        super.onResume()
        AnalyticsUtil.trackScreenEvent("screen_view", hashMapOf("screen_name" to "upcoming_list", "feature" to "upcoming", "object" to "upcoming_list" ))
    }

    /**
     * Parses currentYearMonth as a month and compares its millis with the start of the current
     * month. A past month disables the upcoming filter and a future month disables the completed
     * one. If parsing returns null, nothing is loaded and the list keeps its old content.
     */
    private fun refreshBookings() {
        val sdf = DateUtil.createFormat("yyyy-MM")
        val targetTimestamp = DateUtil.parseToMillis(sdf, currentYearMonth)
        val todayTimestamp = DateUtil.getTodayMillis("yyyy-MM")

        // Compare the selected month with the current month
        if (targetTimestamp != null) {
            when {
                targetTimestamp < todayTimestamp -> {
                    viewModel.updateFilterSelection(upComingFilterDisable = true)
                    viewModel.loadMonth(currentYearMonth, binding.ctMyself.isChecked)
                }
                targetTimestamp > todayTimestamp -> {
                    viewModel.updateFilterSelection(completeFilterDisabled = true)
                    viewModel.loadMonth(currentYearMonth, binding.ctMyself.isChecked)
                }
                else -> {
                    viewModel.loadMonth(currentYearMonth, binding.ctMyself.isChecked, true)
                }
            }
        }
    }

    /**
     * currentYearMonth is set before refreshBookings because that method reads it. The header uses
     * the English pattern only when languageType is exactly "en_US".
     */
    private fun setYearMonth(selectedString: String) {
        val selectedTimestamp = DateUtil.parseToMillis(DateUtil.createDayFormat(), selectedString)
        val outputSdf = if (languageType == "en_US") DateUtil.createFormat("MMMM, yyyy") else DateUtil.createFormat("yyyy年MM月")
        currentYearMonth = selectedString
        refreshBookings()
        binding.tvMoreCalendar?.text = DateUtil.formatTime(outputSdf, selectedTimestamp)
    }
    /**
     * The booking adapter is wrapped in LRecyclerViewAdapter, which supplies pull-to-refresh and
     * the pageSize property used in updateBookings.
     */
    private fun initBookingRecyclerView() {
        bookingAdapter = MyBookingAdapter()

        val layoutManager = LinearLayoutManager(this)
        with(binding.recyclerBooking) {
            itemAnimator = null
            this.layoutManager = layoutManager
            adapter = LRecyclerViewAdapter(bookingAdapter)
            setLoadMoreEnabled(false)

            setOnRefreshListener {
                // A pull-to-refresh unchecks the myself box first, so the reload always covers
                // everyone's bookings.
                binding.ctMyself.isChecked = false
                viewModel.loadMonth(currentYearMonth, binding.ctMyself.isChecked,true)
            }

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only half the spacing goes under each item; the other sides get no offset.
                    outRect.bottom = itemMargin / 2
                }
            })

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The back-to-top button appears once the first visible position is above 2,
                    // that is, from the fourth item on.
                    val isVisible = layoutManager.findFirstVisibleItemPosition() > 2
                    binding.ivBackToTop?.setVisible(isVisible)
                }
            })
        }
    }

    private fun initTagRecyclerView() {
        tagFilterAdapter = CalendarTagFilterAdapter().apply {
            // Null entries are dropped before the selection is stored on the view model, and the
            // filter reruns with the current myself state.
            onSelectionChanged = { selectedTags ->
                viewModel.selectedTags = selectedTags.filterNotNull().toMutableList()
                viewModel.filterBookings(binding.ctMyself.isChecked)
            }
        }

        with(binding.recyclerTags) {
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = tagFilterAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // With itemMargin 8, the first tag gets left 16, the last gets left 8 and
                    // right 16, and the others get left 8. A single tag is at position 0, so it
                    // gets no right padding.
                    when (position) {
                        0 -> outRect.left = itemMargin * 2
                        adapter?.itemCount?.minus(1) -> {
                            outRect.right = itemMargin * 2
                            outRect.left = itemMargin
                        }
                        else -> outRect.left = itemMargin
                    }
                }
            })
        }
    }

    private fun showDatePicker(data: IntArray) {
        // The picker opens only when selectedDate holds more than two values, which is always true
        // after this seeding with three entries.
        if (selectedDate.isEmpty()) {
            selectedDate.clear()
            data.forEach {
                selectedDate.add(it)
            }
        }
        if (selectedDate.size > 2) {
            val listData: IntArray = selectedDate.toIntArray()
            // The dialog gets both the last picked date and the start-of-month date. A null result
            // from formatDateArray skips the update.
            DatePickerMeetingDialog(this, true, listData, data) { year, month, day ->
                selectedDate.clear()
                selectedDate.add(year)
                selectedDate.add(month)
                selectedDate.add(1)
                DateUtil.formatDateArray(selectedDate.toIntArray())?.let { setYearMonth(it) }
            }.apply {
                // The day column is hidden because only a month is chosen; the day is always
                // stored as 1.
                hideDayColumn()
                setTitleText(getString(R.string.select_month))
                showTitle()
                show()
            }
        }
    }

    private fun updateTags(tagList: List<CalendarDateFilterModel>) {
        // The adapter's selection is cleared after every new filter list, so old tags are not
        // carried over; viewModel.selectedTags is not touched here.
        tagFilterAdapter?.updateFilters(tagList)
        tagFilterAdapter?.clearSelectedTags()

    }

    private fun updateBookings(bookingList: List<BookingItemModel>) {
        // With no tags selected the message joins the title and subtitle with a line break; with a
        // tag filter active it is the "no content" message.
        val emptyMessage = if (viewModel.selectedTags.size == 0) {
            getString(R.string.no_booking_title) +" \n " +getString(R.string.no_booking_subtitle)
        } else {
            getString(R.string.no_content_yet)
        }
        bookingAdapter?.setItems(bookingList.toMutableList(), emptyMessage)
        binding.recyclerBooking.pageSize = pageSize

        // The list scrolls back to the top only if the user had scrolled past the third item, the
        // point where the button is shown.
        if (binding.ivBackToTop.isShown) {
            binding.recyclerBooking.smoothScrollToPosition(0)
        }
    }

    private fun onMyselfToggled(view: View) {
        (view as CheckedTextView).toggle()
        viewModel.filterBookings(view.isChecked)
        AnalyticsUtil.trackEvent("click", hashMapOf("feature" to "my_bookings", "screen_name" to "my_bookings", "object" to "only_me"))

    }

    /**
     * The clicked view is ignored; any caller scrolls the booking list to position 0.
     */
    private fun scrollToTop(view: View) {
        binding.recyclerBooking.smoothScrollToPosition(0)
    }
}
