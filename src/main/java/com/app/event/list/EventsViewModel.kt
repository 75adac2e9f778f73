/*
 * Holds the state of a paged event list: the loaded page count, an in-flight flag, a generation
 * counter and the location filter ids, and publishes results and one-shot UI signals through
 * LiveData. resetEvents, setLocation and onLocationSelected restart from the first page under a
 * new generation, and loadMore appends the next page. Attend and quit calls go through the data
 * provider; on success the matching event's attended flag is flipped in the current list, the list
 * is republished and the new state is posted on RxBus. onAttendClick checks the rsvp privilege
 * first and otherwise asks the view to log in.
 */
package com.app.event.list

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.app.event.R
import com.app.event.model.EventDataProviderImpl
import com.app.event.model.IEventDataProvider
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.serviceapi.bean.LocationBean

import java.util.ArrayList
import java.util.HashMap

class EventsViewModel(application: Application) : BaseActivityViewModel(application) {
    /**
     * Only setLocation assigns this, and no request in this class reads it.
     */
    var cityUuids: MutableList<String>? = null
        private set
    /**
     * Count of pages loaded under the current generation; requests ask for page + 1, so the first
     * request after a reset asks for page 1.
     */
    private var page = 0
    private var loading = false
    /**
     * Incremented by resetEvents; each request captures it, and its callbacks drop replies whose
     * captured value no longer matches.
     */
    private var requestGeneration = 0
    private var toolbarEnabled = false
    /**
     * The uuid filter sent with every list request, replaced by setLocation or extended by
     * onLocationSelected.
     */
    private var selectedUuids: MutableList<String>? = null
    var locationUuids: MutableList<String>? = null
        private set
    private var searchKeyword: String? = null
    private val loadingEnabled = true
    private val dataProvider: IEventDataProvider by lazy {
        EventDataProviderImpl()
    }
    private val hasLocation = MutableLiveData<Boolean>()
    val locationName = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<Boolean>()
    val loadFinishedLiveData = MutableLiveData<Boolean>()
    val eventsLiveData = MutableLiveData<MutableList<Event>>()
    val emptyLiveData = MutableLiveData<Boolean>()
    private val attendStateLiveData = MutableLiveData<Boolean>()
    val openFilterEvent = MutableLiveData<ViewEvent<Boolean>>()
    val messageEvent = MutableLiveData<ViewEvent<String>>()
    val loginEvent = MutableLiveData<ViewEvent<Boolean>>()
    val toastEvent = MutableLiveData<ViewEvent<Int>>()

    /**
     * Starts with a default name from resources and no chosen location.
     */
    init {
        locationName.value = requireApplication().getString(R.string.b)
        hasLocation.value = false
    }

    /**
     * Only success is handled here: the attended flag is toggled first, then the toast is raised;
     * errors are left to the base callback.
     */
    private fun attendEvent(eventUUId: String?) {
        val callback = object : DataProviderCallback<Any?>(this) {
            override fun onSuccess(result: Any?) {
                super.onSuccess(result)
                updateAttendedState(eventUUId)
                toastEvent.value = ViewEvent(R.string.h)
            }
        }
        addDisposable(dataProvider.attendEvent(eventUUId, callback))
    }

    /**
     * With append true, the next page is added after the current items; with false, the reply
     * replaces them.
     */
    private fun loadEvents(append: Boolean) {
        // Only one list request runs at a time. A call made while one is in flight is dropped, and
        // the flag is cleared by success, error or a reset, which also makes older replies ignored.
        if (loading) {
            return
        }
        // Cleared before the request so an earlier empty result is not shown while loading.
        emptyLiveData.value = false
        loading = true
        val generation = requestGeneration
        val callback: DataProviderCallback<List<Event>?> = object : DataProviderCallback<List<Event>?>(this) {
            override fun onErrorMessage(msg: String?) {
                super.onErrorMessage(msg)
                // A stale reply leaves loading as resetEvents set it, so it cannot clear the flag
                // for the newer request.
                if (generation != requestGeneration) {
                    return
                }
                loading = false
                errorLiveData.value = true
                loadFinishedLiveData.value = true
            }

            // Empty body, overriding what the base callback does when a load starts.
            override fun showLoading() {}

            override fun onSuccess(eventList: List<Event>?) {
                super.onSuccess(eventList)
                if (generation != requestGeneration) {
                    return
                }
                // Advances only for a current-generation success; after two pages page is 2, so
                // loadMore then asks for page 3.
                page++
                loadFinishedLiveData.value = true
                // A fresh list is published on every success; in append mode the old items are
                // copied in first.
                val newList = ArrayList<Event>()
                if (append) {
                    val oldList = eventsLiveData.value
                    if (oldList != null) {
                        newList.addAll(oldList)
                    }
                }
                if (eventList != null) {
                    for (event in eventList) {
                        // Rewrites each event's startDate in place, so "A" with timeRange "B"
                        // becomes "A | B".
                        event.startDate = event.startDate + " | " + event.timeRange
                        newList.add(event)
                    }
                }
                eventsLiveData.value = newList
                // True only when the merged list has no items, so an empty appended page keeps the
                // old items and does not report empty.
                emptyLiveData.value = newList.size == 0
                loading = false
            }
        }
        // Pages hold 10 items, filtered by searchKeyword and selectedUuids.
        addDisposable(dataProvider.getEventList(page + 1, 10, searchKeyword, selectedUuids, callback))
    }

    /**
     * On success the toast is raised before the attended flag is toggled.
     */
    private fun quitEvent(eventUuid: String?) {
        val callback = object : DataProviderCallback<Any?>(this) {
            override fun onSuccess(result: Any?) {
                super.onSuccess(result)
                toastEvent.value = ViewEvent(R.string.g)
                updateAttendedState(eventUuid)
            }
        }
        addDisposable(dataProvider.quitEvent(eventUuid, callback))
    }

    /**
     * Flips attended on every event whose uuid matches, treating null as false, posts the new
     * value, then republishes the same list instance so observers are notified even if nothing
     * matched.
     */
    private fun updateAttendedState(eventUuid: String?) {
        val eventList = eventsLiveData.value
        if (eventList != null) {
            for (event in eventList) {
                if (eventUuid == event.eventUUId) {
                    event.attended = !(event.attended ?: false)
                    RxBus.getInstance().post("rx_msg_event_from _discover_event_List", RxMessage("msg_event_detail_uuid", eventUuid, event.attended))
                }
            }
        }
        eventsLiveData.value = eventList
    }

    override fun isToolbarEnabled(): Boolean {
        return toolbarEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return loadingEnabled
    }

    /**
     * event_id is added only when a uuid is given.
     */
    fun trackClick(objectName: String, eventUuid: String?) {
        val properties = HashMap<String, String>()
        properties["feature"] = "events"
        properties["object"] = objectName
        properties["screen_name"] = "events"
        if (eventUuid != null) {
            AnalyticsUtil.addProperty(properties, "event_id", eventUuid)
        }
        AnalyticsUtil.trackEvent("click", properties)
    }

    /**
     * Without the rsvp privilege (default false) a login is requested; a null event or uuid does
     * nothing; only attending is tracked.
     */
    fun onAttendClick(event: Event?) {
        if (ActiveUserManager.getPrivilege("event.rsvp", false)) {
            val eventUuid = event?.eventUUId ?: return
            if (event.attended ?: false) {
                quitEvent(eventUuid)
            } else {
                attendEvent(eventUuid)
                trackClick("attend", eventUuid)
            }
        } else {
            loginEvent.value = ViewEvent(true)
        }
    }

    /**
     * Stores the three lists as given, marks a location as chosen and reloads from the first page.
     */
    fun setLocation(locationUuids: MutableList<String>?, cityUuids: MutableList<String>?,
                    selectedUuids: MutableList<String>?, locationName: String) {
        this.locationUuids = locationUuids
        this.cityUuids = cityUuids
        this.selectedUuids = selectedUuids
        this.locationName.value = locationName
        hasLocation.value = true
        resetEvents()
    }

    /**
     * Appends the uuid to both lists, creating them if null, so picking the same location twice
     * adds it twice; the reload runs even when bean or uuid is null.
     */
    fun onLocationSelected(bean: LocationBean?) {
        if (bean?.uuid != null) {
            val uuid = bean.uuid!!
            if (locationUuids == null) {
                locationUuids = ArrayList()
            }
            locationUuids!!.add(uuid)
            if (selectedUuids == null) {
                selectedUuids = ArrayList()
            }
            selectedUuids!!.add(uuid)
            locationName.value = if (bean.name != null) bean.name else ""
        }
        resetEvents()
    }

    /**
     * Bumping the generation before clearing loading makes any in-flight reply ignored while
     * letting the new request pass the guard.
     */
    fun resetEvents() {
        page = 0
        requestGeneration++
        loading = false
        // Empties the current list in place without publishing; the next success publishes the new
        // list.
        eventsLiveData.value?.clear()
        loadEvents(false)
    }

    fun showFilter() {
        openFilterEvent.value = ViewEvent(true)
    }

    fun showMessage(msg: String?) {
        if (msg != null) {
            messageEvent.value = ViewEvent(msg)
        }
    }

    /**
     * Dropped while another request is in flight.
     */
    fun loadMore() {
        loadEvents(true)
    }

}
