/*
 * Looks up a redirect link for an entry key through the "base_services" service, and delivers the
 * RedirectLinkBean to the caller's callback through a ServiceObserver.
 */
package com.bralanix.appkit.dataprovider.redirectlink

import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.redirectlink.RedirectLinkBean
import com.bralanix.serviceapi.service.IBaseService
import com.bralanix.serviceapi.service.Services

class RedirectLinkImpl {

    /**
     * redirectLink 跳转
     *
     * @param entry  接口必填参数
     */
    fun getRedirectLink(entry: String, callback: ServiceCallback<RedirectLinkBean>) {
        (Services.getService("base_services") as IBaseService)
            .getRedirectLink(entry)
            .subscribe(ServiceObserver(callback))
    }
}
