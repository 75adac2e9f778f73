/*
 * Sends the request passed in by the activity to ILoginService.login and, on success, hands the
 * view, the request and the answer to the inherited navigateAfterLogin.
 */
package com.app.login.login.portrait

import android.app.Application
import android.view.View
import com.app.login.login.LoginMainViewModel
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.service.ILoginService

class LoginPortraitViewModel(application: Application) : LoginMainViewModel(application) {
    var loginRequest: LoginRequestBean? = null

    /** Sends the request with its nick name to the login call and goes on as its answer says. */
    fun onDoneClicked(view: View) {
        // Without a request from the activity, the click does nothing.
        val request = loginRequest ?: return
        Network.create(ILoginService::class.java).login(request).subscribe(
            SubObserver(object : CallBack<LoginBean>() {
                override fun onSuccess(data: LoginBean?) {
                    // data may be null and is passed on as it is.
                    navigateAfterLogin(view, request, data)
                }

                // Errors are ignored in this callback, so no navigation happens.
                override fun onError(code: Int?, message: String?) {}
            }, true)
        )
    }
}
