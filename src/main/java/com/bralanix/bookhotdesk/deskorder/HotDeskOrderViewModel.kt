/*
 * Loads one hot-desk reservation by id and turns it into LiveData for the order screen. The flow
 * is readArguments, then loadReservation, then bindReservation on success. bindReservation stores
 * the reservation, fills the header fields and builds the detail rows. Two events are raised only
 * on request from the screen, and each reads that stored reservation: one asks for cancel
 * confirmation, the other asks for a calendar entry. cancelReservation also uses the stored
 * reservation's uuid. On success it posts two RxBus messages so other booking lists can reload.
 */
package com.bralanix.bookhotdesk.deskorder

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.toDecimal
import com.bralanix.bookhotdesk.R
import com.bralanix.bookhotdesk.model.HotDeskDataProviderImpl
import com.bralanix.bookhotdesk.model.HotDeskDetailItem
import com.bralanix.bookhotdesk.model.IHotDeskDataProvider
import com.bralanix.serviceapi.bean.ReservationBean
import java.util.TimeZone

/**
 * 订单详情页面
 */
class HotDeskOrderViewModel(application: Application) : BaseActivityViewModel(application) {
    private val context: Context = application.applicationContext
    /**
     * This is set only from the bundle. While it is null, loadReservation does nothing.
     */
    private var reservationId: String? = null

    val loadingText = MutableLiveData<String>()
    val deskImageUrl = MutableLiveData<String>()
    val locationName = MutableLiveData<String>()
    val startTime = MutableLiveData<String>()
    val deskTypeLabel = MutableLiveData<String>()
    val deskVisible = MutableLiveData<Boolean>()
    val cancelable = MutableLiveData<Boolean>()
    val detailItems = MutableLiveData<List<HotDeskDetailItem>>()
    val timezoneWarning = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    val cancelEvent = MutableLiveData<ViewEvent<Boolean>>()
    val reservationEvent = MutableLiveData<ViewEvent<ReservationBean>>()

    /**
     * This holds the last reservation passed to bindReservation. emitReservationEvent,
     * emitCancelableState and cancelReservation all read it.
     */
    private var reservation: ReservationBean? = null

    private val hotDeskDataProvider: IHotDeskDataProvider by lazy { HotDeskDataProviderImpl() }

    private fun loadReservation() {
        reservationId?.let {
            // The callback is built with this view model and registered through addDisposable.
            addDisposable(hotDeskDataProvider.getHdOrder(it, object : DataProviderCallback<ReservationBean>(this) {
                override fun onErrorMessage(message: String?) {
                    super.onErrorMessage(message)
                    loading.value = false
                }

                override fun onSuccess(result: ReservationBean) {
                    super.onSuccess(result)
                    // loading ends up true after a success and false after an error.
                    loading.value = true
                    bindReservation(result)
                }
            }))
        }
    }

    /**
     * This reruns the load with the stored id, so it does nothing before readArguments has found
     * one.
     */
    fun reloadReservation() {
        loadReservation()
    }

    /**
     * The id is read from the "reservationId" key. Without it, neither the title nor a load is
     * started.
     */
    fun readArguments(bundle: Bundle?) {
        bundle?.let {
            reservationId = it.getString("reservationId")
            reservationId?.let { _ ->
                loadingText.value = context.getString(R.string.bookhd_order_title)
                loadReservation()
            }
        }
    }

    /**
     * No event is raised when start is empty, because the receiving screen parses start into a
     * date.
     */
    fun emitReservationEvent() {
        reservation?.run {
            if (TextUtils.isEmpty(start)) {
                return
            }
            reservationEvent.value = ViewEvent(this)
        }
    }

    /**
     * Only an explicit true raises the event. A null or false cancelable does nothing.
     */
    fun emitCancelableState() {
        reservation?.cancelable?.let {
            if (it) {
                cancelEvent.value = ViewEvent(true)
            }
        }
    }

    /**
     * Passing null clears the stored reservation but leaves every LiveData value as it was.
     */
    fun bindReservation(reservation: ReservationBean?) {
        this.reservation = reservation
        reservation?.run {
            // A missing cancelable is shown as false.
            this@HotDeskOrderViewModel.cancelable.value = cancelable ?: false

            locationName.value = location?.name
            val milliseconds = DateUtil.parseDateMillis(start, location?.timezone)
            // startTime keeps its old value when the start cannot be parsed.
            milliseconds?.let {
                startTime.value = DateUtil.formatDateWithToday(it.toString())
            }

            // The desk fields are set only when dailyDesk exists. deskVisible is never set to
            // false here.
            dailyDesk?.let {
                deskTypeLabel.value = context.getString(R.string.bookhd_desk_type)
                deskImageUrl.value = it.image_url
                deskVisible.value = true
            }

            // 与当前时区不一致时提示
            val deskTimezone = dailyDesk?.location?.timezone
            // A missing desk timezone also differs from the device's timezone, so it raises the
            // warning too. Once set, the warning is never cleared in this method.
            if (deskTimezone != TimeZone.getDefault().id) {
                timezoneWarning.value = context.getString(R.string.bookhd_timezone_warning)
            }

            // The rows come in a fixed order: opening hours if a desk is present, address, cost,
            // notes if they are non-empty, and cancellation policy. That gives between three and
            // five rows.
            val items = ArrayList<HotDeskDetailItem>()
            // The reservation's own company name is used first. If it is missing, the active
            // user's company name is used instead.
            val orgName: String? = company?.shortName
                ?: AppKitConst.getActiveUser()?.companyRole?.company?.shortName

            dailyDesk?.let {
                val label = context.getString(R.string.bookhd_openging_hours)
                val value = "${it.open_time}-${it.close_time}"
                items.add(HotDeskDetailItem(label, value))
            }

            val label = context.getString(R.string.bookhd_address)
            val value = location?.address1 ?: ""
            items.add(HotDeskDetailItem(label, value))

            val priceLabel = context.getString(R.string.bookhd_reservation_cost)
            // Missing credits are shown as "0.00".
            val priceValue = context.getString(R.string.bookhd_credits_amount, credits?.toDecimal(2) ?: "0.00")
            val priceSubLabel = context.getString(R.string.bookhd_reservation_cost_payer, orgName)
            items.add(HotDeskDetailItem(priceLabel, priceValue, priceSubLabel))

            if (!TextUtils.isEmpty(notes)) {
                val label = context.getString(R.string.bookroom_meeting_notes)
                val value = notes ?: ""
                items.add(HotDeskDetailItem(label, value))
            }

            val cancelTipLabel = context.getString(R.string.bookhd_cancellation_policy)
            val cancelTip = cancelRule ?: ""
            items.add(HotDeskDetailItem(cancelTipLabel, cancelTip))

            detailItems.value = items
        }
    }

    fun cancelReservation() {
        reservation?.uuid?.let {
            addDisposable(hotDeskDataProvider.cancelHd(it, object : DataProviderCallback<String?>(this) {
                override fun onSuccess(result: String?) {
                    super.onSuccess(result)
                    // Two lists kept elsewhere are told to refresh through these RxBus keys and
                    // messages.
                    RxBus.getInstance().post(
                        "rxLoadHistory", RxMessage("rx_upcoming_update")
                    )
                    RxBus.getInstance().post(
                        "rxMyBookingListReload", RxMessage("rx_my_booking_update")
                    )
                    showVisible()
                }
            }))
        }
    }

    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = true

    init {
        // loading starts as true before any request finishes.
        loading.value = true
    }
}
