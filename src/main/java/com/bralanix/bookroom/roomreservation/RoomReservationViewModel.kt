package com.bralanix.bookroom.roomreservation

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.DateUtilInterface
import com.bralanix.appkit.widget.roomreservation.formatCost
import com.bralanix.appkit.widget.roomreservation.currencySymbol
import com.bralanix.bookroom.DialogSelectType
import com.bralanix.bookroom.R
import com.bralanix.bookroom.model.AttendeeListItem
import com.bralanix.bookroom.model.DateListItem
import com.bralanix.bookroom.model.InfoListItem
import com.bralanix.bookroom.model.InputListItem
import com.bralanix.bookroom.model.LocationInfoListItem
import com.bralanix.bookroom.model.PayAccountItem
import com.bralanix.bookroom.model.RoomDetailListItem
import com.bralanix.bookroom.model.RoomOrder
import com.bralanix.bookroom.model.RoomReservation
import com.bralanix.bookroom.service.IRoomDataProvider
import com.bralanix.bookroom.service.RoomDataProviderImpl
import com.bralanix.bookroom.util.toIsoUtcDateTimeWithNextDay
import com.bralanix.bookroom.util.toIsoUtcDateTime
import com.bralanix.bookroom.util.RoomDateUtil
import com.bralanix.foundation.DateUtil as FoundationDateUtil
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import com.bralanix.serviceapi.bean.bookroom.ReservationCostBean
import com.bralanix.serviceapi.bean.bookroom.TimeSlotBean
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class RoomReservationViewModel(application: Application) :
    BaseActivityViewModel(application) {

    // 基础配置
    override fun isLoadingEnabled() = true
    override fun isToolbarEnabled() = false
    val context: Context = application.applicationContext

    // 页面信息展示
    val roomName = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val seatsText = MutableLiveData<String>()

    // 费用相关
    val costAmount = MutableLiveData<String>()
    val costDisplay = MutableLiveData<String>()
    val costLabel = MutableLiveData<String>()

    // 列表数据
    val listItems = MutableLiveData<List<RoomDetailListItem>>()
    val timeSlots = MutableLiveData<ArrayList<TimeSlotBean>>()
    val hasOrganizer = MutableLiveData<Boolean>()

    // 事件通知
    val allowsBooking = MutableLiveData<Boolean>()
    val orderResult = MutableLiveData<RoomOrder>()
    val dialogEvent = MutableLiveData<ViewEvent<Boolean>>()
    val currencyMissingEvent = MutableLiveData<ViewEvent<Boolean>>()
    val submitEvent = MutableLiveData<ViewEvent<Boolean>>()

    // 与服务端/工具类交互
    private var dateUtil: DateUtilInterface = DateUtil
    private val roomDataProvider: IRoomDataProvider by lazy {
        RoomDataProviderImpl()
    }

    // 内部状态
    var reservation: RoomReservation? = null
        private set
    private var costDisposable: Disposable? = null
    var selectedAccount: CompanyAccountBean? = null
    val attendees = MutableLiveData<ArrayList<AttendeeInfo>>()
    val capacity = MutableLiveData<Int>()

    val loadingState = MutableLiveData(false)
    var duration: Int = 30
        private set
    /**
     * Half of one hour, so 60 × 0.5 = 30 minutes, the same as the initial value of duration.
     */
    private val defaultDuration = (TimeUnit.HOURS.toMinutes(1) * 0.5f).toInt()
    private var durationMinutes = MutableLiveData<Int>()
    val durationLive: LiveData<Int> = durationMinutes
    private var reservationReady = MutableLiveData<Boolean>()
    val reservationReadyLive: LiveData<Boolean> = reservationReady
    var roomUuid: String? = null
        private set
    var selectedDate: String? = null
    var selectedTag: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var selectedDuration: Int? = null
    var termsAccepted: Boolean = false
    var selectStartTime: String? = null
    private var accountDialogVisible = MutableLiveData<Boolean>()
    val accountDialogVisibleLive: LiveData<Boolean> = accountDialogVisible
    private var accountList = MutableLiveData<ArrayList<CompanyAccountBean>>()
    val selectType = MutableLiveData(DialogSelectType.NONE)
    val accountListLive: LiveData<ArrayList<CompanyAccountBean>> = accountList
    var accountsLoaded = false
    var loadFailed = false

    init {
        subtitle.value = ""
    }

    /** 构建日期展示文案。 */
    private fun formatDisplayDate(date: String?): String {
        return DateUtil.formatDate(
            RoomDateUtil.getDateFormat(context), FoundationDateUtil.parseToMillis(FoundationDateUtil.createDayFormat(), date)
        ) ?: ""
    }

    /** 根据时长更新开始结束时间。 */
    private fun updateDuration(minutes: Int) {
        // Keeps the larger of the current duration and the room minimum. For example, 60 requested
        // and 30 minimum keeps 60. durationMinutes still receives the minimum (30), not the
        // resulting duration.
        duration = if (duration > minutes) duration else minutes
        updateTimeRange(duration)
        durationMinutes.value = minutes
    }

    /** 将预约数据写入 UI 状态。 */
    private fun applyReservation(selectedRoom: RoomReservation?) {
        if (selectedRoom == null) {
            return
        }
        reservation = selectedRoom
        roomName.value = selectedRoom.name
        subtitle.value = selectedRoom.amenityStr
        capacity.value = selectedRoom.capacity
        loadingState.value = selectedRoom.needDoubleCheck
        updateDuration(selectedRoom.minReservationMinutes)

        val activeUser = ActiveUserManager
        // The current user is prefilled as the single attendee only when this flag is set.
        if (activeUser.getPrivilege("room.participant", false)) {
            activeUser.getActiveUser()?.let { user ->
                val info = AttendeeInfo(
                    user.uuid,
                    user.nickName,
                    user.companyRole?.company?.shortName,
                    user.photo,
                    true
                )
                attendees.value = arrayListOf(info)
            }
        }

        // Null reservations give false. Only a reservation whose user has both a non-empty
        // nickname and a non-empty id counts.
        hasOrganizer.value = selectedRoom.reservations?.any {
            !it.user?.nickName.isNullOrEmpty() &&
                !it.user?.id.isNullOrEmpty()
        } == true

        // Must run after the attendee prefill above, because the attendee row is only added when
        // attendees already holds a value.
        buildListItems(selectedRoom)
        timeSlots.value = selectedRoom.timeSlots

        val capacityText = context.getString(R.string.bookhd_seats, selectedRoom.capacity)
        // Appends the extra info after " | " when it is present.
        seatsText.value = if (selectedRoom.subtotal.isNullOrEmpty()) {
            capacityText
        } else {
            "$capacityText | ${selectedRoom.subtotal}"
        }

        // Set last, so observers see every field above already filled in.
        reservationReady.value = true
    }

    /** 计算开始与结束时间。 */
    private fun updateTimeRange(duration: Int) {
        // Falls back to 08:00 when no start was chosen. Only HH:mm is kept, so 23:30 plus 60
        // minutes gives 00:30 with no date change.
        val start = selectStartTime ?: "08:00"
        val startTimeMillis = TimeUtils.string2Millis(start, "HH:mm")
        val endTimeMillis = startTimeMillis + TimeUnit.MINUTES.toMillis(duration.toLong())
        val end = TimeUtils.millis2String(endTimeMillis, "HH:mm")
        startTime = selectStartTime ?: "08:00"
        endTime = end
        // Every time change reloads accounts in NONE mode, which may auto-select an account and
        // then reload the cost.
        selectAccountType(DialogSelectType.NONE)
    }

    /** 判断开始时间是否在当前时间一小时以内。 */
    private fun isWithinBookingWindow(dateTime: String?): Boolean {
        if (TextUtils.isEmpty(dateTime)) {
            return false
        }
        val nowMillis = dateUtil.currentMillisIn(dateUtil.getMeetingTimeZone())
        val selectedMillis = FoundationDateUtil.parseToMillisString(FoundationDateUtil.createMinuteFormat(), dateTime).toLong()
        // True for any start at or before now plus 60 minutes, including times already past. With
        // now at 10:00, a 10:45 start is true and an 11:30 start is false.
        return nowMillis + TimeUnit.MINUTES.toMillis(60L) >= selectedMillis
    }

    /** 构建详情列表项。 */
    private fun buildListItems(selectedRoom: RoomReservation) {
        val items = mutableListOf<RoomDetailListItem>()
        // A null location or timezone also differs from the device default, so the tag is shown
        // then too.
        val tag = if (selectedRoom.location?.timezone != TimeZone.getDefault().id) {
            context.getString(R.string.D)
        } else {
            ""
        }

        items.add(
            DateListItem(
                context.getString(R.string.bookroom_date),
                formatDisplayDate(selectedDate),
                tag
            )
        )
        items.add(PayAccountItem(context.getString(R.string.h), null))
        if (attendees.value != null) {
            items.add(
                AttendeeListItem(
                    context.getString(R.string.l0),
                    context.getString(R.string.attendee_edit_list),
                    attendees
                )
            )
        }
        items.add(
            LocationInfoListItem(
                context.getString(R.string.space_bookroom_location),
                selectedRoom.location?.address ?: ""
            )
        )
        items.add(InputListItem(context.getString(R.string.bookroom_meeting_notes), ""))
        items.add(
            InfoListItem(
                context.getString(R.string.n),
                selectedRoom.cancelPolicy,
                ""
            )
        )

        listItems.value = items
    }

    /** 拉取预约费用。 */
    fun loadCost(showAccountsAfter: Boolean = false, showError: Boolean = false) {
        val roomId = roomUuid ?: return
        var start = toIsoUtcDateTime(selectedDate, startTime)
        var end = toIsoUtcDateTimeWithNextDay(selectedDate, endTime)
        // Falls back to the credit account type. The company id follows the same split: the
        // company uuid when a payment method exists, otherwise the account's own uuid.
        val paymentMethod = selectedAccount?.paymentMethod
            ?: selectedAccount?.creditAccountType
        val companyId = if (selectedAccount?.paymentMethod != null) {
            selectedAccount?.companyUuid
        } else {
            selectedAccount?.uuid
        }

        // With no account or no payment method, no request is made, and the previous cost values
        // stay on screen.
        if (start.isNotEmpty() && end.isNotEmpty() && !paymentMethod.isNullOrEmpty()) {
            // Disposing the pending request stops a late response for an older selection from
            // overwriting the newer one.
            costDisposable?.dispose()
            costDisposable = roomDataProvider.getReservationCost(
                roomId,
                start,
                end,
                companyId,
                paymentMethod,
                object : DataProviderCallback<ReservationCostBean?>(this) {
                    // Errors are silent unless showError is set.
                    override fun onErrorMessage(message: String?) {
                        if (showError) {
                            super.onErrorMessage(message)
                        }
                    }

                    override fun onSuccess(cost: ReservationCostBean?) {
                        super.onSuccess(cost)
                        // A missing amount is treated as "0".
                        val amount = cost?.costAmount ?: "0"
                        val display = formatCost(amount)
                        cost?.currency?.let {
                            costLabel.value = context.getString(R.string.g)
                            costDisplay.value = "${currencySymbol(it)}$display"
                        } ?: run {
                            costLabel.value = context.getString(R.string.u)
                            costDisplay.value = display
                        }
                        costAmount.value = display
                        // Passes the raw server amount, not the formatted text. A null amount
                        // becomes "0" there.
                        updateBookingAllowed(cost?.costAmount)
                        if (showAccountsAfter) {
                            accountDialogVisible.value = true
                        }
                    }
                }
            )
        }
    }

    /** 处理日期选择变化。 */
    fun onDateSelected(date: String) {
        selectedDate = date
        // The row is found by its localized title, so the title string must stay unique in the
        // list.
        val dateItem = listItems.value?.firstOrNull {
            it.title == context.getString(R.string.bookroom_date)
        } as? DateListItem
        // The observable field changes in place, and listItems is not reposted.
        dateItem?.timeField?.set(formatDisplayDate(date))
        // Broadcasts the raw date string under the "rxReserRoom" key.
        RxBus.getInstance().post("rxReserRoom", date)
    }

    /** 根据账号与费用判断是否允许预约。 */
    fun updateBookingAllowed(costAmount: String?) {
        val value = costAmount ?: "0"
        // Throws NumberFormatException for a non-numeric amount.
        val amount = BigDecimal(value)
        var allow = false
        val account = selectedAccount
        // Booking is allowed only when the account permits it, has no currency, and the room is
        // private or the cost is zero. compareTo makes "0.00" count as zero, where equals would
        // not because of scale.
        if (account != null && account.allowBooking) {
            val hasCurrency = selectedAccount?.currency != null
            allow = if (hasCurrency) {
                false
            } else {
                reservation?.isPrivate == true ||
                    amount.compareTo(BigDecimal.ZERO) == 0
            }
        }
        allowsBooking.value = allow
    }

    /** 结合预约时间调整开始时间。 */
    fun resolveStartTime(startTime: String): String {
        // Returns the first enabled slot, in list order, that starts at or after the given time.
        // If none matches, the input comes back unchanged.
        val timeInt = FoundationDateUtil.parseToMillisString(FoundationDateUtil.createTimeFormat(), startTime).toLong()
        return timeSlots.value?.firstOrNull {
            val bookTime = FoundationDateUtil.parseToMillisString(FoundationDateUtil.createTimeFormat(), it.startTime)
            !TextUtils.isEmpty(bookTime) &&
                bookTime.toLong() >= timeInt &&
                it.isEnable
        }?.startTime ?: startTime
    }

    /** 应用账号选择结果。 */
    fun applyAccount(account: CompanyAccountBean) {
        selectedAccount = account
        // Items are changed in place. Reassigning the same items is what notifies observers.
        val updatedItems = listItems.value?.map { item ->
            if (item is PayAccountItem && item.title == context.getString(R.string.h)) {
                item.account = account
                item.accountName.set(account.fullName ?: "")
            } else if (item is InfoListItem &&
                item.title == context.getString(R.string.n)
            ) {
                item.setShowDesc(account.cancelPolicyInMeetingRoomReservation ?: "")
            }
            item
        } ?: return
        listItems.value = updatedItems
    }

    /** 加载并展示可用的账号类型。 */
    fun selectAccountType(type: DialogSelectType, showError: Boolean = false) {
        val roomId = roomUuid ?: return
        val start = toIsoUtcDateTime(selectedDate, startTime)
        val end = toIsoUtcDateTimeWithNextDay(selectedDate, endTime)
        if (start.isNotEmpty() && end.isNotEmpty()) {
            roomDataProvider.getCompanyAccounts(
                roomId,
                start,
                end,
                object : DataProviderCallback<List<CompanyAccountBean>?>(this) {
                    override fun onErrorMessage(message: String?) {
                        if (showError) {
                            super.onErrorMessage(message)
                        }
                        // accountsLoaded is only set on the error path.
                        accountsLoaded = true
                    }

                    override fun onSuccess(accounts: List<CompanyAccountBean>?) {
                        super.onSuccess(accounts)
                        // An empty or null list leaves selectType and the current selection
                        // untouched.
                        if (accounts.isNullOrEmpty()) {
                            return
                        }
                        selectType.value = type

                        // DOUBLE_CONFIRM only re-syncs the selection and publishes the list. It
                        // does not call applyAccount or reload the cost.
                        if (type != DialogSelectType.NONE) {
                            val matched = accounts.firstOrNull {
                                // With no current selection, an account whose key is also null
                                // counts as a match.
                                selectedAccount?.key.equals(it.key)
                            }
                            matched?.let { selectedAccount = it }
                            // The cast requires the provider to return an ArrayList.
                            accountList.value = accounts as ArrayList<CompanyAccountBean>
                        } else {
                            // Selection order: the same key as before, then a BILL_PAY account
                            // that allows booking, then the first account.
                            var targetAccount = accounts.firstOrNull {
                                selectedAccount?.key.equals(it.key)
                            }
                            if (targetAccount == null) {
                                targetAccount = accounts.find {
                                    it.paymentMethod == "BILL_PAY" &&
                                        it.allowBooking
                                }
                            }
                            if (targetAccount == null) {
                                targetAccount = accounts.firstOrNull()
                            }
                            targetAccount?.let {
                                // applyAccount must come first, because loadCost reads
                                // selectedAccount.
                                applyAccount(it)
                                loadCost()
                            }
                        }
                    }
                }
            )
        }
    }

    /** 加载房间预约详情。 */
    fun loadReservation() {
        val roomId = roomUuid ?: return
        roomDataProvider.getRoomReservation(
            roomId,
            selectedDate,
            object : DataProviderCallback<RoomReservation?>(this) {
                override fun onErrorMessage(message: String?) {
                    super.onErrorMessage(message)
                    loadFailed = true
                }

                override fun onSuccess(selectedRoom: RoomReservation?) {
                    super.onSuccess(selectedRoom)
                    applyReservation(selectedRoom)
                }
            }
        )
    }

    /** 初始化预约参数并加载房间详情。 */
    fun setupReservation(
        roomId: String?,
        date: String?,
        roomDuration: Int,
        selectStartTime: String
    ) {
        // These fields must be set before loading. applyReservation reads selectStartTime through
        // updateTimeRange, and the callbacks read roomUuid.
        roomUuid = roomId
        selectedDate = date
        duration = roomDuration
        this.selectStartTime = selectStartTime
        loadReservation()
    }


    fun submitReservation() {
        // 校验必要参数与条款同意状态
        if (roomUuid == null ||
            selectedDate == null ||
            startTime == null ||
            endTime == null ||
            !termsAccepted) {
            return
        }

        // 开始时间在一小时以内时，账户需已设置币种
        val startDateTime = selectedDate + " " + startTime
        // The currency requirement applies only to starts within the next hour.
        if (isWithinBookingWindow(startDateTime)) {
            val currency = selectedAccount?.currency
            if (currency.isNullOrEmpty()) {
                currencyMissingEvent.value = ViewEvent(true)
                return
            }
        }

        // 以 DOUBLE_CONFIRM 方式加载账号
        selectAccountType(DialogSelectType.DOUBLE_CONFIRM)
    }

    fun emitSubmitEvent() {
        val reservationInfo = reservation ?: return
        // An empty but non-null reservations list still emits the event.
        if (reservationInfo.reservations != null) {
            submitEvent.value = ViewEvent(true)
        }
    }

    /** 创建预约订单。 */
    fun createOrder() {
        val roomId = roomUuid ?: return
        // TreeMap keeps the keys sorted. paymentMethod is put even when null, while amount and
        // companyUuid are left out when null.
        val params = TreeMap<String, Any?>().apply {
            put("conferenceRoomUuid", roomId)
            put(
                "start",
                toIsoUtcDateTime(selectedDate, startTime)
            )
            put(
                "finish",
                toIsoUtcDateTimeWithNextDay(selectedDate, endTime)
            )
            put("paymentMethod", selectedAccount?.paymentMethod)
            // The amount comes from the selected account, not from the cost loaded into
            // costAmount.
            selectedAccount?.costAmount?.let { put("amount", it) }
            selectedAccount?.companyUuid?.let { put("companyUuid", it) }

            listItems.value?.firstOrNull {
                it.title == context.getString(R.string.bookroom_meeting_notes)
            }?.let {
                if (it is InputListItem) {
                    put("notes", it.inputContent)
                }
            }

            put(
                "participants",
                attendees.value?.mapNotNull { it.uuid } ?: arrayListOf<String>()
            )
        }

        roomDataProvider.createReservation(
            params,
            object : DataProviderCallback<String?>(this) {
                override fun onSuccess(orderId: String?) {
                    super.onSuccess(orderId)
                    orderResult.value = RoomOrder(null, orderId)
                }
            }
        )
    }

    // ==== 视图动作委托 ====

    fun emitDialogEvent() {
        // True only for a private room. A null reservation gives false.
        dialogEvent.value = ViewEvent(reservation?.isPrivate == true)
    }

    fun hideKeyboard(view: View) {
        AppUtil.hideKeyboardFromView(view)
    }

}
