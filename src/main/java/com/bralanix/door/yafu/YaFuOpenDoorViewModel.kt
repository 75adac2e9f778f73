/*
 * Loads doors near the device's GPS position and sends unlock requests through a door data
 * provider. Results flow out through read-only LiveData: doors carries the list, or null after a
 * failure, and errors carries the failure message. Each request runs inside addDisposable, and
 * loading is shown and hidden only when the caller asks for it.
 */
package com.bralanix.door.yafu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseAppViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.door.model.DoorDataProviderImpl
import com.bralanix.door.model.IDoorDataProvider
import com.bralanix.serviceapi.bean.DoorBean

class YaFuOpenDoorViewModel: BaseAppViewModel() {
    private val dataProvider: IDoorDataProvider by lazy { DoorDataProviderImpl() }
    private val doorsData = MutableLiveData<List<DoorBean>>()
    val doors: LiveData<List<DoorBean>> = doorsData
    private val errorData = MutableLiveData<String>()
    val errors: LiveData<String> = errorData

    fun loadDoors(isShowDialog: Boolean) {
        // When getGpsInfo returns null, both coordinates stay null and are passed to the provider
        // as null.
        val latLng = GpsLiveData().getGpsInfo()
        val lat = latLng?.get("latitude")
        val lng = latLng?.get("longitude")
        if (isShowDialog) showLoading()
        addDisposable {
            dataProvider.getDoorLists(lat, lng,
                object : DataProviderCallbackImpl<List<DoorBean>?>() {
                    override fun onErrorMessage(error: String?) {
                        super.onErrorMessage(error)
                        // Clearing the list makes the fragment show its empty panel alongside the
                        // error toast.
                        doorsData.setValue(null)
                        errorData.setValue(error)
                        // Hidden only when it was shown, keeping show and hide paired for both
                        // outcomes.
                        if (isShowDialog) hideLoading()
                    }

                    override fun onSuccess(data: List<DoorBean>?) {
                        super.onSuccess(data)
                        doorsData.setValue(data)
                        if (isShowDialog) hideLoading()

                    }

                }
            )

        }
    }

    fun openDoor(id: String?, name: String?) {
        addDisposable {
            // The callback is empty, so the outcome of the unlock is not reported anywhere.
            dataProvider.openDoor(name, id, object : DataProviderCallbackImpl<Boolean?>() {})
        }
    }
}
