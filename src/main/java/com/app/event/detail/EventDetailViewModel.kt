/*
 * Backs an event detail screen: it loads one event by id through the data provider and turns it
 * into LiveData for the time line, the attendee summary, the attending flag and description
 * visibility. It also sends one-off ViewEvents for login prompts, closing, image viewing and
 * messages. setEventId stores the id and starts loading, so it must be called before attend,
 * unattend or tracking can use the id. After a successful attend or unattend request, the code
 * flips the local attending flag and adjusts the cached attendee count instead of reloading the
 * event. Each request's disposable goes to the base class through addDisposable.
 */
package com.app.event.detail

import android.app.Application
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import com.app.event.R
import com.app.event.model.EventDataProviderImpl
import com.app.event.model.IEventDataProvider
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.widgets.recyclerview.grid.GridPictureItem

class EventDetailViewModel(application: Application) : BaseActivityViewModel(application) {

    /**
     * Created on first use, so no provider exists until a load or attend action runs.
     */
    private val dataProvider: IEventDataProvider by lazy {
        EventDataProviderImpl()
    }

    private var eventId: String? = null
    private val toolbarEnabled = true
    private val loadingEnabled = true

    private val attendText = MutableLiveData<SpannableStringBuilder>()
    private val timeText = MutableLiveData<String>()
    private val hasDescription = MutableLiveData<Boolean>()
    private val attending = MutableLiveData<Boolean>()
    private val event = MutableLiveData<Event>()


    private val loginRequiredEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val closeEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val imageEvent = MutableLiveData<ViewEvent<GridPictureItem>>()
    private val messageEvent = MutableLiveData<ViewEvent<Int>>()

    /**
     * Cached attendee count shared by loadEvent and updateAttendText; a load only refreshes it
     * when the event has a non-null attendee list, and otherwise it keeps its previous value.
     */
    private var attendNumber = 0

    fun loadEvent() {
        val callback = object : DataProviderCallback<Event?>(this) {
            override fun onSuccess(data: Event?) {
                super.onSuccess(data)
                // The event is published even when null, but the derived fields below are only
                // updated for a non-null event, so they keep older values otherwise.
                event.value = data;
                data?.let {
                    timeText.value = "${it.timeRange}, ${it.startDate}"
                    it.attendingUserUUIds?.apply {
                        attendNumber = size
                        val summary = requireApplication().resources.getQuantityString(R.plurals.a, attendNumber, attendNumber)
                        // Bolds the leading digits: for 12 attendees the span covers characters 0
                        // to 2 of the summary.
                        attendText.value = buildBoldText(summary, 0, attendNumber.toString().length)
                    }
                    attending.value = it.isAttending()
                    val showDesc = !it.description.isNullOrEmpty()
                    hasDescription.value = showDesc
                }
            }
        }
        addDisposable(dataProvider.getEventDetail(eventId, callback))
    }

    /**
     * Sends a click analytics event tagged with the screen, the feature and the event id, and does
     * nothing while eventId is null.
     */
    fun trackClick(objectName: String) {
        val id = this.eventId ?: return
        val properties = HashMap<String, String>()
        properties["feature"] = "events"
        properties["object"] = objectName
        properties["screen_name"] = "event_detail"
        AnalyticsUtil.addProperty(properties, "event_id", id)
        AnalyticsUtil.trackEvent("click", properties)
    }

    fun onAttendClick() {
        // The privilege defaults to false when absent, so a user without it gets the login prompt
        // and no request is sent.
        if (ActiveUserManager.getPrivilege("event.rsvp", false)) {
            // A null attending value counts as not attending and leads to attend.
            if (attending.value == true) {
                unattend()
            } else {
                attend()
            }
        } else {
            loginRequiredEvent.value = ViewEvent(true)
        }
    }

    fun onImageClick() {
        event.value?.apply {
            val pictureItem = GridPictureItem()
            pictureItem.path = imageUrl
            pictureItem.scaleAccessUrl = BitmapUtil.getScaleAccessUrl(imageUrl)
            // Size fields are set to 0; no dimensions are read from the event.
            pictureItem.width = 0
            pictureItem.height = 0
            imageEvent.value = ViewEvent(pictureItem)
        }
    }

    private fun attend() {
        // Only the attend path records a click here; unattend sends no analytics.
        trackClick("attend")
        val callback: DataProviderCallback<Any?> = object : DataProviderCallback<Any?>(this) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                messageEvent.value = ViewEvent(R.string.h)
                // The server reply is not read; success alone drives the local update.
                updateAttendText()
            }
        }
        addDisposable(dataProvider.attendEvent(eventId, callback))
    }

    private fun unattend() {
        val callback: DataProviderCallback<Any?> = object : DataProviderCallback<Any?>(this) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                messageEvent.value = ViewEvent(R.string.g)
                updateAttendText()
            }
        }
        addDisposable(dataProvider.quitEvent(eventId, callback))
    }

    /**
     * Toggles attending and moves the count by one, never below 0: attending false with 5 gives
     * true and 6, and attending true with 0 gives false and stays 0. Call it only after a
     * successful attend or unattend, since it assumes the request changed the state.
     */
    private fun updateAttendText() {
        val isAttending = attending.value ?: false
        attending.value = !isAttending
        attendNumber = if (attending.value == true) attendNumber + 1 else if (attendNumber == 0) 0 else attendNumber - 1
        val summary = requireApplication().resources.getQuantityString(R.plurals.a, attendNumber, attendNumber)
        attendText.value = buildBoldText(summary, 0, attendNumber.toString().length)
    }

    private fun buildBoldText(text: String?, start: Int, end: Int): SpannableStringBuilder {
        val result = SpannableStringBuilder(text)
        // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the span's end becomes bold, while
        // text inserted at its start does not.
        result.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return result
    }

    /**
     * Each call triggers a fresh load, even for the same id.
     */
    fun setEventId(eventId: String?) {
        this.eventId = eventId
        loadEvent()
    }

    override fun isToolbarEnabled(): Boolean {
        return toolbarEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return loadingEnabled
    }

    fun getAttendNumber(): Int {
        return attendNumber
    }

    fun getAttendText(): MutableLiveData<SpannableStringBuilder> {
        return attendText;
    }

    fun getTimeText(): MutableLiveData<String> {
        return timeText;
    }

    fun getEvent(): MutableLiveData<Event> {
        return event;
    }

    fun getEventId(): String? {
        return eventId;
    }

    fun getCloseEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return closeEvent;
    }

    fun getImageEvent(): MutableLiveData<ViewEvent<GridPictureItem>> {
        return imageEvent;
    }

    fun getMessageEvent(): MutableLiveData<ViewEvent<Int>> {
        return messageEvent;
    }

    fun getLoginRequiredEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return loginRequiredEvent;
    }

    fun getAttending(): MutableLiveData<Boolean>  {
        return attending
    }

    fun getHasDescription(): MutableLiveData<Boolean>  {
        return hasDescription
    }

    fun onCloseClick() {
        closeEvent.value = ViewEvent(true)
    }

    fun setAttendNumber(attendNumber: Int) {
        this.attendNumber = attendNumber
    }
}
