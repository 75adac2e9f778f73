/*
 * Holds the hot-desk screen's city and timezone state for the activity. cityId,
 * meetingSpaceTimeZone and spaceTimeZoneFactor are read and written through Preference under fixed
 * keys. cityName is live data the activity sets after a city pick. clickEvent makes the activity
 * open the city list.
 */
package com.bralanix.bookhotdesk.desklist

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.bookhotdesk.R
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.LocationInfoBean
import java.util.TimeZone

class HotDeskListViewModel(application: Application) : BaseActivityViewModel(application) {
    val clickEvent = MutableLiveData<ViewEvent<Boolean>>()
    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = true

    var cityId: String by Preference("HOT_DESK_CITY_ID", "")

    var meetingSpaceTimeZone: String by Preference("meeting_space_timezone", "")

    var spaceTimeZoneFactor: String by Preference("space_timezone_factor", "")

    val cityName = MutableLiveData<String>()

    fun applyLocationInfo(bundle: Bundle?) {
        // run is inline, so the return below exits applyLocationInfo itself. cityName and the
        // timezone fallback are then skipped too.
        var name = bundle?.run {
            // A bundle without location info leaves the state untouched
            val info = this.getParcelable<LocationInfoBean?>("locationInfo") ?: return
            info.run {
                // The qualified this is needed because the bean has its own cityId, which would
                // otherwise be assigned to itself.
                this@HotDeskListViewModel.cityId = this.cityId ?: ""
                meetingSpaceTimeZone = this.timezone
                this.cityName
            }
        }
        // A null bundle or an empty name shows the default city string. The timezone fallback
        // below still applies in that case.
        cityName.value = if (TextUtils.isEmpty(name)) requireApplication().getString(R.string.bookhd_default_city) else name
        // An empty stored timezone falls back to the device's default zone id.
        if (TextUtils.isEmpty(meetingSpaceTimeZone)){
            meetingSpaceTimeZone = TimeZone.getDefault().id
        }
        spaceTimeZoneFactor = "factor_space_hd"
    }



    fun notifyClick() {
        // A new ViewEvent is set on each call, so repeated clicks each reach the observer.
        clickEvent.value = ViewEvent(true)
    }
}
