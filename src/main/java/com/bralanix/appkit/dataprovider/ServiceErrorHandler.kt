/*
 * Routes a failed service call to a provider callback, choosing between a login error and a
 * message plus a numeric code.
 */
package com.bralanix.appkit.dataprovider

import com.blankj.utilcode.util.NetworkUtils
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.bean.LoginErrorBean
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.serviceapi.utils.ErrorDataUtil

object ServiceErrorHandler {
    fun handleError(dataProviderCallback: IProviderCallback<*>,errorCode: Int,errorMsg: String?,errorData: Any?){
        // On session expiry errorData must be a LoginErrorBean, or the cast throws.
        if(errorCode == ErrorCode.ERROR_USER_SESSION_EXPIRED.code){
            dataProviderCallback.onLoginError(ErrorDataUtil.toLoginError(errorData as LoginErrorBean))
        }else{
            // Any error other than session expiry gets the message first and onError with a code
            // after it.
            dataProviderCallback.onErrorMessage(errorMsg)
            (errorData as? ResCode<*>)?.let {
                dataProviderCallback.onError(errorMsg,it.code)
            }?: run {
                // No code from the server: pick one from the network state
                (if (NetworkUtils.isConnected()) {
                    ErrorCode.ERROR_UNKNOWN.code
                } else {
                    ErrorCode.ERROR_CONNECTION_ISSUE_CODE.code
                }).let {
                    dataProviderCallback.onError(errorMsg, it)
                }
            }
        }
    }
}
