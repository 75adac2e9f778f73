/*
 * Loads and holds the recommended events, carries out attend and cancel requests, and reports
 * results to the fragment through one-shot ViewEvent LiveData. Lists come from setEvents or
 * loadRecommendedEvents, and both add a start-end time range to each event's startDate before
 * publishing. A successful attend or cancel shows a message, flips the item's attended flag in
 * place and broadcasts the new state on RxBus. onAttendClick checks the "event.rsvp" privilege
 * before any request is made.
 */
package com.app.event.recommend

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.event.R
import com.app.event.model.EventDataProviderImpl
import com.app.event.model.IEventDataProvider
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseUpdatableFragmentViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.DateUtil
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
class RecommendEventViewModel(application: Application) : BaseUpdatableFragmentViewModel(application) {
    /**
     * Created on first use, so no provider exists until the first request.
     */
    private val dataProvider: IEventDataProvider by lazy {
        EventDataProviderImpl()
    }

    val eventsLiveData = MutableLiveData<List<Event>>()

    val viewAllEvents = MutableLiveData<ViewEvent<Boolean>>()
    val openDetailEvent = MutableLiveData<ViewEvent<String>>()
    val loginRequiredEvent = MutableLiveData<ViewEvent<Boolean>>()
    val messageEvent = MutableLiveData<ViewEvent<Int>>()

    private fun attendEvent(eventUUId: String) {
        // On success the base callback runs first, then a message id is published and the local
        // flag is flipped.
        val rspCallback = @Suppress("ObjectLiteralToLambda") object : DataProviderCallback<Any?>(this, true) {
            override fun onSuccess(result: Any?) {
                super.onSuccess(result)
                messageEvent.value = ViewEvent(R.string.event_attend_success)
                updateAttended(eventUUId)
            }
        }
        addDisposable(dataProvider.attendEvent(eventUUId, rspCallback))
    }

    private fun cancelAttend(eventUUId: String) {
        val rspCallback = @Suppress("ObjectLiteralToLambda") object : DataProviderCallback<Any?>(this, true) {
            override fun onSuccess(result: Any?) {
                super.onSuccess(result)
                messageEvent.value = ViewEvent(R.string.event_cancel_attend_success)
                updateAttended(eventUUId)
            }
        }

        addDisposable(dataProvider.quitEvent(eventUUId, rspCallback))
    }

    /**
     * Toggles the flag rather than setting it: null or false becomes true, and true becomes false.
     * Every item with a matching id is flipped and its new state is posted on the
     * "rx_msg_event_from _recommend_List" category. The list is then reassigned so that observers
     * refresh.
     */
    private fun updateAttended(eventUUId: String) {
        val events = eventsLiveData.value
        events?.forEach {
            if (eventUUId == it.eventUUId) {
                val attend = it.attended ?: false
                it.attended = !attend
                val msg = RxMessage("msg_event_detail_uuid", eventUUId, it.attended)
                RxBus.getInstance().post("rx_msg_event_from _recommend_List", msg)
            }
        }
        eventsLiveData.value = events
    }

    fun onAttendClick(model: Event?) {
        // Without the privilege (the default is false), only the login request is published. With
        // it, a null model or id does nothing; attended true cancels, while null or false attends.
        if (ActiveUserManager.getPrivilege("event.rsvp", false)) {
            model?.eventUUId?.let { eventUUId ->
                if (model.attended == true) {
                    cancelAttend(eventUUId)
                } else {
                    attendEvent(eventUUId)
                }
            }
        } else {
            loginRequiredEvent.value = ViewEvent(true)
        }
    }

    fun setEvents(events: ArrayList<Event>) {
        events.forEach {
            // The passed events are changed in place; for example, startDate "Mon" with times
            // 09:00 and 10:30 becomes "Mon，09:00-10:30", with a full-width comma. toList publishes
            // a copy of the list, but the items are shared.
            val start = DateUtil.formatMillis(SimpleDateFormat("HH:mm", Locale.getDefault()), it.startTimestamp)
            val end = DateUtil.formatMillis(SimpleDateFormat("HH:mm", Locale.getDefault()), it.endTimestamp)
            it.startDate = "${it.startDate}，${start}-$end"
        }
        eventsLiveData.value = events.toList()
    }

    fun loadRecommendedEvents() {
        val callback = @Suppress("ObjectLiteralToLambda") object : DataProviderCallback<List<Event>?>(this, true) {
            override fun onSuccess(result: List<Event>?) {
                super.onSuccess(result)
                result?.forEach {
                    // Adds the same time suffix, joined with a space here, as in "Mon
                    // 09:00-10:30". A null result publishes null.
                    val start = DateUtil.formatMillis(SimpleDateFormat("HH:mm", Locale.getDefault()), it.startTimestamp)
                    val end = DateUtil.formatMillis(SimpleDateFormat("HH:mm", Locale.getDefault()), it.endTimestamp)
                    it.startDate = "${it.startDate} $start-$end"
                }
                eventsLiveData.value = result
            }
        }

        addDisposable(dataProvider.getRecommendEventList(callback))
    }

    fun openEventDetail(eventUUId: String?) {
        // A null id is ignored, so no detail navigation is requested.
        eventUUId?.let {
            openDetailEvent.value = ViewEvent(it)
        }
    }

    fun onViewAllClick() {
        viewAllEvents.value = ViewEvent(true)
    }
}
