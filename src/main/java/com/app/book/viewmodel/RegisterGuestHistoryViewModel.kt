/*
 * Shows one guest's visit record for a reservation. readArguments takes the reservation id from a
 * Bundle, sets the title and starts loadGuest, whose response goes to bindGuest. bindGuest stores
 * the bean and spreads its fields into LiveData: name, contact details, formatted visit time and
 * an address row. addToCalendar works from that stored bean, so it does nothing until bindGuest
 * has received a non-null item. loading starts true and is cleared on success or error, and
 * onRefresh reissues the same request.
 */
package com.app.book.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.book.R
import com.app.book.model.DetailItemModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.foundation.DateUtil as WwDateUtil
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.guest.GuestItemBean
import com.bralanix.serviceapi.service.IRoomService
import java.util.Calendar

class RegisterGuestHistoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set only by readArguments; loadGuest asserts it non-null, so loadGuest and onRefresh must
     * not run before an id has been read.
     */
    private var reservationId: String? = null
    /**
     * Whatever bindGuest last received, including null; addToCalendar reads only this.
     */
    private var guestItem: GuestItemBean? = null
    val title = MutableLiveData<String>()
    private val header = MutableLiveData<String>()
    val name = MutableLiveData<String>()

    val email = MutableLiveData<String>()

    val dateTime = MutableLiveData<String>()

    val footer = MutableLiveData<String>()
    val label = MutableLiveData<String>()
    val dateVisible = MutableLiveData<Boolean>()
    val details = MutableLiveData<List<DetailItemModel>>()
    val loading = MutableLiveData<Boolean>()
    val mobile = MutableLiveData<String>()
    val phoneCode = MutableLiveData<String>()

    private val appContext = application.applicationContext

    init {
        loading.value = true
    }

    private fun loadGuest() {
        Network.create(IRoomService::class.java)
            .getGuestDetail(reservationId!!)
            .subscribe(
                SubObserver(object : CallBack<GuestItemBean>() {
                    override fun onSuccess(data: GuestItemBean?) {
                        loading.value = false
                        bindGuest(data)
                    }

                    override fun onError(errorCode: Int?, message: String?) {
                        loading.value = false
                    }
                }, true))
    }

    fun readArguments(arguments: Bundle?) {
        // A null bundle or a bundle without the id leaves title unset and sends no request.
        arguments ?: return
        reservationId = arguments.getString("reservationId")
        reservationId?.let {
            // Resources come from the currently tracked top activity; when none is tracked the
            // title is set to null.
            val context = BaseApplication.topActivity
            title.value = context?.getString(R.string.guest_history_title)
            loadGuest()
        }
    }

    fun addToCalendar(view: View) {
        guestItem?.let {

            // Without an expected time there is nothing to schedule, so no event is created.
            if (TextUtils.isEmpty(it.expected_at)) {
                return
            }
            // A second parser is tried with the same text and timezone when the first returns
            // null; if both fail, no event is added.
            val millis = DateUtil.parseDateMillis(
                it.expected_at,
                it.location?.timezone
            ) ?: DateUtil.parseMillisDefault(it.expected_at, it.location?.timezone)

            millis?.let { timestamp ->

                val time = WwDateUtil.formatTimestamp(WwDateUtil.createTimeFormat(), timestamp.toString())
                val day = WwDateUtil.formatTimestamp(WwDateUtil.createDayFormat(), timestamp.toString())
                // The start is the formatted day and time reparsed with a minutes-only pattern, so
                // it carries no seconds of the original timestamp.
                val startTimestamp = WwDateUtil.parseMillis("$day $time", "yyyy-MM-dd HH:mm")
                // The event ends one hour after the visit, but never later than 23:59 of the same day.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timestamp
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                // The end moves to the next full hour, not one hour later: a 14:30 visit ends at
                // 15:00, while a 23:10 visit ends at 23:59 on the same day.
                if (hour == 23) {
                    calendar.set(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        23,
                        59
                    )
                } else if (hour < 24) {
                    calendar.set(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        hour + 1,
                        0
                    )
                }
                // The start and end computed above are passed with the screen title and the
                // location's first address line; view.context is cast to Activity.
                AppUtil.addCalendarEvent(
                    view.context as Activity,
                    startTimestamp,
                    calendar.timeInMillis,
                    title.value,
                    null,
                    it.location?.address1
                )
            }
        }
    }

    /**
     * Called with loadGuest's response; guestItem is replaced first, so a null response also
     * clears what addToCalendar relies on.
     */
    fun bindGuest(item: GuestItemBean?) {
        guestItem = item
        item?.let {
            name.value = (it.last_name + " " + it.first_name)
            email.value = it.email
            mobile.value = it.guestMobile
            phoneCode.value = it.guestPhoneCode
            label.value = BaseApplication.topActivity?.getString(R.string.guest_history_label)

            val millis = DateUtil.parseDateMillis(
                it.expected_at,
                it.location?.timezone
            ) ?: DateUtil.parseMillisDefault(it.expected_at, it.location?.timezone)
            millis?.let { timestamp ->
                var format = WwDateUtil.createTimeFormat()
                val time = WwDateUtil.formatTimestamp(format, timestamp.toString())
                // Date text and time are joined with a vertical bar. dateVisible is only ever set
                // to true, so it stays true after a later reload whose time cannot be parsed.
                dateTime.value = DateUtil.formatDateWithToday(timestamp.toString()) + "|" + time
                dateVisible.value = true
            }

            // Each bind replaces details with a new one-row list holding the location address.
            val items = ArrayList<DetailItemModel>()
            items.add(
                DetailItemModel(
                    BaseApplication.topActivity?.getString(R.string.address),
                    it.location?.address1,
                    null,
                    2
                )
            )
            details.value = items
        }
    }

    /**
     * Requires the view's context to be a BaseActivity.
     */
    private fun onBack(view: View) {
        (view.context as BaseActivity<*>).onBackPressed()
    }

    /**
     * Reloads without setting loading back to true.
     */
    fun onRefresh(view: View) {
        loadGuest()
    }

    /**
     * Exposes the private onBack as a listener that layouts can bind.
     */
    val backClickListener = View.OnClickListener { view -> onBack(view) }

}
