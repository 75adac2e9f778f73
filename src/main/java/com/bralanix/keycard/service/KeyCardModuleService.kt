/*
 * Offers key card actions to other modules through a routed service object. init stores the
 * context that openIdCardAuthentication needs, so that method opens nothing until init has
 * supplied a non-null context.
 */
package com.bralanix.keycard.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.service.IKeyCardModuleService
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean
import com.bralanix.serviceapi.service.IKeyCardService

@Route(path = "/keyCardV2/service")
class KeyCardModuleService : IKeyCardModuleService {

    private var context: Context? = null

    override fun openIdCardAuthentication() {
        context?.let {
            Navigator.open(it, "/keyCardV2/idCardAuthentication")
        }
    }

    override fun getUserKeyCardStatus(
        onSuccessCallback: (status: KeyCardVerifyUserStatusBean) -> Unit, onErrorCallback: (message: String) -> Unit
    ) {
        // Each call builds a new service proxy and subscribes to it, passing both caller callbacks
        // through the observer wrappers.
        Network.create(IKeyCardService::class.java).verifyUserStatus()
            .subscribe(ServiceObserver(UserKeyCardStatusObserver(onSuccessCallback, onErrorCallback)))
    }

    override fun init(context: Context?) {
        this.context = context
    }
}
