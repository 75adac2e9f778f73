/*
 * Holds the business need types in one shared in-memory list: cacheBusinessNeedTypes fills it
 * asynchronously from the business_need service, readers get it through getBusinessNeedTypeBeans,
 * and clear empties it.
 */
package com.bralanix.serviceapi.cache

import android.util.Log
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.BusinessNeedTypeBean
import com.bralanix.serviceapi.service.IBusinessNeedService
import com.bralanix.serviceapi.service.Services

/**
 * Data kept in memory for the session (TabActivity clears it).
 */
object Cache {

    val businessNeedTypes = ArrayList<BusinessNeedTypeBean>()

    /**
     * Returns the live list, not a copy, so callers see later fetches and clear() change it.
     */
    fun getBusinessNeedTypeBeans(): ArrayList<BusinessNeedTypeBean> = businessNeedTypes

    /**
     * Fetches the business need types into businessNeedTypes.
     */
    fun cacheBusinessNeedTypes() {
        Services.getService<IBusinessNeedService>("business_need").getBusinessNeedTypes()
            .subscribe(ServiceObserver(object : ServiceCallback<ArrayList<BusinessNeedTypeBean>> {
                override fun onError(code: Int, msg: String?, data: Any?) {
                    // On failure the list keeps whatever an earlier fetch put in it.
                    Log.e(Cache::class.java.simpleName, "Fail to fetch business need types, code=$code, msg=$msg")
                }

                override fun onSuccess(data: ArrayList<BusinessNeedTypeBean>?) {
                    // Clearing first replaces the old types instead of appending duplicates; a
                    // null answer leaves the list empty.
                    businessNeedTypes.clear()
                    if (data != null) {
                        businessNeedTypes.addAll(data)
                    }
                }
            }))
    }

    fun clear() {
        businessNeedTypes.clear()
    }
}
