package com.bralanix.serviceapi

import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.exception.LoginException
import com.bralanix.serviceapi.exception.ReLoginException
import com.bralanix.serviceapi.log.NetworkLogPool
import com.bralanix.serviceapi.log.TokenExpiredLogPool
import com.bralanix.serviceapi.utils.ErrorDataUtil
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Every backend call passes here (Network adds it first): it adds the app's headers and the
 * stored login token, records the call in NetworkLogPool, and turns the server's login answers
 * into exceptions for ServiceObserver: HTTP 401 (token expired, or a new login wanted) raises
 * ReLoginException, a login error code (ErrorDataUtil.isLoginErrorCode) raises LoginException.
 * Any other answer, also one with a non-zero code, goes on to the observer unchanged.
 */
class ChinaOsInterceptor(
    private val baseUrl: String,
    private val appId: String?,
    private val appSecret: String?,
    private val enableLogging: Boolean?
) : Interceptor {

    fun getBaseUrl(): String = baseUrl

    override fun intercept(chain: Interceptor.Chain): Response {
        val token by Preference("access_token", "")
        val builder = chain.request().newBuilder()
        appId?.let { builder.header("X-App-Id", it) }
        appSecret?.let { builder.header("X-App-Secret", it) }
        if (token.isNotEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        val request = builder.build()
        val response = chain.proceed(request)

        val body = response.peekBody(Long.MAX_VALUE).string()
        NetworkLogPool.addLog(request.toString(), body)

        val code = try {
            JSONObject(body).optInt("code")
        } catch (e: Exception) {
            // not the JSON envelope (a file, an error page)
            null
        }
        if (ErrorDataUtil.isUnauthorized(response.code)) {
            val reLoginType = ErrorDataUtil.parseReLoginType(body)
            TokenExpiredLogPool.addLog("ChinaOsInterceptor", "${request.url}: $reLoginType $body")
            response.close()
            throw ReLoginException(reLoginType)
        }
        if (ErrorDataUtil.isLoginErrorCode(code)) {
            response.close()
            throw LoginException(ErrorDataUtil.parseLoginErrorBean(response.code, code, body))
        }
        return response
    }
}
