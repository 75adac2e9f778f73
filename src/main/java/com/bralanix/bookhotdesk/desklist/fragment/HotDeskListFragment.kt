/*
 * Shows a list of hot desks for one reservation type taken from the arguments, with a skeleton
 * placeholder until the first load ends. onViewCreated wires the bus subscriptions, then the list,
 * then tries a load. requestData runs the first load only once, when the fragment is both added
 * and visible, whether that moment comes from setUserVisibleHint or from view creation. Dates,
 * loading and the selected day live in the view model; for the "date" type, a button event opens a
 * date picker whose choice goes back through selectDate. Subscriptions are kept as disposers and
 * run in onDestroyView.
 */
package com.bralanix.bookhotdesk.desklist.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseDataBindingFragment
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.bookhotdesk.BR
import com.bralanix.bookhotdesk.R
import com.bralanix.bookhotdesk.databinding.FragmentHotDeskListBinding
import com.bralanix.bookhotdesk.model.HotDesk
import com.bralanix.widgets.dialog.DatePickerMeetingDialog
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen
import java.util.Calendar
import java.util.TimeZone
import com.bralanix.foundation.DateUtil as FoundationDateUtil

class HotDeskListFragment : BaseDataBindingFragment<FragmentHotDeskListBinding, HotDeskListFragmentViewModel>() {

    companion object {
        /**
         * The type string is stored under "reservationType", which initRxEvents reads back into
         * the view model; the code elsewhere compares it with "today", "tomorrow" and "date".
         */
        fun newInstance(followedType: String): HotDeskListFragment {
            val fragment = HotDeskListFragment()

            val bundle = Bundle()
            bundle.putString("reservationType", followedType)
            fragment.arguments = bundle

            return fragment
        }
    }

    val rxViewModel: RxViewModel by lazy {
        createViewModel(this, RxViewModel::class.java)
    }

    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Set on the first load request so later visibility changes don't load again; nothing in this
     * class resets it.
     */
    private var hasRequestedData = false
    /**
     * Disposers for the subscriptions made in initRxEvents; run when the view is destroyed.
     */
    private val rxDisposers = mutableListOf<() -> Unit>()

    override fun getLayoutId(): Int = R.layout.fragment_hot_desk_list

    override fun initView() {
        binding.viewModel = viewModel
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        requestData()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRxEvents()
        initRecyclerView()
        requestData()
    }

    override fun onDestroyView() {
        rxDisposers.forEach { it() }
        rxDisposers.clear()
        super.onDestroyView()
    }

    private fun initRxEvents() {
        // Assigning the type runs the view model's setter, which recomputes the three day strings
        // and the selected date, so it has to happen before any load.
        viewModel.reservationType = arguments?.getString("reservationType")
        val reservationCityDisposable = rxViewModel
                .getProcessor("rxReservationCity")
                .subscribe {
                    // Re-assigning the same type resets the selected date to this tab's day,
                    // discarding a date picked earlier; a refresh starts only once dataLoaded is
                    // true, so none is started while the first load is outstanding.
                    viewModel.reservationType = arguments?.getString("reservationType")
                    if (viewModel.dataLoaded.value == true) {
                        binding.recyclerView.startRefresh()
                    }
                }
        rxDisposers.add { reservationCityDisposable.dispose() }
        val btClickDisposable = rxViewModel
            .getProcessor("rxBtClick")
            .subscribe {
                showDatePickerIfNeeded()
            }
        rxDisposers.add { btClickDisposable.dispose() }
    }

    private fun initRecyclerView() {
        // The adapter starts with whatever list desks holds now, which may be null before any load
        // has finished.
        val adapter = object : AbstractAdapter<HotDesk>(viewModel.desks.value?.toMutableList(), BR.item, { R.layout.item_hot_desk }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                (viewHolder as DataBindingViewHolder).binding.root.setOnClickListener {
                    // The list is read when the row is clicked, not when it is bound, using the
                    // position captured at bind time.
                    getItems()?.get(position)?.let {
                        navigateToDesk(it)
                    }
                }
            }
        }

        val recyclerView = binding.recyclerView

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        val lRecyclerAdapter = LRecyclerViewAdapter(adapter)
        binding.recyclerView.adapter = lRecyclerAdapter

        recyclerView.setLoadMoreEnabled(false)

        // Ten placeholder rows of the skeleton layout, without shimmer, stand in for the list
        // until showOriginal is called.
        skeletonScreen = Skeleton
                .bind(recyclerView)
                .setAdapter(lRecyclerAdapter)
                .setShimmer(false)
                .setShimmerAngle(20)
                .setFreezeLayout(false)
                .setShimmerDuration(1200)
                .setItemCount(10)
                .setLayoutId(R.layout.layout_hot_desk_list_skeleton)
                .build()

        // dataLoaded turns true on both success and error, so the placeholder is removed either
        // way; false or null leave it showing.
        viewModel.dataLoaded.observe(viewLifecycleOwner,
                {
                    if (it == true) {
                        // stop loading
                        skeletonScreen?.showOriginal()
                    }
                })
    }

    private fun navigateToDesk(desk: HotDesk) {
        context?.let { context ->
            val bundle = Bundle()
            bundle.putParcelable("desk", desk)
            Navigator.open(context, "/hotdesk/detail", bundle)
        }
    }

    private fun requestData() {
        // Both callers reach here; the flag makes the first call that finds the fragment added and
        // visible the only one that sets the refresh action running loadDesks. The second argument
        // is true for every type except "date".
        if (userVisibleHint && isAdded && !hasRequestedData) {
            hasRequestedData = true
            binding.recyclerView?.setRefreshAction({
                viewModel.loadDesks()
            }, viewModel.reservationType != "date")
        }
    }

    private fun showDatePickerIfNeeded() {
        if (viewModel.reservationType == "date") {
            showDatePicker(viewModel.selectedDate)
        }
    }

    private fun showDatePicker(reservationDate: String?) {
        val currentYear: Int
        val currentMonth: Int
        val currentDay: Int
        val selectedYear: Int
        val selectedMonth: Int
        val selectedDay: Int

        // The fallback day is two days ahead, converted to the meeting time zone, matching how
        // dayAfterTomorrowDate is built; that field is used instead when the view model has set
        // it.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 2)
        val currentTime = DateUtil.convertMillisTimeZone(calendar.time.time, TimeZone.getDefault().id,
                DateUtil.getMeetingTimeZone()).toString()
        val currentDate = FoundationDateUtil.formatTimestamp(FoundationDateUtil.createDayFormat(), currentTime)

        val dayAfterTomorrow = viewModel.dayAfterTomorrowDate ?: currentDate

        val dates = dayAfterTomorrow.splitDate()

        // No picker is shown when there is no selected date or when it splits into fewer than
        // three parts.
        if (TextUtils.isEmpty(reservationDate)) {
            return
        }

        val selectedDates = reservationDate?.splitDate()
        if ((selectedDates?.size ?: 0) < 3) {
            return
        }
        // Parts are parsed with toInt, so "05" becomes 5, and a part that is not a number throws
        // NumberFormatException.
        currentYear = dates[0].toInt()
        currentMonth = dates[1].toInt()
        currentDay = dates[2].toInt()
        selectedYear = selectedDates!![0].toInt()
        selectedMonth = selectedDates[1].toInt()
        selectedDay = selectedDates[2].toInt()

        val current = intArrayOf(currentYear, currentMonth, currentDay)

        DatePickerMeetingDialog(requireContext(),
                selectedYear, selectedMonth, selectedDay, current, true, 0f, 0f) { picked, _, _, _, _, _, _, _ ->
            // Format the picked date as yyyy-MM-dd
            if (picked.size > 2) {
                val buffer = StringBuffer()
                buffer.append("${picked[0]}")
                        .append("-")

                // Month and day below 10 get a leading zero, so picked values 3 and 7 give
                // "-03-07"; the year is appended as it is.
                if (picked[1] < 10) {
                    buffer.append("0")
                }
                buffer.append("${picked[1]}")
                        .append("-")

                if (picked[2] < 10) {
                    buffer.append("0")
                }
                buffer
                        .append("${picked[2]}")
                // The text goes to selectDate, which compares it with the today and tomorrow
                // strings by exact match.
                viewModel.selectDate(buffer.toString())
            }
        }.apply {
            setCanceledOnTouchOutside(true)
            initViews()
            initPickers()
            show()
        }
    }

    /**
     * Splits on "-" and drops trailing empty parts, so "a-b-" gives only two parts and fails the
     * three-part check above.
     */
    private fun String.splitDate(): Array<String> {
        return split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }
}
