/*
 * Loads one city's locations as display items and reports which one the user taps. loadLocations
 * chooses the pass query or the GPS-based city query according to passMode. It converts each
 * LocationBean into a LocationItem with a formatted distance and replaces locationItems with the
 * result. selectItem wraps the tapped item in a ViewEvent on selectEvent. The activity sets
 * passMode and cityUuid before it calls onViewPrepared.
 */
package com.bralanix.location.single

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.location.LocationType
import com.bralanix.location.location.LocationItem
import com.bralanix.location.location.LocationSelectViewModel
import com.bralanix.serviceapi.bean.LocationBean
import java.math.BigDecimal

class LocationSingleSelectViewModel(app: Application) : LocationSelectViewModel(app) {

    val selectEvent = MutableLiveData<ViewEvent<LocationItem>>()

    //判断是否是pass流程
    var passMode = false
    /**
     * In pass mode this is sent as the buildingGroup argument of the pass query.
     */
    var cityUuid : String? = null


    /**
     * Does nothing while the list is unset; a position past the end of the list throws
     * IndexOutOfBoundsException.
     */
    fun selectItem(position: Int) {
        locationItems.value?.let { list ->
            selectEvent.value = ViewEvent(list[position])
        }
    }

    override fun loadLocations(cityId: String?) {
        val callback = object : DataProviderCallback<List<LocationBean>?>(this) {
            override fun onSuccess(result: List<LocationBean>?) {
                super.onSuccess(result)
                val list = ArrayList<LocationItem>()
                result?.forEach { locationBean ->
                    val range: String
                    if (TextUtils.isEmpty(locationBean.distance)) {
                        range = ""
                    } else {
                        // A non-numeric distance throws NumberFormatException. compareTo returning
                        // 1 means strictly greater, so exactly "1000" shows as "1000 m".
                        val decimal = BigDecimal(locationBean.distance)
                        val isKm = decimal.compareTo(BigDecimal(1000)) == 1
                        if (isKm) {
                            // Division by 1000 always terminates, then the result is rounded half
                            // up to two places: "1534" gives "1.53 km" and "850" gives "850 m".
                            range = "${decimal.divide(BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP)} km"
                        } else {
                            range = "$decimal m"

                        }
                    }

                    // A missing id becomes "0" and a missing name or address becomes empty; the
                    // distance text is the fourth argument.
                    val locationItem = LocationItem(
                            locationBean.id ?: "0",
                            locationBean.name ?: "",
                            locationBean.address1 ?: "",
                            range,
                            "",
                            LocationType.LOCATION,
                            locationBean,
                            false
                    )
                    list.add(locationItem)
                }
                // The whole list is replaced, and a null result leaves it empty.
                locationItems.value = list
            }
        }
        // Registering the returned disposable with addDisposable lets the view model cancel the
        // request.
        addDisposable(if (passMode){
            locationDataProvider.getPassCityLocationList(cityUuid,cityId,callback)
        }else{
            locationDataProvider.getCityLocationLists(cityId, callback)

        })

    }

}
