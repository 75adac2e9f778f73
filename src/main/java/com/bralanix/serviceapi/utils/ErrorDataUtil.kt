/*
 * Turns server error responses into login-error data and classifies HTTP and server error codes.
 * parseLoginErrorBean builds a LoginErrorBean from a response body and error code, and
 * toLoginError maps that bean to a LoginError with a LoginErrorCode. The is* predicates test HTTP
 * and error codes against fixed numbers. parseReLoginType reads a numeric data field to choose
 * between token expiry and re-login.
 */
package com.bralanix.serviceapi.utils

import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.bralanix.foundation.GsonUtil
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.bean.LoginErrorBean
import com.bralanix.serviceapi.model.LoginError
import com.bralanix.serviceapi.model.LoginErrorCode

object ErrorDataUtil {


    /**
     * Only 1609, 1607 and 1694 have their own mapping. Any other code is logged and falls back to
     * RE_LOGIN, the same result as 1694.
     */
    fun toLoginError(loginErrorBean: LoginErrorBean): LoginError {
        return LoginError(
            when(loginErrorBean.errorCode) {
                1609 -> {
                    LoginErrorCode.UNKNOWN_EMAIL
                }
                1607 -> {
                    LoginErrorCode.EMAIL_BOUND_WITH_PHONE
                }
                1694 ->{
                    LoginErrorCode.RE_LOGIN
                }
                else -> {
                    Log.e( (ErrorDataUtil :: class.java).simpleName, "unknown error code of loginError: ${loginErrorBean.errorCode}" )
                    LoginErrorCode.RE_LOGIN
                }
            },
            loginErrorBean.mobile,
            loginErrorBean.countryCode,
            loginErrorBean.email)

    }


    fun parseLoginErrorBean(httpCode:Int , errorCode:Int? , responseBody:String):LoginErrorBean
    {
        var loginErrorBean:LoginErrorBean?

        if(errorCode !=null && errorCode == 1609 || errorCode !=null && errorCode == 1607 || errorCode!=null && errorCode == 1694)
        {
            // Reached only for 1609, 1607 or 1694, the same set isLoginErrorCode accepts, because
            // && binds tighter than ||.
            val loginErrorBeanType = object : TypeToken<ResCode<LoginErrorBean>>() {}.type
            val responseDataLoginError:ResCode<LoginErrorBean>? = GsonUtil.getInstance().fromJson(
                responseBody,
                loginErrorBeanType
            ) as ResCode<LoginErrorBean>?
            loginErrorBean = if (responseDataLoginError?.data != null) responseDataLoginError?.data else LoginErrorBean(
                "",
                "",
                ""
            )
            // The errorCode parameter replaces whatever code the body held. When the body had no
            // data, this sets the code on the empty bean built above.
            loginErrorBean!!.errorCode = errorCode

        }

        else{

            Log.d((ErrorDataUtil::class.java).simpleName , "http response code is: $httpCode")
            //initialize login-error
            loginErrorBean = LoginErrorBean("","","")
            // Choosing 1694 makes toLoginError return RE_LOGIN without going through its logging
            // fallback branch.
            loginErrorBean.errorCode = 1694

        }

        return loginErrorBean

    }


    fun parseReLoginType(responseBody:String):String
    {
        val reloginErrorBeanType = object : TypeToken<ResCode<Int>>() {}.type
        // An empty or unparsable body yields null here.
        val responseDataReLoginError:ResCode<Int>? = try {
            GsonUtil.getInstance().fromJson<ResCode<Int>>(
                responseBody,
                reloginErrorBeanType
            )
        } catch (e: JsonParseException) {
            null
        }
        var reloginError = responseDataReLoginError?.data

        // Example: data 0 gives TOKEN_EXPIRED and -1 gives RE_LOGIN. Any other value, or a null
        // parse result, gives an empty string.
        return if (reloginError!=null &&reloginError==0)
        {
            "TOKEN_EXPIRED"

        }
        else
        {
            if(reloginError!=null && reloginError==-1)
            {
                "RE_LOGIN"
            }

            else
            {
                ""

            }

        }


    }



    fun isLoginErrorCode(errorCode:Int?):Boolean
    {
       return errorCode != null && errorCode == 1609 || errorCode !=null && errorCode == 1607 || errorCode !=null && errorCode == 1694
    }


    fun isSessionExpired(httpCode: Int? , errorCode: Int?):Boolean
    {
        // True for HTTP 401 or for any code isLoginErrorCode accepts; for example, httpCode 200
        // with errorCode 1607 still counts as expired.
        return httpCode != null && httpCode==401 || errorCode != null && errorCode == 1609 || errorCode !=null && errorCode == 1607||errorCode !=null && errorCode == 1694
    }


    fun isUnauthorized(httpCode: Int?) :Boolean
    {
	return httpCode!=null && httpCode == 401
    }




    fun isSpecialError(httpCode: Int? , errorCode: Int?) :Boolean
    {
	// Either condition alone is enough: errorCode 1691 with any HTTP code, or HTTP 405 with any
	// errorCode.
	return errorCode!=null && errorCode==1691 || httpCode!=null && httpCode == 405
    }




}
