/*
 * Builds one shared OkHttp client and Retrofit instance, and hands out service proxies whose
 * RxJava Observables subscribe on the io scheduler and deliver on the Android main thread. init
 * must run first, because create and postJson throw IllegalStateException until retrofit is set.
 * Every request passes through the ChinaOsInterceptor built in init, and through a Chucker
 * interceptor only when logging is enabled. postJson bypasses Retrofit and sends a synchronous
 * JSON POST on the shared client.
 */
package com.bralanix.serviceapi

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.internal.LinkedTreeMap
import com.bralanix.foundation.GsonUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object Network {

    private var retrofit: Retrofit? = null

    private var okHttpClient: OkHttpClient? = null

    /**
     * Kept so that getBaseUrl can query it later. It is null until init runs.
     */
    private var chinaOsInterceptor: ChinaOsInterceptor? = null

    private fun checkInitialized() {
        if (retrofit == null) {
            throw IllegalStateException("Error: Network is not initialized!")
        }
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        checkInitialized()
        return createProxy(retrofit!!, service)
    }

    /**
     * 包装retrofit生成的服务，使返回的Observable在io线程订阅、在主线程回调
     */
    private fun <T> createProxy(retrofit: Retrofit, service: Class<T>): T {
        val result = retrofit.create(service)
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service),
                InvocationHandler(fun(proxy, method, args): Any? {
                    // Methods declared on Any, such as toString or hashCode, go straight to the
                    // Retrofit object without scheduler wrapping, since they return no Observable.
                    if (method.declaringClass == Any::class.java) {
                        return if (args == null) method.invoke(result) else method.invoke(result, *args)
                    }
                    // Every other service method must return an Observable, or this cast throws
                    // ClassCastException at call time.
                    var observable =
                        if (args == null) {
                            method.invoke(result) as Observable<*>
                        }
                        else {
                            method.invoke(result, *args) as Observable<*>
                        }
                    // unsubscribeOn moves disposal onto the io scheduler, so disposing from the
                    // main thread runs the upstream cancellation on io instead.
                    return observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                })) as T
    }

    private fun createChuckerInterceptor(context: Context): Interceptor {
        // Captured traffic is kept for one hour and shows no notification. No headers are
        // redacted, and bodies beyond 250000 bytes are truncated.
        val chuckerCollector = ChuckerCollector(
                context = context,
                showNotification = false,
                retentionPeriod = RetentionManager.Period.ONE_HOUR
        )

        return ChuckerInterceptor.Builder(context)
                // The previously created Collector
                .collector(chuckerCollector)
                // The max body content length in bytes, after this responses will be truncated.
                .maxContentLength(250000L)
                // List of headers to replace with ** in the Chucker UI
                .redactHeaders(emptySet())
                .alwaysReadResponseBody(false)
                .build()
    }

    ///
    /// @param baseUrl 域名
    /// @param enableLogging 是否开启日志打印
    @JvmStatic
    fun init(baseUrl: String, appId: String?, appSecret: String?, enableLogging: Boolean?, context: Context) {
        // Only the first call configures the client. Later calls, even with another baseUrl or
        // other credentials, change nothing.
        if (retrofit != null) {
            return
        }

        //定义ChinaOsInterceptor
        chinaOsInterceptor = ChinaOsInterceptor(baseUrl, appId, appSecret, enableLogging)

        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        // Keeps up to 8 idle connections and closes each one after 30 idle seconds.
        builder.connectionPool(ConnectionPool(8, 30, TimeUnit.SECONDS));
        // Added before Chucker, so ChinaOsInterceptor runs first and Chucker sees the request as
        // it leaves that interceptor.
        builder.addInterceptor(chinaOsInterceptor!!)

        if (enableLogging == true) {
            builder.addInterceptor(createChuckerInterceptor(context))
        }

        okHttpClient = builder.build()

        val retrofitBuilder = Retrofit.Builder()
        retrofit = retrofitBuilder
                .client(okHttpClient!!)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()

    }

    @JvmStatic
    @Throws(IOException::class)
    fun postJson(requestUrl: String, map: HashMap<String, String>): ResCode<LinkedTreeMap<String, String>> {
        checkInitialized()
        // The map is serialized with the shared Gson instance into a flat JSON object of string
        // pairs.
        val json = GsonUtil.getInstance().toJson(map)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        val request: Request = Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .build()
        // execute blocks the calling thread and throws IOException on network failure, so callers
        // must not run this on the main thread.
        val call = okHttpClient?.newCall(request)
        val responseBody = call?.execute()?.body
        // Only the raw ResCode class is given to Gson, so the nested data object is parsed as
        // Gson's LinkedTreeMap, which matches the declared return type.
        return GsonUtil.getInstance().fromJson(responseBody?.string(),
                ResCode::class.java) as ResCode<LinkedTreeMap<String, String>>
    }

    @JvmStatic
    fun getBaseUrl(): String {
        // Returns an empty string before init.
        return chinaOsInterceptor?.getBaseUrl() ?: ""
    }

}
