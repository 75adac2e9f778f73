/*
 * Holds the display and request state behind the hot desk detail screen. bindDesk turns a HotDesk
 * into LiveData fields and a list of label and value rows. fetchCredits and reserveDesk call the
 * data provider, and their results reach the activity through LiveData: errors through
 * errorMessage, credits followed by a one-shot confirm event, and the reservation id as a one-shot
 * event. Every request uses the desk stored by the most recent bindDesk.
 */
package com.bralanix.bookhotdesk.deskdetail

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.utils.toDecimal
import com.bralanix.bookhotdesk.R
import com.bralanix.bookhotdesk.model.HotDesk
import com.bralanix.bookhotdesk.model.HotDeskDetailItem
import com.bralanix.bookhotdesk.model.IHotDeskDataProvider
import com.bralanix.bookhotdesk.model.createHotDeskDataProvider
import com.bralanix.foundation.DateUtil
import com.bralanix.serviceapi.bean.HDCreditsBean
import java.util.TreeMap
import com.bralanix.appkit.utils.DateUtil as AppDateUtil

class HotDeskDetailViewModel(application: Application) : BaseActivityViewModel(application) {
    private val deskName = MutableLiveData<String>()
    private val deskNumber = MutableLiveData<String>()
    private val seatNumber = MutableLiveData<Int>()
    private val detailItems = MutableLiveData<List<HotDeskDetailItem>>()

    /**
     * Carries the signal to show the reservation dialog. It is emitted only after credits has been
     * updated.
     */
    private val confirmEvent = MutableLiveData<ViewEvent<Boolean>>()

    private val reservationEvent = MutableLiveData<ViewEvent<String>>()

    private val errorMessage = MutableLiveData<String>()

    /**
     * Read by the activity for cost and cancel rule, and by both requests for the desk's uuid and
     * date.
     */
    private var desk: HotDesk? = null

    private val creditsData = MutableLiveData<HDCreditsBean>()
    val credits: MutableLiveData<HDCreditsBean>
        get() = creditsData

    fun getDeskName(): MutableLiveData<String> {
        return deskName
    }

    fun getDeskNumber(): MutableLiveData<String> {
        return deskNumber
    }

    fun getSeatNumber(): MutableLiveData<Int> {
        return seatNumber
    }

    fun getDetailItems(): MutableLiveData<List<HotDeskDetailItem>> {
        return detailItems
    }

    /**
     * loading never changes from false, so isToolbarEnabled always returns false.
     */
    private var loading = false

    /**
     * Constant true returned by isLoadingEnabled.
     */
    private val active = true

    fun getDesk(): HotDesk? {
        return desk
    }

    private val ctx: Context = application.applicationContext
    /**
     * Lazily created on the first request, so binding a desk alone never creates it.
     */
    private val hotDeskDataProvider: IHotDeskDataProvider by lazy { createHotDeskDataProvider() }

    fun getConfirmEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return confirmEvent
    }

    fun getReservationEvent(): MutableLiveData<ViewEvent<String>> {
        return reservationEvent
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessage
    }

    override fun isToolbarEnabled(): Boolean {
        return loading
    }

    override fun isLoadingEnabled(): Boolean {
        return active
    }

    /**
     * Requests credit info for the active user's company and this desk. Either uuid may be null if
     * no user or desk is bound.
     */
    private fun fetchCredits() {
        addDisposable(
            hotDeskDataProvider.getHDCreditInfo(
                ActiveUserManager.getActiveUser()?.companyRole?.company?.uuid,
                desk?.uuid,
                object : DataProviderCallback<HDCreditsBean?>(this) {

                    override fun onErrorMessage(msg: String?) {
                        super.onErrorMessage(msg)
                        errorMessage.value = msg
                    }

                    override fun onSuccess(result: HDCreditsBean?) {
                        super.onSuccess(result)
                        // Credits must be set before the confirm event, because the activity's
                        // observer reads credits.value synchronously.
                        credits.value = result
                        confirmEvent.value = ViewEvent(true)
                    }
                }
            )
        )
    }

    /**
     * With a null desk only the field is cleared, and all LiveData keeps its earlier values.
     */
    fun bindDesk(desk: HotDesk?) {
        this.desk = desk
        desk?.let {
            deskNumber.value = it.roomName
            deskName.value = it.roomPath
            seatNumber.value = it.availableSeats

            val data = arrayListOf<HotDeskDetailItem>().apply {
                val dayFormat = DateUtil.createDayFormat()
                // Parses the desk date with the day format, then formats the millis relative to
                // today.
                var date =
                    AppDateUtil.formatDateWithToday(DateUtil.parseToMillisString(dayFormat, it.date))
                add(
                    HotDeskDetailItem(
                        ctx.getString(R.string.bookroom_date),
                        date
                    )
                )
                add(
                    HotDeskDetailItem(
                        ctx.getString(R.string.bookhd_openging_hours),
                        it.openHours
                    )
                )
                add(
                    HotDeskDetailItem(
                        ctx.getString(R.string.bookroom_address),
                        it.roomAddress
                    )
                )
                // Shows credits with two decimals, or "0.00" when the desk has none.
                add(
                    HotDeskDetailItem(
                        ctx.getString(R.string.hot_desk_cost),
                        ctx.getString(
                            R.string.hot_desk_credit_value,
                            it.credits?.toDecimal(2)
                                ?: "0.00"
                        )
                    )
                )
                add(
                    HotDeskDetailItem(
                        ctx.getString(R.string.hot_desk_cancel_rule),
                        it.cancelRule
                    )
                )
            }
            detailItems.value = data
        }
    }

    fun reserveDesk() {
        // TreeMap keeps the keys sorted, so "dailyDeskUuid" comes before "date". Values may be
        // null if no desk is bound.
        val params = TreeMap<String, Any?>()
        params["date"] = desk?.date
        params["dailyDeskUuid"] = desk?.uuid

        addDisposable(hotDeskDataProvider.reserveHd(params, object : DataProviderCallback<String?>(this) {

            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                // A null result emits nothing, so the activity does not navigate.
                result?.let { reservationEvent.value = ViewEvent(result) }
            }
        }))
    }

    /**
     * Public entry point that starts the credit lookup and, on success, the confirm dialog.
     */
    fun loadCredits() {
        fetchCredits()
    }
}
