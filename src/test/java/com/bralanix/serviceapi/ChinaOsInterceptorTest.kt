package com.bralanix.serviceapi

import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.exception.ReLoginException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChinaOsInterceptorTest {

    private var seenAuthorization: String? = null

    @Before
    fun setUp() {
        Preference.init(RuntimeEnvironment.getApplication())
        var token by Preference("access_token", "")
        token = "t1"
    }

    /** ChinaOsInterceptor in front of a server that answers with [httpCode] and [json]. */
    private fun call(httpCode: Int, json: String): Response {
        val client = OkHttpClient.Builder()
            .addInterceptor(ChinaOsInterceptor("http://127.0.0.1/", "app", "secret", false))
            .addInterceptor { chain ->
                seenAuthorization = chain.request().header("Authorization")
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(httpCode).message("").body(json.toResponseBody()).build()
            }
            .build()
        return client.newCall(Request.Builder().url("http://127.0.0.1/chinaos/x").build()).execute()
    }

    @Test
    fun expiredTokenRaisesReLogin() {
        try {
            call(401, """{"code":1,"msg":"expired","data":0}""")
            fail("no ReLoginException")
        } catch (e: ReLoginException) {
            assertEquals("TOKEN_EXPIRED", e.errorData)
        }
        assertEquals("Bearer t1", seenAuthorization)
    }

    @Test
    fun otherNonZeroCodePassesThrough() {
        val response = call(200, """{"code":1627,"msg":"taken","data":null}""")
        assertEquals(200, response.code)
        assertEquals("""{"code":1627,"msg":"taken","data":null}""", response.body!!.string())
    }
}
