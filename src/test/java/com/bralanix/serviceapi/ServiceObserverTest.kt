package com.bralanix.serviceapi

import android.content.Context
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.user.FunctionItem
import com.bralanix.serviceapi.exception.ReLoginException
import com.bralanix.serviceapi.exception.ServiceException
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.serviceapi.service.IUserModuleService
import com.bralanix.serviceapi.utils.QuiteLoginUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceObserverTest {

    /** Records what reaches the callback. */
    private class Recorder : ServiceCallback<String> {
        var success: String? = null
        var error: Triple<Int, String?, Any?>? = null
        override fun onSuccess(data: String?) { success = data }
        override fun onError(code: Int, msg: String?, data: Any?) { error = Triple(code, msg, data) }
    }

    @After
    fun tearDown() = QuiteLoginUtils.init(null)

    @Test
    fun codeZeroDeliversData() {
        val recorder = Recorder()
        ServiceObserver(recorder).onNext(ResCode(0, "ok", "room"))
        assertEquals("room", recorder.success)
        assertNull(recorder.error)
    }

    @Test
    fun otherCodeIsUnknownErrorWithTheResCode() {
        val recorder = Recorder()
        val answer = ResCode(1627, "taken", null)
        ServiceObserver(recorder).onNext(answer)
        assertEquals(ErrorCode.ERROR_UNKNOWN.code, recorder.error!!.first)
        assertEquals("taken", recorder.error!!.second)
        assertSame(answer, recorder.error!!.third)
    }

    @Test
    fun serviceExceptionKeepsItsCode() {
        val recorder = Recorder()
        ServiceObserver(recorder).onError(ServiceException(1691, "special", "x"))
        assertEquals(Triple(1691, "special", "x"), recorder.error)
    }

    @Test
    fun reLoginRunsTheQuietLogin() {
        var reason: String? = null
        QuiteLoginUtils.init(object : IUserModuleService {
            override fun init(context: Context?) {}
            override fun getUserFunctionLinks(function1: (List<FunctionItem>) -> Unit) {}
            override fun fetchUser(function1: (UserBean) -> Unit) {}
            override fun getUserToken(): String = ""
            override fun logout() {}
            override fun showSelectGenderDialog(context: Context, list: List<Any>, function1: (String) -> Unit) {}
            override fun selectLocation(str: String) {}
            override fun saveUser(userBean: UserBean) {}
            override fun showUserReLoginDialog(errorCode: String?) { reason = errorCode }
        })
        val recorder = Recorder()
        ServiceObserver(recorder).onError(ReLoginException("TOKEN_EXPIRED"))
        assertEquals("TOKEN_EXPIRED", reason)
        assertNull(recorder.error)
    }
}
