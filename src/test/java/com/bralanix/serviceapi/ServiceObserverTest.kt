/*
 * Checks that ServiceObserver, given a ServiceException, passes its code, message and data
 * unchanged to the callback's onError, using a recorder that keeps them as one Triple.
 */
package com.bralanix.serviceapi

import com.bralanix.serviceapi.exception.ServiceException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceObserverTest {

    /** Records what reaches the callback. */
    private class Recorder : ServiceCallback<String> {
        var error: Triple<Int, String?, Any?>? = null
        override fun onSuccess(data: String?) {}
        override fun onError(code: Int, msg: String?, data: Any?) { error = Triple(code, msg, data) }
    }

    @Test
    fun serviceExceptionKeepsItsCode() {
        val recorder = Recorder()
        ServiceObserver(recorder).onError(ServiceException(1691, "special", "x"))
        assertEquals(Triple(1691, "special", "x"), recorder.error)
    }
}
