/*
 * Loads the door list for face or QR-code access from the key-card data provider and publishes it
 * through doors. loadDoors picks one provider call by its flag, and a single callback writes the
 * result into the backing live data, which the activity reads.
 */
package com.bralanix.keycard.doorlist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.keycard.model.IKeyCardDataProvider
import com.bralanix.keycard.model.KeyCardDataProviderImpl
import com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean

class OpenableDoorListViewModel(application: Application) :
    BaseActivityViewModel(application) {
    /**
     * Always true, since isAvailable is a constant.
     */
    override fun isToolbarEnabled(): Boolean {
        return isAvailable
    }

    override fun isLoadingEnabled(): Boolean {
        return isLoading
    }

    private val isAvailable: Boolean = true
    private var isLoading: Boolean = false
    /**
     * Created on first use, which is the first loadDoors call.
     */
    private val dataProvider: IKeyCardDataProvider by lazy { KeyCardDataProviderImpl() }

    private val doorListLiveData = MutableLiveData<List<LocationDoorInfoBean>>()
    val doors: LiveData<List<LocationDoorInfoBean>> get() = doorListLiveData

    fun loadDoors(faceMode: Boolean) {
        val doorListCallback = object : DataProviderCallback<List<LocationDoorInfoBean>?>(this) {
            override fun onSuccess(data: List<LocationDoorInfoBean>?) {
                super.onSuccess(data)
                // A null result from the provider is stored as null, replacing any earlier list.
                doorListLiveData.value = data
            }
        }

        if (faceMode) {
            // Each call registers its returned handle with addDisposable, so repeated calls add
            // one handle per request.
            addDisposable(
                // load face door list
                dataProvider.getFaceLocationDoorList(doorListCallback)
            )
        } else {
            addDisposable(
                // load normal door list
                dataProvider.getQrCodeLocationDoorList(doorListCallback)
            )
        }

    }
}
