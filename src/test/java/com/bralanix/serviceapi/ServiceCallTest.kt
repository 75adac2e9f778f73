/*
 * Makes real update-check calls through the base service and checks what ServiceObserver delivers
 * to a callback, and what the network layer records in its log pools. Each test issues the call,
 * then polls a done flag or a captured reason every 20 ms for up to ten seconds. On each pass it
 * idles the Robolectric main looper so results posted to the main thread get delivered. setUp
 * initialises Preference and the network environment before any call, and tearDown clears the
 * quiet-login service and the stored access token. The log pools are read by reflection on their
 * private logs field.
 */
package com.bralanix.serviceapi

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UpdateBean
import com.bralanix.serviceapi.log.NetworkLogPool
import com.bralanix.serviceapi.log.TokenExpiredLogPool
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.serviceapi.service.IBaseService
import com.bralanix.serviceapi.service.IUserModuleService
import com.bralanix.serviceapi.service.Services
import com.bralanix.serviceapi.utils.QuiteLoginUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** A call from Services through Network and the backend stand-in back to the project's observer and callback. */
@RunWith(RobolectricTestRunner::class)
class ServiceCallTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Captures whichever callback fires: done turns true on either path, and that flag is what the
     * polling loop waits for. bean is set only on success, and code and data only on error.
     */
    private class Result : ServiceCallback<UpdateBean> {
        var done = false
        var bean: UpdateBean? = null
        var code: Int? = null
        var data: Any? = null
        override fun onSuccess(data: UpdateBean?) { bean = data; done = true }
        override fun onError(code: Int, msg: String?, data: Any?) { this.code = code; this.data = data; done = true }
    }

    @Before
    fun setUp() {
        Preference.init(app)
        NetWorkEnvironmentManager.instance.init(true, "debug", app)
    }

    @After
    fun tearDown() {
        QuiteLoginUtils.init(null)
        // Delegated property bound to the access_token preference; assigning to it writes the
        // preference, undoing the token the expired-token test stores.
        var token by Preference("access_token", "")
        token = ""
    }

    /**
     * Blocks until the callback fires or ten seconds pass, then returns the Result as it stands,
     * so a timeout shows up in the caller's assertions rather than here.
     */
    private fun checkUpdate(platform: String): Result {
        val result = Result()
        Services.getService<IBaseService>("base_services").checkUpdate(platform).subscribe(ServiceObserver(result))
        val end = System.currentTimeMillis() + 10_000
        while (!result.done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Idling the main looper runs whatever the observer posted to the main thread; without
            // it the callback could stay queued while the loop spins.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun updateCheckReturnsTheBackendsVersion() {
        val result = checkUpdate("1")

        assertEquals(200, result.bean!!.version)
        assertEquals(false, result.bean!!.forceUpdate)
        // The request recorded in NetworkLogPool must mention the app/version path, showing the
        // call went through the logged network layer.
        assertTrue(logs(NetworkLogPool).any { it.request.contains("app/version") })
    }

    @Test
    fun errorAnswerReachesTheErrorPathWithItsCode() {
        // For platform "9" the callback receives the generic ERROR_UNKNOWN code, while data
        // carries the backend's own ResCode with code 1001.
        val result = checkUpdate("9")

        assertEquals(ErrorCode.ERROR_UNKNOWN.code, result.code)
        assertEquals(1001, (result.data as ResCode<*>).code)
    }

    @Test
    fun expiredTokenIsRecordedAndStartsTheQuietLogin() {
        var reason: String? = null
        // A dynamic proxy implements IUserModuleService, keeps the first argument of
        // showUserReLoginDialog and returns null from every method.
        QuiteLoginUtils.init(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserModuleService::class.java)) { _, m, args ->
            if (m.name == "showUserReLoginDialog") reason = args[0] as String
            null
        } as IUserModuleService)
        var token by Preference("access_token", "")
        // A stale token stored before the call is what the test expects to trigger the
        // expired-token handling.
        token = "stale"

        val end = System.currentTimeMillis() + 10_000
        Services.getService<IBaseService>("base_services").checkUpdate("1").subscribe(ServiceObserver(Result()))
        // This loop waits on the reason the proxy captured, not on a Result, since the callback
        // here is never inspected.
        while (reason == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("TOKEN_EXPIRED", reason)
        assertTrue(logs(TokenExpiredLogPool).any { it.response.startsWith("TOKEN_EXPIRED") || it.response.contains("TOKEN_EXPIRED") })
    }

    /**
     * Reads a pool's private logs field by reflection; the element type is not checked by the
     * cast, only when items are used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun logs(pool: Any): List<com.bralanix.serviceapi.log.NetworkLogItem> =
        pool.javaClass.getDeclaredField("logs").apply { isAccessible = true }.get(pool) as List<com.bralanix.serviceapi.log.NetworkLogItem>

    companion object {
        private val backend: Backend = Backend.shared()
    }
}
