/*
 * Loads one room reservation by id and turns it into LiveData fields and a row list for a detail
 * screen, and sends the cancel, participant-update and cancellation-policy requests for it.
 * readArguments stores the id and calls loadDetail. On success bindDetail fills the fields and on
 * error a fixed message and error flag are set; both paths clear progressVisible. bindDetail also
 * keeps the result in reservationDetail, which cancelReservation, refreshCancelRules and
 * refreshDetailData read, so they act only after a load has bound a detail. A successful cancel
 * posts two RxBus messages and fires the base class's visible event.
 */
package com.bralanix.bookroom.roomconfirmation

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.widget.roomreservation.prependCurrency
import com.bralanix.bookroom.R
import com.bralanix.bookroom.model.AttendeeListItem
import com.bralanix.bookroom.model.InfoListItem
import com.bralanix.bookroom.model.LocationInfoListItem
import com.bralanix.bookroom.model.ReservationDetail
import com.bralanix.bookroom.model.RoomDetailListItem
import com.bralanix.bookroom.service.IRoomDataProvider
import com.bralanix.bookroom.service.RoomServiceFactory
import com.bralanix.bookroom.util.AttendeeAvatarUtil
import com.bralanix.bookroom.util.RoomDateUtil
import com.bralanix.foundation.DateUtil as FoundationDateUtil
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import java.util.TimeZone
import java.util.TreeMap

class RoomReservationDetailViewModel(app: Application) : BaseActivityViewModel(app) {

    val context: Context = app.applicationContext

    /**
     * Read from the "reservationId" argument and passed to the provider unchanged, so it may still
     * be null when a load starts.
     */
    private var reservationId: String? = null
    /**
     * bindDetail assigns this before its null check, so a null result clears any earlier detail.
     */
    var reservationDetail: ReservationDetail? = null
        private set

    val title = MutableLiveData<String>()
    val roomName = MutableLiveData<String>()
    val reservationTitle = MutableLiveData<String>()
    val capacityText = MutableLiveData<String>()
    val dateTimeText = MutableLiveData<String>()
    val timeZoneWarning = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    val hasDetail = MutableLiveData<Boolean>()
    val listItems = MutableLiveData<List<RoomDetailListItem>>()
    val cancelRulesText = MutableLiveData<String>()
    val detailData = MutableLiveData<ReservationDetail>()
    val progressVisible = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val isError = MutableLiveData<Boolean>()
    val canCancel = MutableLiveData<Boolean>()
    val remarks = MutableLiveData<String>()
    /**
     * Created on first use, which is the first load, cancel, update or policy request.
     */
    private val roomDataProvider: IRoomDataProvider by lazy { RoomServiceFactory.getService() }

    val attendeeAvatar = MutableLiveData<Boolean>()
    val attendees = MutableLiveData<ArrayList<AttendeeInfo>>()
    val capacity = MutableLiveData<Int>()
    val cancelEvent = MutableLiveData<ViewEvent<Boolean>>()
    val cancelErrorEvent = MutableLiveData<ViewEvent<String>>()
    val isVirtual = MutableLiveData<Boolean>()
    val statusIcon = MutableLiveData<Drawable>()
    val statusText = MutableLiveData<String>()
    val statusBadge = MutableLiveData<Drawable>()
    val statusIndicator = MutableLiveData<Drawable>()
    /**
     * Starts at R.dimen.c, the same value the "ON_GOING"/"RESERVED" branch of bindDetail sets.
     */
    val cornerRadius = MutableLiveData<Float>(context.resources.getDimension(R.dimen.c))
    val closeEvent = MutableLiveData<ViewEvent<Boolean>>()

    /**
     * canCancel starts false, so refreshCancelRules returns early until bindDetail sets it from
     * the detail.
     */
    init {
        reservationTitle.value = ""
        remarks.value = ""
        canCancel.value = false
        isLoading.value = false
        progressVisible.value = true
    }

    /**
     * Parses start and end with the reservation's time zone, then formats the date and both times
     * from the parsed millis. It returns "" if either input is null or empty or if start fails to
     * parse. An end that fails to parse leaves the end time blank rather than failing.
     */
    private fun formatTimeRange(start: String?, end: String?, timezone: String?): String {
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) return ""
        val startMillis = DateUtil.parseDateMillis(start, customTimeZone = timezone) ?: return ""
        val startTime = FoundationDateUtil.formatTimestamp(FoundationDateUtil.createTimeFormat(), startMillis.toString())
        val endMillis = DateUtil.parseDateMillis(end, customTimeZone = timezone)
        val endTime = endMillis?.let { FoundationDateUtil.formatTimestamp(FoundationDateUtil.createTimeFormat(), it.toString()) }
        val dateText = FoundationDateUtil.formatTimestamp(
            RoomDateUtil.getDateFormat(context),
            startMillis.toString()
        )
        // With a formatted date "D", start "S" and an unparseable end, this gives "D | S - ".
        return "$dateText | $startTime - ${endTime.orEmpty()}"
    }

    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = true

    /**
     * A null bundle starts no load.
     */
    fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            reservationId = arguments.getString("reservationId")
            loadDetail()
        }
    }

    private fun loadDetail() {
        // Each override calls super before setting its own fields.
        roomDataProvider.loadReservationDetail(reservationId, object : DataProviderCallback<ReservationDetail?>(this) {
            override fun onSuccess(result: ReservationDetail?) {
                super.onSuccess(result)
                bindDetail(result)
                // The progress indicator is hidden once the detail is bound, or once loading fails.
                progressVisible.value = false
            }

            override fun onErrorMessage(errorMessage: String?) {
                super.onErrorMessage(errorMessage)
                // The server's message is ignored here and a fixed resource string is shown
                // instead.
                this@RoomReservationDetailViewModel.errorMessage.value = context.getString(R.string.A)
                this@RoomReservationDetailViewModel.isError.value = true
                this@RoomReservationDetailViewModel.progressVisible.value = false
            }
        })
    }

    fun refreshDetailData() {
        detailData.value = reservationDetail
    }

    fun reloadDetail() {
        loadDetail()
    }

    fun cancelReservation() {
        // Does nothing until a detail has been bound.
        val detail = reservationDetail ?: return
        roomDataProvider.cancelReservation(detail.uuid, object : DataProviderCallback<Boolean?>(this) {
            override fun onSuccess(result: Boolean?) {
                super.onSuccess(result)
                // Only the success path is overridden, so a failed cancel sends no RxBus messages
                // and fires no visible event.
                notifyReservationChanged()
            }
        })
    }

    fun refreshCancelRules() {
        // Returns only when canCancel is explicitly false; a null value would fall through.
        if (java.lang.Boolean.FALSE == canCancel.value) return
        val detail = reservationDetail
        // With a dynamic policy the text arrives later from the provider. Otherwise the static
        // notice is used, and R.string.g0 stands in when there is no detail or no notice.
        if (detail != null && detail.dynamicCancelPolicy) {
            loadCancellationPolicy(detail.uuid)
        } else {
            cancelRulesText.value = detail?.confirmCancelNotice ?: context.getString(R.string.g0)
        }
    }

    /**
     * Uses the stored reservationId rather than the bound detail's uuid. Attendees with a null
     * uuid are skipped, and a null attendee list sends an empty participant list.
     */
    fun updateParticipants() {
        val resId = reservationId ?: return
        val params = TreeMap<String, Any>()
        params["reservationUuid"] = resId
        val participants = ArrayList<String>()
        attendees.value?.forEach { attendee ->
            attendee.uuid?.let { participants.add(it) }
        }
        params["participantUuids"] = participants
        roomDataProvider.updateReservationParticipants(params, object : DataProviderCallback<Boolean?>(this) {
            override fun onSuccess(result: Boolean?) {
                super.onSuccess(result)
                // Success is reported through cancelEvent, the same event a view would observe for
                // this screen's cancel flow.
                cancelEvent.value = ViewEvent(true)
            }

            override fun onErrorMessage(errorMessage: String?) {
                super.onErrorMessage(errorMessage)
                // A null error message is turned into "" so the event always carries a string.
                cancelErrorEvent.value = ViewEvent(errorMessage ?: "")
            }
        })
    }

    fun bindDetail(detail: ReservationDetail?) {
        reservationDetail = detail
        // On null, only reservationDetail changes; every LiveData keeps its previous value.
        if (detail == null) return
        val timeZone = detail.location?.timezone
        hasDetail.value = true
        reservationTitle.value = detail.roomName
        roomName.value = detail.roomName
        canCancel.value = detail.allowCancel
        dateTimeText.value = formatTimeRange(detail.start, detail.finish, timeZone)
        capacity.value = detail.capacity
        remarks.value = detail.roomCloseNotice
        // Whether the reservation's finish time, read in its own time zone, is still in the
        // future.
        attendeeAvatar.value = AttendeeAvatarUtil.isFutureTime(detail.finish, timeZone)
        isVirtual.value = detail.needDoubleCheck ?: false
        // Status styling only applies to reservations that need a double check
        if (java.lang.Boolean.TRUE == detail.needDoubleCheck) {
            // An unknown status sets isVirtual back to false and leaves the status drawables, text
            // and radius as they were.
            when (detail.status) {
                "ON_CONFIRMING" -> {
                    statusIcon.value = ContextCompat.getDrawable(context, R.drawable.w)
                    statusText.value = context.resources.getString(R.string.P)
                    statusBadge.value = ContextCompat.getDrawable(context, R.drawable.C)
                    statusIndicator.value = ContextCompat.getDrawable(context, R.drawable.t)
                    cornerRadius.value = context.resources.getDimension(R.dimen.d)
                }
                "ON_GOING", "RESERVED" -> {
                    statusIcon.value = ContextCompat.getDrawable(context, R.drawable.u)
                    statusText.value = context.resources.getString(R.string.O)
                    statusBadge.value = ContextCompat.getDrawable(context, R.drawable.B)
                    // These statuses show no indicator, and the null clears one left by an earlier
                    // bind.
                    statusIndicator.value = null
                    cornerRadius.value = context.resources.getDimension(R.dimen.c)
                }
                "REFUSED" -> {
                    statusIcon.value = ContextCompat.getDrawable(context, R.drawable.v)
                    statusText.value = context.resources.getString(R.string.Q)
                    statusBadge.value = ContextCompat.getDrawable(context, R.drawable.D)
                    statusIndicator.value = ContextCompat.getDrawable(context, R.drawable.t)
                    cornerRadius.value = context.resources.getDimension(R.dimen.d)
                }
                else -> isVirtual.value = false
            }
        }
        // Participants from the detail win. Failing that, a user with the "room.participant"
        // privilege is shown as the only attendee. Otherwise attendees keeps whatever it held
        // before.
        val participants = detail.participants
        when {
            participants != null -> attendees.value = participants
            ActiveUserManager.getPrivilege("room.participant", false) -> {
                ActiveUserManager.getActiveUser()?.let { user ->
                    val attendee = AttendeeInfo(
                        user.uuid,
                        user.nickName,
                        user.companyRole?.company?.shortName,
                        user.photo,
                        true
                    )
                    val list = ArrayList<AttendeeInfo>()
                    list.add(attendee)
                    attendees.value = list
                }
            }
        }
        // With a capacity label "L" and amenityStr "Projector" the text is "L | Projector"; an
        // empty amenity string leaves just "L".
        val capacityLabel = context.getString(R.string.k, detail.capacity)
        capacityText.value = if (!TextUtils.isEmpty(detail.amenityStr)) {
            "$capacityLabel | ${detail.amenityStr}"
        } else {
            capacityLabel
        }
        title.value = context.getString(R.string.z)
        // A null time zone also differs from the default id, so it sets the warning too. Nothing
        // here clears the warning once it is set.
        if (timeZone != TimeZone.getDefault().id) {
            timeZoneWarning.value = requireApplication().getString(R.string.D)
        }
        val rows = ArrayList<RoomDetailListItem>()
        // The row gets the attendees LiveData itself, not a copy of its list, so later changes to
        // attendees reach the row.
        if (attendees.value != null) {
            rows.add(
                AttendeeListItem(
                    requireApplication().getString(R.string.l0),
                    requireApplication().getString(R.string.c),
                    attendees
                )
            )
        }
        // The price label depends only on whether a currency is present; prependCurrency gets the
        // currency either way.
        val priceLabel = if (detail.currency != null) {
            requireApplication().getString(R.string.i)
        } else {
            requireApplication().getString(R.string.j)
        }
        val priceValue = prependCurrency(detail.currency, detail.price)
        rows.add(
            InfoListItem(
                priceLabel,
                priceValue,
                requireApplication().getString(R.string.r, detail.payAccountName)
            )
        )
        // The location row is added only when a location exists, and a missing address is shown as
        // "".
        detail.location?.let { location ->
            rows.add(
                LocationInfoListItem(
                    requireApplication().getString(R.string.c0),
                    location.address ?: ""
                )
            )
        }
        if (!TextUtils.isEmpty(detail.notes)) {
            rows.add(
                InfoListItem(
                    requireApplication().getString(R.string.t),
                    detail.notes,
                    ""
                )
            )
        }
        // The cancel policy row is always added. The row order is attendees, price, location,
        // notes, then cancel policy.
        rows.add(
            InfoListItem(
                requireApplication().getString(R.string.n),
                detail.cancelPolicy,
                ""
            )
        )
        listItems.value = rows
    }

    private fun loadCancellationPolicy(uuid: String?) {
        roomDataProvider.fetchCancellationPolicy(uuid, object : DataProviderCallback<String?>(this) {
            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                // A null policy becomes "" so any earlier text is replaced.
                cancelRulesText.value = result ?: ""
            }
        })
    }

    private fun notifyReservationChanged() {
        // Each message goes to its own named channel, so screens listening on either one can
        // reload their lists after a cancel.
        RxBus.getInstance().post("rxLoadHistory", RxMessage("rx_upcoming_update"))
        RxBus.getInstance().post("rxMyBookingListReload", RxMessage("rx_my_booking_update"))
        getVisibleEvent().value = ViewEvent(true)
    }

    fun requestClose() {
        closeEvent.value = ViewEvent(true)
    }
}
