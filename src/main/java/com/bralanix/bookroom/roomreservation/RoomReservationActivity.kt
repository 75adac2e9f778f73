/*
 * Runs the meeting-room booking screen. It reads the room, date, start time, duration and a
 * starting scroll offset from the launching intent into the view model, builds a room detail list
 * that does not scroll on its own, and drives a draggable time-slot strip. View model state
 * reaches the screen through the LiveData observers registered in observeLiveData, which redraw
 * the drag layout, open dialogs or navigate. The drag layout calls back through the
 * DragLayoutListener methods, and the selected times are written into the view model, which
 * triggers a cost reload or an account request. onCreate runs initIntentData first, so
 * setupReservation has run before initChildView snapshots listItems and before the observers
 * attach. For payment, the screen computes a button label (confirm, buy credits or unavailable),
 * and that label later decides what a confirm click does.
 */
package com.bralanix.bookroom.roomreservation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.showDoubleButtonDialog
import com.bralanix.appkit.widget.MyHorizontalScrollView
import com.bralanix.appkit.widget.roomreservation.RoomReservationDialog
import com.bralanix.appkit.widget.roomreservation.formatCost
import com.bralanix.appkit.widget.roomreservation.showCreditAccountDialog
import com.bralanix.appkit.widget.roomreservation.createRoomReservationDialog
import com.bralanix.bookroom.BR
import com.bralanix.bookroom.DialogSelectType
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.ItemReservationPayAccountBinding
import com.bralanix.bookroom.databinding.ReservationAttendeeLayoutBinding
import com.bralanix.bookroom.databinding.RoomReservationMainBinding
import com.bralanix.bookroom.model.AttendeeListItem
import com.bralanix.bookroom.model.DateListItem
import com.bralanix.bookroom.model.PayAccountItem
import com.bralanix.bookroom.model.RoomDetailListItem
import com.bralanix.bookroom.model.RoomOrder
import com.bralanix.bookroom.util.AttendeeAvatarUtil
import com.bralanix.bookroom.util.getLatestStartTime
import com.bralanix.bookroom.util.minutesToRoundedHours
import com.bralanix.bookroom.widget.DragJavaLayout
import com.bralanix.foundation.DateUtil
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import com.bralanix.serviceapi.bean.bookroom.TimeSlotBean
import com.bralanix.widgets.dialog.DatePickerMeetingDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.dpToPx
import com.bralanix.widgets.utils.setTextDrawable
import com.ww.tars.core.WebConsts
import com.ww.tars.core.util.openMiniApp
import java.util.ArrayList
import java.util.HashMap

/**
 * 预定房间Activity
 * 1. 房间时长增减
 * 2. 跳转到预约会议成功页面
 */
@Route(path = "/bookroom/reserve")
class RoomReservationActivity : BaseDataBindingActivity<RoomReservationMainBinding, RoomReservationViewModel>(), DragJavaLayout.DragLayoutListener {
    /**
     * Stays false until the first layout pass after the reservation is ready has placed the
     * initial selection. After that, onReservationReady only refreshes a visible drag box and no
     * longer recomputes the start time.
     */
    var dataLoaded: Boolean = false

    /**
     * 时间选择框起始位置对应的横向滚动偏移
     */
    var selectedStartOffset: Int = 0
    private var selectedDurationMinutes: Int = 0
    /**
     * Assigned in initChildView; reading it before onCreate reaches that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scrollViewHor: MyHorizontalScrollView
    /**
     * Only showAccountsDialog assigns this. The accountDialogVisibleLive observer and the
     * onAccountChosen callback update the dialog in place and do nothing while it is null.
     */
    var reservationDialog: RoomReservationDialog? = null
        private set
    /**
     * Set when an rxReserRoom message reloads the reservation. The next onReservationReady pass
     * with a visible drag box clears it and resets the drag before refreshing.
     */
    private var hasAttendeeChanged: Boolean = false

    override fun getLayoutId(): Int = R.layout.room_reservation_main

    /**
     * RxViewModel
     */
    private val rxViewModel: RxViewModel by lazy { createViewModel(this, RxViewModel::class.java) }

    /**
     * The label last chosen for the pay button. handlePayAccountAction compares it with the
     * bookroom_confirm and buy_credits strings, so any other value, such as the unavailable label,
     * makes a confirm click do nothing.
     */
    private var currentSelectPayAccountName = ""

    /**
     * Binds the view model to the layout so its data-binding expressions can read it.
     */
    override fun initData() {
        binding.viewModel = viewModel
    }

    /**
     * Wires the scroll-driven toolbar fade and the plus and minus buttons, which delegate to the
     * drag layout. It also builds the room detail RecyclerView.
     */
    private fun initChildView() {

        scrollViewHor = binding.scrollViewHor

        selectedDurationMinutes = dpToPx(200f)

        //工具栏初始透明
        toolbarAlpha(0)
        // Each vertical scroll recomputes the toolbar opacity from scrollY.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            convertAlpha(v, scrollY)
        })
        binding.tvPlus.setOnClickListener { _: View? ->
            onPlusViewClicked()
        }

        //减时长
        binding.tvMinus.setOnClickListener { _: View? ->
            onMinusViewClicked()
        }
        // A snapshot taken now. The adapter gets a new mutable list built from the current
        // listItems value, or null if the LiveData holds no value yet.
        val dataSource = viewModel.listItems.value
        // Item types map to layouts. Type 5 is the attendee row, whose holder gets a nested avatar
        // list in onCreateViewHolder. Any unlisted type, including the 0 returned for a missing
        // item, uses the default layout.
        val roomDetailAdapter: AbstractAdapter<RoomDetailListItem> =
                object : AbstractAdapter<RoomDetailListItem>(dataSource?.toMutableList(), BR.item, { type: Int ->
                    when (type) {
                        1 -> R.layout.room_detail_item_type_one
                        3 -> R.layout.room_detail_item_type_three
                        4 -> R.layout.room_detail_item_type_four
                        5 -> R.layout.reservation_attendee_layout
                        6 -> R.layout.room_detail_item_type_six
                        else -> R.layout.room_detail_item_default
                    }
                }) {

                    // Uses the item's own type and falls back to 0 when the list or the item is
                    // null.
                    override fun getItemViewType(position: Int): Int {
                        return getItems()?.get(position)?.getItemType() ?: 0
                    }

                    // After the base binding, this attaches behavior by item class. Date rows open
                    // the date picker, attendee rows show capacity and avatars, and pay account
                    // rows open the account switcher.
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        super.onBindViewHolder(holder, position)
                        getItems()?.get(position)?.let {
                            when (it) {
                                is DateListItem -> it.setOnDateItemClickListener(object : DateListItem.OnDateItemClickListener {
                                    override fun onClick() {
                                        trackClick("click", "date")
                                        viewModel.run {
                                            // If selectedDate is null, the return leaves the click
                                            // handler without opening the picker.
                                            onViewDateClick(selectedDate ?: return)
                                        }
                                    }
                                })
                                is AttendeeListItem -> {
                                    if (holder is AbstractAdapter.DataBindingViewHolder) {
                                        val binding: ReservationAttendeeLayoutBinding = holder.binding as ReservationAttendeeLayoutBinding
                                        binding.tvShowDesc.setOnClickListener { onAttendeeClick() }
                                        // Fills the capacity text with the room capacity and the
                                        // current attendee count. The count is null if attendees
                                        // holds no value.
                                        binding.tvShowContent.text = String.format(resources.getString(R.string.attendee_room_capacity),
                                                viewModel.capacity.value,
                                                viewModel.attendees.value?.size)
                                        // Requires attendees to hold a value when this row binds,
                                        // because !! throws otherwise. This replaces the avatar
                                        // data set when the holder was created.
                                        binding.rvAttendeeList.setData(AttendeeAvatarUtil.buildAvatarLiveData(viewModel.attendees.value!!).value)
                                    }
                                }
                                is PayAccountItem -> {
                                    if (holder is AbstractAdapter.DataBindingViewHolder) {
                                        val binding: ItemReservationPayAccountBinding = holder.binding as ItemReservationPayAccountBinding
                                        binding.tvCompanyName.clickWithTrigger {
                                            // SWITCH_SELECT makes the next accountListLive
                                            // emission open the switch dialog rather than the
                                            // double-confirm dialog.
                                            viewModel.selectAccountType(DialogSelectType.SWITCH_SELECT, true)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Only holders of view type 5 get the nested horizontal avatar list, set up
                    // once per holder. Its adapter starts from the avatars available at creation,
                    // and later binds replace that data via setData.
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractAdapter.DataBindingViewHolder {
                        val dataBindingViewHolder = super.onCreateViewHolder(parent, viewType)
                        if (viewType == 5) {
                            val binding = dataBindingViewHolder.binding as ReservationAttendeeLayoutBinding
                            val attendeeDataSource = AttendeeAvatarUtil.buildAvatarLiveData(viewModel.attendees
                                    .value!!)
                                    .value
                            val attendeeAdapter: AbstractAdapter<AttendeeInfo> =
                                    object : AbstractAdapter<AttendeeInfo>(attendeeDataSource, BR.item, { _: Int ->
                                        R.layout.item_attendee_avatar
                                    }) {

                                        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                                            super.onBindViewHolder(holder, position)
                                            // Tapping any avatar opens the attendee selector with
                                            // false as the last argument and no request code. The
                                            // tvShowDesc click goes through onAttendeeClick
                                            // instead, with requestCode 1.
                                            holder.itemView.setOnClickListener {
                                                AttendeeAvatarUtil.openAttendeeSelector(
                                                        self,
                                                        viewModel.attendees.value,
                                                        viewModel.capacity.value,
                                                        false
                                                )
                                            }
                                        }
                                    }
                            binding.rvAttendeeList.layoutManager =
                                    LinearLayoutManager(this@RoomReservationActivity, LinearLayoutManager.HORIZONTAL, false)
                            binding.rvAttendeeList.adapter = attendeeAdapter
                        }
                        return dataBindingViewHolder
                    }
                }
        binding.recyclerView.adapter = roomDetailAdapter
        binding.recyclerView.apply {
            // Vertical and horizontal scrolling are both disabled, so the list lays out all rows
            // and the enclosing NestedScrollView handles vertical scrolling.
            layoutManager = object : LinearLayoutManager(this@RoomReservationActivity) {
                override fun canScrollVertically(): Boolean {
                    //是否可以纵向滚动
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    //是否可以横向滚动
                    return false
                }
            }
        }
    }

    /**
     * 根据滑动距离计算透明度
     */
    private fun convertAlpha(v: NestedScrollView, scrollY: Int) {
        // Opacity is scrollY divided by the maximum scroll range, which is the content height
        // minus the viewport height. For example, a 2000px child in a 1000px view scrolled to 250
        // gives 0.25.
        var alphaTop: Float = scrollY.toFloat() / (v.getChildAt(0).height - v.height)
                .toFloat()
        // Clamps the ratio to 0..1, so overscroll or a range of zero or less cannot push it past
        // the ends for positive or negative results.
        alphaTop = when {
            alphaTop > 1f -> 1f
            alphaTop < 0f -> 0f
            else -> alphaTop
        }
        // Scales to 0..255, truncating. For example, 0.25 gives 63.75, which becomes 63.
        toolbarAlpha((255 * alphaTop).toInt())
    }

    private fun onPlusViewClicked() {
        trackClick("click", "plus")
        binding.layoutDrag.increaseDuration()
    }

    private fun onMinusViewClicked() {
        trackClick("click", "minus")
        binding.layoutDrag.decreaseDuration()
    }

    /**
     * Request code 1 matches the branch in onActivityResult that stores the returned attendee
     * list.
     */
    private fun onAttendeeClick() {
        AttendeeAvatarUtil.openAttendeeSelector(
                self,
                viewModel.attendees.value,
                viewModel.capacity.value,
                requestCode = 1
        )
    }

    private fun observeLiveData() {
        // On every slot update, the drag layout is cleared and refilled, the time ruler gets the
        // same slots, and this activity is attached again as the drag listener.
        viewModel.timeSlots.observe(self) { timeSlotBeans: ArrayList<TimeSlotBean> ->
            binding.layoutDrag.clearTimeSlots()
            binding.layoutDrag.setTimeSlots(timeSlotBeans)
            binding.layoutRoomTime.setTimeSlots(timeSlotBeans)
            binding.layoutDrag.setListener(this)
        }

        // The event is consumed once. The notice text depends on whether the reservation is
        // private, and the dialog is skipped while the activity is finishing.
        viewModel.dialogEvent.observe(self) { booleanViewEvent ->
            booleanViewEvent?.getContentIfNotHandled()?.let {
                val confirmTxt = if (viewModel.reservation?.isPrivate == true)
                    getString(R.string.reservation_notice_special)
                else
                    getString(R.string.reservation_notice_normal)
                val okTxt = getString(R.string.keycard_got_it)
                if (!self!!.isFinishing) {
                    ShowDialog.showConfirmDialog(self, confirmTxt, okTxt, null)
                }
            }

        }
        // After an order succeeds, this posts rx_upcoming_update on the rxLoadHistory channel. It
        // then opens the detail page with the order's tradeNo and the reservationOrigin extra from
        // the launch intent, or an empty string when absent.
        viewModel.orderResult.observe(self) { roomOrder: RoomOrder? ->
            roomOrder?.let {
                RxBus.getInstance().post("rxLoadHistory", RxMessage("rx_upcoming_update"))
                val bundle = Bundle()
                bundle.putString("reservationId", it.tradeNo)
                bundle.putString("reservationOrigin", intent.getStringExtra("reservationOrigin") ?: "")
                Navigator.open(self, "/bookroom/roomreserve/detail", bundle)
            }
        }

        // The confirm dialog's right button requests the account list in DOUBLE_CONFIRM mode,
        // which ends in showAccountsDialog.
        viewModel.currencyMissingEvent.observe(self) {
            showConfirmCancelDialog()
        }
        // Defers the positioning work until the next global layout, so offsets are measured on
        // laid-out views.
        viewModel.reservationReadyLive.observe(self) {
            onReservationReady()
        }

        viewModel.durationLive.apply {
            observe(self) {
                it?.let {

                    // The rounded value is doubled and used both as the slot count and, multiplied
                    // by the slot width, as the drag width. For example, if minutesToRoundedHours
                    // returns 1.5, duration is 3 and the width is 3 × time_slot_width.
                    val space = self.resources.getDimensionPixelSize(R.dimen.time_slot_width)
                    val minutes = it.toString()
                    val duration = minutesToRoundedHours(minutes, 0.5) * 2
                    binding.layoutDrag.setDragSize((space * duration).toInt(), duration.toInt())
                }

            }
        }
        // The event is consumed once. The reserved list opens for this room and the selected date,
        // but only when roomUuid is non-null.
        viewModel.submitEvent.observe(self) {
            it?.getContentIfNotHandled()?.let { _ ->
                (viewModel.roomUuid)?.let { roomUuid ->
                    val bundle = Bundle()
                    bundle.putString("room_uuid", roomUuid)
                    bundle.putString("date", viewModel.selectedDate)
                    Navigator.open(this@RoomReservationActivity, "/bookroom/reserved_list", bundle)
                }
            }
        }
        // Routes the account list by the current selectType. DOUBLE_CONFIRM builds the full
        // reservation dialog, SWITCH_SELECT builds the compact account picker, and any other value
        // only logs.
        viewModel.accountListLive.observe(self) {
            when (viewModel.selectType.value) {
                DialogSelectType.DOUBLE_CONFIRM -> showAccountsDialog(it)
                DialogSelectType.SWITCH_SELECT -> showSwitchAccountDialog(it)
                else -> LogUtils.i("showAccountsDialog selectDialogType is ${viewModel.selectType.value}")
            }
        }
        // When the dialog should show, this refreshes an existing reservationDialog from
        // viewModel.selectedAccount, using the same title and message rules as showAccountsDialog.
        viewModel.accountDialogVisibleLive.observe(self) {
            if (it) {
                reservationDialog?.run {
                    val selectedAccount = viewModel.selectedAccount
                    val isAllowBooking = selectedAccount?.allowBooking ?: false
                    val isAllowPurchasingCredit = selectedAccount?.allowPurchasingCredit ?: false
                    val isBalanceEnough = selectedAccount?.balanceEnough ?: false
                    // With a currency set, the label is forced to confirm and the message is
                    // blockBookingReason, or empty if that is null. Without a currency, the label
                    // comes from payAccountTitle and the message from insufficientTips.
                    val unAllowReason = if (selectedAccount?.currency != null) selectedAccount.blockBookingReason
                            ?: "" else ""
                    val title: String? = if (selectedAccount?.currency != null) getString(R.string.bookroom_confirm)
                    else null

                    val dTitle: String = if (title == null)
                        payAccountTitle(
                                isAllowBooking, isAllowPurchasingCredit, isBalanceEnough
                        )
                    else title
                    currentSelectPayAccountName = dTitle
                    setCompany(selectedAccount)
                    setConfirmBtnText(currentSelectPayAccountName)
                    setMessage(if (title == null)
                        insufficientTips(isBalanceEnough, isAllowPurchasingCredit) else unAllowReason)
                    // Shows costAmount, or "0" while no cost is loaded.
                    setPriceText(viewModel.costAmount.value ?: "0")
                    // The second flag is true only when the chosen label is the confirm string.
                    updateConfirmButton(isAllowBooking, currentSelectPayAccountName == getString(R.string.bookroom_confirm))
                }
            }
        }

    }

    /**
     * Returns the warning only when the balance is short and credits cannot be bought; otherwise
     * it returns an empty string.
     */
    private fun insufficientTips(isBalanceEnough: Boolean, isAllowPurchasingCredit: Boolean): String {
        return if (!isBalanceEnough && !isAllowPurchasingCredit) getString(R.string.balance_insufficient_tips) else ""
    }

    /**
     * Checks in priority order. Booking allowed with enough balance gives confirm; otherwise
     * purchasable credits give buy credits; otherwise unavailable. For example, allowBooking true,
     * balanceEnough false and allowPurchasingCredit true gives buy_credits.
     */
    private fun payAccountTitle(isAllowBooking: Boolean, isAllowPurchasingCredit: Boolean, isBalanceEnough: Boolean): String {
        return when {
            isAllowBooking && isBalanceEnough -> getString(R.string.bookroom_confirm)
            isAllowPurchasingCredit -> getString(R.string.buy_credits)
            else -> getString(R.string.pay_account_unavailable)
        }
    }

    /**
     * Every click event carries the same feature and screen_name values, and only the object
     * varies.
     */
    private fun trackClick(action: String, obj: String) {
        val properties: HashMap<String, String> = HashMap()
        properties["feature"] = "book_rooms"
        properties["object"] = obj
        properties["screen_name"] = "meeting_room_detail"
        AnalyticsUtil.trackEvent(action, properties)
    }

    /**
     * A COMPANY account type, compared case-insensitively, opens the credits mini app. It passes
     * page, location, user and company uuids, each an empty string when missing, and returns
     * silently with no active user. Any other type, including null, opens the individual recharge
     * mini app.
     */
    private fun openCredits(accountType: String?, companyUuid: String?) {
        if ("COMPANY".equals(accountType, ignoreCase = true)) {
            val userBean = ActiveUserManager.getActiveUser() ?: return
            val bundle = Bundle().apply {
                putString(WebConsts.bundleNameKey, "miniapp-credits")
                val miniAppInitParameters = HashMap<String, String>()
                miniAppInitParameters["page"] = "index"
                miniAppInitParameters["locationUuid"] = userBean.location?.uuid ?: ""
                miniAppInitParameters["userUuid"] = userBean.uuid ?: ""
                miniAppInitParameters["companyUuid"] = companyUuid ?: ""
                putSerializable(WebConsts.bundleParamsKey, miniAppInitParameters)
            }
            Navigator.open(self, "/miniapp2/playground", bundle, Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            openMiniApp("miniapp-credit-individual-recharge", null)
        }
    }

    /**
     * Matches the label text against the localized strings. The unavailable label matches neither,
     * so nothing happens.
     */
    private fun handlePayAccountAction(accountType: String?, companyUuid: String?) {
        when (currentSelectPayAccountName) {
            getString(R.string.bookroom_confirm) -> viewModel.createOrder()
            getString(R.string.buy_credits) -> openCredits(accountType, companyUuid)
        }
    }

    /**
     * Prefers the account in the new list with the same key as the stored selection, then the
     * stored selection itself. It returns without a dialog when both are absent.
     */
    private fun showAccountsDialog(accounts: ArrayList<CompanyAccountBean>) {
        val selectedAccount = accounts.firstOrNull { viewModel.selectedAccount?.key == it.key }
                ?: viewModel.selectedAccount ?: return

        val isAllowBooking = selectedAccount.allowBooking ?: false
        val isAllowPurchasingCredit = selectedAccount.allowPurchasingCredit ?: false
        val isBalanceEnough = selectedAccount.balanceEnough ?: false
        val unAllowReason = if (selectedAccount.currency != null) selectedAccount.blockBookingReason
                ?: "" else ""
        val title: String? = if (selectedAccount.currency != null) getString(R.string.bookroom_confirm)
        else null
        val dTitle: String = if (title == null)
            payAccountTitle(
                    isAllowBooking, isAllowPurchasingCredit, isBalanceEnough
            )
        else title
        currentSelectPayAccountName = dTitle

        // The total shows only when loadingState is true, and the price is formatted from the
        // chosen account's costAmount, which defaults to "0".
        reservationDialog = createRoomReservationDialog(
                message = if (title == null)
                    insufficientTips(isBalanceEnough, isAllowPurchasingCredit) else unAllowReason,
                listCompany = accounts,
                cancelPolicy = selectedAccount.cancelPolicyInMeetingRoomReservation ?: "",
                isPayable = true,
                btnContent = currentSelectPayAccountName,
                totalPrice = formatCost(selectedAccount.costAmount ?: "0"),
                bean = selectedAccount, onFreeConfirm = {
            val account = viewModel.selectedAccount ?: selectedAccount
            handlePayAccountAction(account.creditAccountType, account.companyUuid)
        }, onAccountChosen = {
            reservationDialog?.setCancelPolicy(it.cancelPolicyInMeetingRoomReservation)
            viewModel.applyAccount(it)
            viewModel.loadCost(true)
        },
                showTotal = viewModel.loadingState.value ?: false
        )
    }

    /**
     * Confirming asks for the account list in DOUBLE_CONFIRM mode, which the accountListLive
     * observer turns into showAccountsDialog.
     */
    private fun showConfirmCancelDialog() {
        val txtCancel = getString(R.string.bookroom_can_not_cancel_prompt)
        val btnCancel = getString(R.string.bookroom_cancel)
        val btnConfirm = getString(R.string.bookroom_confirm)
        showDoubleButtonDialog(title = "",
                content = txtCancel, leftText = btnCancel,
                rightText = btnConfirm,
                rightClick = { viewModel.selectAccountType(DialogSelectType.DOUBLE_CONFIRM, true) },
                cancelable = true
        )
    }

    private fun showSwitchAccountDialog(accounts: ArrayList<CompanyAccountBean>) {
        // Uses the same selection preference as showAccountsDialog. The return inside the argument
        // list skips the dialog when no account is found.
        val selectedAccount = accounts.firstOrNull { viewModel.selectedAccount?.key == it.key }
                ?: viewModel.selectedAccount
        showCreditAccountDialog(self,
                accountList = accounts,
                bean = selectedAccount ?: return,
                onSelected = {
                    viewModel.applyAccount(it)
                    viewModel.loadCost()
                }
        )
    }

    private fun toolbarAlpha(toolBarAlpha: Int) {
        // The background color is set on every call before the alpha, so the alpha always applies
        // to the toolbar color.
        binding.toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.reservation_toolbar_bg))
        binding.toolBar.background.alpha = toolBarAlpha
        // The back icon changes only at fully clear (0) or fully opaque (255); values in between
        // keep whichever icon was set last.
        when (toolBarAlpha) {
            0 -> binding.toolBar.setLeftDrawable(R.drawable.ic_toolbar_back_transparent)
            255 -> binding.toolBar.setLeftDrawable(R.drawable.ic_toolbar_back_opaque)
            else -> {
            }
        }
    }

    /**
     * 根据时间与当前拖拽范围的关系显示选择框
     */
    private fun selectTimeRange(count: Int, time: String) {
        // The drag layout classifies the time against its current range. If the time is inside,
        // slots are counted from it. If it is after the end, only a visible box is refreshed. If
        // it is before the start, slots are counted and the box is drawn from the layout's own
        // selectedStartTime, provided that is non-empty.
        when (binding.layoutDrag.compareTime(time)) {
            "between_start_and_end_time" -> showDragSlots(binding.layoutDrag.countSlotsInRange(time, count), time)
            "greater_than_end_time" -> {
                if (binding.layoutDrag.tvDrag?.visibility == View.VISIBLE) {
                    binding.layoutDrag.refreshDrag()
                }
            }
            "less_than_start_time" -> {
                val slotCount = binding.layoutDrag.countSlotsBeforeStart(time, count)
                val selectedStartTime = binding.layoutDrag.selectedStartTime
                if (!TextUtils.isEmpty(selectedStartTime)) {
                    showDragSlots(slotCount, selectedStartTime)
                }
            }
        }
    }

    /**
     * Draws a box at time and extends it by count − 1, so it spans count slots; for example, 3
     * gives show plus extend 2. A count of zero or less only refreshes a box that is already
     * visible.
     */
    private fun showDragSlots(count: Int, time: String) {
        if (count == 1) {
            binding.layoutDrag.showDrag(time, null, true, false)
        } else if (count > 1) {
            binding.layoutDrag.showDrag(time, null, true, false)
            binding.layoutDrag.extendDrag(count - 1)
        } else if (binding.layoutDrag.tvDrag?.visibility == View.VISIBLE) {
            binding.layoutDrag.refreshDrag()
        }
    }

    /**
     * 布局完成后定位选中的时间并横向滚动到对应位置
     */
    private fun onReservationReady() {
        // The listener removes itself on its first call, so each readiness event positions the
        // strip once.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.scrollView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                if (!dataLoaded) {
                    // Falls back to 08:00 when the view model has no start time, and to 23:59 when
                    // there are no slots.
                    val roomSelectStart = viewModel.selectStartTime ?: "08:00"
                    val duration = viewModel.duration
                    val endTime = viewModel.timeSlots.value?.lastOrNull()?.endTime ?: "23:59"
                    val startTime: String
                    // A starting offset of -1, from the roomLength extra, means the start is
                    // resolved through the view model and the scroll offset is measured on the
                    // time ruler minus time_scroll_offset. Any other value is used as the scroll
                    // position as given.
                    if (selectedStartOffset == -1) {
                        val offset = resources.getDimensionPixelSize(R.dimen.time_scroll_offset)
                        startTime = getLatestStartTime(viewModel.resolveStartTime(roomSelectStart), duration, endTime)
                        selectedStartOffset = binding.layoutRoomTime.getTimeOffset(startTime) - offset
                    } else {
                        startTime = getLatestStartTime(roomSelectStart, duration, endTime)
                    }
                    // duration / 30 is the slot count passed on, using integer division. For
                    // example, 90 gives 3 and 45 gives 1.
                    selectTimeRange(duration / 30, startTime)
                    dataLoaded = true
                } else if (binding.layoutDrag.tvDrag?.visibility == View.VISIBLE) {
                    // Later passes re-measure the offset from the current viewModel.startTime,
                    // when one is set.
                    viewModel.startTime?.let {
                        val offset = resources.getDimensionPixelSize(R.dimen.time_scroll_offset)
                        selectedStartOffset = binding.layoutRoomTime.getTimeOffset(it) - offset
                    }
                    if (hasAttendeeChanged) {
                        hasAttendeeChanged = false
                        binding.layoutDrag.resetDrag()
                    }
                    binding.layoutDrag.refreshDrag()
                }
                // Runs on every pass, including when neither branch applied, in which case it
                // scrolls to the last known offset.
                binding.scrollViewHor.scrollTo(selectedStartOffset, 0)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the view model must be set up before the adapter snapshot and before the
        // observers attach.
        initIntentData()
        initChildView()
        observeLiveData()

    }

    override fun onResume() {
        super.onResume()
        val properties: HashMap<String, String> = HashMap()
        properties["screen_name"] = "meeting_room_detail"
        AnalyticsUtil.trackScreenEvent("screen_view", properties)
    }

    override fun initView() {
        toolBar = binding.toolBar
        toolBar?.run {
            // Pads the toolbar down by the status bar height, because applyStatusBarStyle makes
            // the status bar transparent over it.
            val statusBarHeight = DeviceUtil.getStatusBarHeight(self)
            this.setPadding(
                    paddingLeft, statusBarHeight, paddingRight, paddingBottom)
        }
        super.initView()
    }

    override fun onMoveStateChanged(isMove: Boolean) {
        // Records the drag state in the view model and passes the same flag to the outer scroll
        // view.
        viewModel.isMoving = isMove
        binding.scrollView.setScrollble(isMove)
    }

    override fun onPlusLimited() {
        binding.tvPlus.setTextDrawable(R.drawable.ic_plus_limited)
    }

    override fun onMinusLimited() {
        binding.tvMinus.setTextDrawable(R.drawable.ic_minus_limited)
    }

    override fun onDurationButtonsReset() {
        binding.tvMinus.setTextDrawable(R.drawable.ic_minus_normal)
        binding.tvPlus.setTextDrawable(R.drawable.ic_plus_normal)
    }

    override fun onTimeBarClicked() {
        trackClick("click", "time_bar")
    }

    override fun onTimeBarDotDragged() {
        trackClick("drag", "time_bar_dot")
    }

    /**
     * The confirm button's background and enabled state follow the flag, and its text is reset on
     * each change.
     */
    override fun onConfirmStateChanged(isDisabled: Boolean) {
        if (!isDisabled) {
            binding.tvConfirmReservation.setBackgroundResource(R.drawable.bg_confirm_enabled)
        } else {
            binding.tvConfirmReservation.setBackgroundResource(R.drawable.bg_confirm_disabled)
        }
        binding.tvConfirmReservation.setText(R.string.confirm_reservation)
        binding.tvConfirmReservation.isEnabled = !isDisabled
    }

    /**
     * duration counts slots, and × 30 stores minutes; for example, 3 gives 90. When accounts are
     * already loaded only the cost is reloaded. Otherwise accounts are requested in NONE mode,
     * which the accountListLive observer only logs.
     */
    override fun onTimeSelected(startDateStr: String, endDateStr: String, duration: Int) {
        //预约开始时间和结束时间
        viewModel.selectedTag = "$startDateStr - $endDateStr"
        viewModel.startTime = startDateStr
        viewModel.endTime = endDateStr
        viewModel.selectStartTime = startDateStr
        viewModel.selectedDuration = duration * 30
        binding.tvMinute.text = "${viewModel.selectedTag}，${getString(R.string.duration_format, viewModel.durationText)}"
        if (viewModel.accountsLoaded) {
            viewModel.loadCost()
        } else {
            viewModel.selectAccountType(DialogSelectType.NONE)
        }
        viewModel.isFirstSelect = false
    }

    /**
     * 读取页面参数并初始化数据
     */
    fun initIntentData() {
        // The initial horizontal offset defaults to 0, and -1 makes onReservationReady compute the
        // offset itself.
        selectedStartOffset = intent.getIntExtra("roomLength", 0)
        val roomId = intent.getStringExtra("roomId") ?: ""
        val roomDate = intent.getStringExtra("roomDate") ?: ""
        val roomSelectStart = intent.getStringExtra("roomSelectStart") ?: "08:00"
        // The duration defaults to 30 when the extra is absent.
        val duration = intent.getIntExtra("bundle_room_select_duration", 30)
        viewModel.setupReservation(roomId, roomDate, duration, roomSelectStart)
        AppUtil.fitNavigationBar(binding.layoutReservationRoom)
        // Each rxReserRoom message must carry the new date as a String, because the cast throws
        // otherwise. It reloads the reservation and marks the drag for reset.
        rxViewModel.getProcessor("rxReserRoom").subscribe {
            viewModel.selectedDate = it as String
            hasAttendeeChanged = true
            viewModel.loadReservation()
        }
    }

    override fun applyStatusBarStyle() {
        immersionBar?.transparentStatusBar()
                ?.statusBarDarkFont(true)
                ?.init()
    }

    fun onViewDateClick(dateItem: String) {
        // Today's date in the meeting time zone is split on "-" and indexes 0 to 2 are read, so
        // the day format must give at least three dash-separated numbers.
        val nowDate: Array<String> = DateUtil.formatTime(DateUtil.createDayFormat(),
                com.bralanix.appkit.utils.DateUtil.currentMillisIn(com.bralanix.appkit.utils.DateUtil.getMeetingTimeZone()))
                .split("-")
                .toTypedArray()
        if (TextUtils.isEmpty(dateItem)) return
        val split = dateItem.split("-".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        // Empty input, or input with fewer than three parts, returns silently. Non-numeric parts
        // throw NumberFormatException in Integer.valueOf.
        if (split.size < 3) {
            return
        }
        val currentDate = intArrayOf(Integer.valueOf(nowDate[0]), Integer.valueOf(nowDate[1]), Integer.valueOf(nowDate[2]))

        val selectDate = intArrayOf(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]))
        // The picker opens on the given date with today passed for reference. A picked value is
        // formatted and forwarded to onDateSelected only when formatting yields non-null.
        val datePopDialog = DatePickerMeetingDialog(this@RoomReservationActivity, selectDate[0], selectDate[1],
                selectDate[2], currentDate, true, 0f, 0f
        ) { values, _, _, _, _, _, _, _ ->
            DateUtil.formatDateArray(values)?.let { viewModel.onDateSelected(it) }
        }
        // The views and pickers are initialized before show.
        datePopDialog.initViews()
        datePopDialog.initPickers()
        datePopDialog.show()
    }

    /**
     * 加attendee
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1 with RESULT_OK is handled; other results are ignored.
            1 -> if (resultCode == RESULT_OK) {
                val bundle = data?.extras
                // The cast to a non-null list throws if the result has no extras or no
                // attendee_list.
                val attendeeList = bundle?.getSerializable("attendee_list") as ArrayList<AttendeeInfo>
                viewModel.attendees.value = attendeeList
                // Refreshes only position 2, which is where the attendee row is expected to sit.
                binding.recyclerView.adapter?.notifyItemChanged(2)
            }
            else -> {
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

}
