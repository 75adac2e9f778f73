/*
 * Shows the details of one hot-desk reservation and lets the user cancel it or add it to the
 * calendar. onCreate first hands the intent extras to HotDeskOrderViewModel, which loads the
 * reservation. It then builds a list with a header, the detail rows and a footer, all bound to
 * that view model. Two LiveData events come back from the view model: one opens a confirmation
 * dialog whose right button cancels the reservation, and one writes a calendar entry for the
 * reservation's day.
 */
package com.bralanix.bookhotdesk.deskorder

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.showDoubleButtonDialog
import com.bralanix.bookhotdesk.BR
import com.bralanix.bookhotdesk.R
import com.bralanix.bookhotdesk.deskdetail.HotDeskDetailAdapter
import com.bralanix.bookhotdesk.databinding.ActivityHotDeskOrderBinding
import com.bralanix.foundation.DateUtil as FoundationDateUtil

/**
 * 订单详情页面
 */
@Route(path = "/hotdesk/order")
class HotDeskOrderActivity : BaseDataBindingActivity<ActivityHotDeskOrderBinding, HotDeskOrderViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_hot_desk_order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before the list is built, so the view model has its reservation id and
        // starts loading first.
        readIntentExtras()
        initRecyclerView()
        initLiveData()
    }

    override fun initData() {
        binding.viewModel = viewModel
    }

    fun readIntentExtras() {
        viewModel.readArguments(intent?.extras)
    }

    private fun initRecyclerView() {
        // The adapter gets whatever detailItems holds at this moment, and every row uses
        // item_hot_desk_detail. The LRecyclerViewAdapter wrapper is what lets the header and
        // footer be attached below.
        binding.recyclerView.adapter = LRecyclerViewAdapter(HotDeskDetailAdapter(viewModel.detailItems.value, BR.item) { R.layout.item_hot_desk_detail })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The rows are a fixed set taken from one reservation, so pull-to-refresh and load-more
        // stay off.
        binding.recyclerView.setPullRefreshEnabled(false)
        binding.recyclerView.setLoadMoreEnabled(false)
        // Header and footer layouts are bound to the same view model through BR.viewModel, so they
        // show the same LiveData the rows come from.
        binding.recyclerView.addFooter(R.layout.footer_hot_desk_order, BR.viewModel, viewModel)
        binding.recyclerView.addHeader(R.layout.header_hot_desk_order, BR.viewModel, viewModel)
    }

    private fun initLiveData() {
        // The dialog opens only when getContentIfNotHandled yields content. Its right button calls
        // cancelReservation.
        viewModel.cancelEvent.observe(this) { event ->
            this.takeIf { event?.getContentIfNotHandled() != null }?.let { activity ->
                self.resources.getString(R.string.bookhd_cancel_dialog_title).let { title ->
                    self.resources.getString(R.string.bookhd_cancel_dialog_message).let { content ->
                        self.resources.getString(R.string.bookhd_cancel_dialog_dismiss).let { confirmText ->
                            self.resources.getString(R.string.bookhd_cancel_dialog_confirm).let { cancelText ->
                                activity.showDoubleButtonDialog(title, content, confirmText, cancelText, rightClick = {
                                    viewModel.cancelReservation()
                                })
                            }
                        }
                    }
                }
            }
        }

        viewModel.reservationEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                // If the start time cannot be parsed in the location's timezone, no calendar entry
                // is written.
                DateUtil.parseDateMillis(it.start, it.location?.timezone)?.let { dateMills ->
                    val currentDay = FoundationDateUtil.formatTimestamp(FoundationDateUtil.createDayFormat(), dateMills.toString())
                    // The calendar entry always runs 09:00–18:00 on the reservation's day. For a
                    // day string D, the two ends are "D 09:00" and "D 18:00", parsed with the
                    // matching pattern.
                    val start = "$currentDay 09:00"
                    val end = "$currentDay 18:00"
                    val startMill = FoundationDateUtil.parseMillis(start, "yyyy-MM-dd HH:mm")
                    val endMill = FoundationDateUtil.parseMillis(end, "yyyy-MM-dd HH:mm")
                    // The entry's title comes from loadingText, and its location is the
                    // reservation's address1.
                    AppUtil.addCalendarEvent(self, startMill, endMill, viewModel.loadingText.value, null, it.location?.address1)
                }
            }
        }
    }
}
