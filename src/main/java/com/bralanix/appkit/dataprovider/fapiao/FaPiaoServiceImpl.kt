/*
 * Requests fapiao data from the "fapiao" service using the caller's query map, and passes the
 * outcome to the callback through a ServiceObserver. Because the query is a TreeMap, its keys
 * iterate in sorted order.
 */
package com.bralanix.appkit.dataprovider.fapiao

import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.service.IFaPiaoService
import com.bralanix.serviceapi.service.Services
import java.util.TreeMap

class FaPiaoServiceImpl {

    fun fetchFaPiao(query: TreeMap<String, Any>, callback: ServiceCallback<Any>) {
        (Services.getService("fapiao") as IFaPiaoService)
            .getFaPiao(query).subscribe(ServiceObserver(callback))
    }

}
