/*
 * Loads the helper bean for one location and exposes it read-only. loadProxyDoorHelper hands the
 * uuid to the door data provider, and a successful callback writes the result into mutableBean,
 * which the activity observes through beanLiveData.
 */
package com.bralanix.door.helper

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.door.model.DoorDataProviderImpl
import com.bralanix.door.model.IDoorDataProvider
import com.bralanix.serviceapi.bean.door.ProxyDoorHelperBean

class ProxyDoorHelperViewModel(app: Application) : BaseActivityViewModel(app) {

    private val mutableBean: MutableLiveData<ProxyDoorHelperBean> = MutableLiveData()
    val beanLiveData: LiveData<ProxyDoorHelperBean> = mutableBean

    /**
     * The provider is created on the first load call.
     */
    private val dataProvider: IDoorDataProvider by lazy {
        DoorDataProviderImpl()
    }

    fun loadProxyDoorHelper(locationUuid: String) {
        dataProvider.getProxyDoorHelper(locationUuid, object : DataProviderCallback<ProxyDoorHelperBean?>(this) {

            override fun onSuccess(bean: ProxyDoorHelperBean?) {
                super.onSuccess(bean)
                // Setting value must happen on the main thread. A null bean is published as-is,
                // and the activity renders it as empty content.
                mutableBean.value = bean
            }
        })
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isLoadingEnabled(): Boolean {
        return false
    }
}
