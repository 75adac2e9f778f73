/*
 * The test feeds errors into ServiceErrorHandler.handleError with a DataProviderCallback bound to
 * FlowScreen's view model, then checks what reaches the screen. An ordinary error toasts the
 * backend message and passes the ResCode's own code to onError. An error without message or body
 * falls back to a network-error string. A session-expired code with a LoginErrorBean shows a
 * dialog instead of a toast. The main looper is drained after each call because the toast and
 * dialog are posted to it.
 */
package com.bralanix.appkit

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.bean.LoginErrorBean
import com.bralanix.serviceapi.model.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A backend error through ServiceErrorHandler and DataProviderCallback to the screen: its message, or the re-login prompt. */
@RunWith(RobolectricTestRunner::class)
class DataProviderErrorTest {
    @Test
    fun errorsBecomeTheMessageOrTheReLoginPrompt() {
        val app: Application = ApplicationProvider.getApplicationContext()
        Preference.init(app)
        DataManager.init(app)
        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()
        val codes = mutableListOf<Int>()
        // onError only records codes, so any toast or dialog seen below comes from the handler and
        // base callback, not from this override.
        val callback = object : DataProviderCallback<String>(activity.screenViewModel()) {
            override fun onError(message: String?, errorCode: Int) { codes.add(errorCode) }
        }

        // The callback receives 1001, the code inside the ResCode, rather than ERROR_UNKNOWN's
        // code passed as the second argument.
        ServiceErrorHandler.handleError(callback, ErrorCode.ERROR_UNKNOWN.code, "Room is already booked", ResCode(1001, "Room is already booked", null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Room is already booked", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(1001), codes)

        // With null message and null body, the toast shows the network-error resource string
        // instead.
        ServiceErrorHandler.handleError(callback, ErrorCode.ERROR_UNKNOWN.code, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.app_dialog_network_error_try_later), ShadowToast.getTextOfLatestToast())

        // A session-expired code paired with a LoginErrorBean, its errorCode set to 1694, leads to
        // a dialog rather than a toast.
        ServiceErrorHandler.handleError(callback, ErrorCode.ERROR_USER_SESSION_EXPIRED.code, "expired",
            LoginErrorBean(null, null, null).apply { errorCode = 1694 })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val texts = mutableListOf<String>()
        // Walks the view tree depth first and gathers the text of every TextView, because the
        // dialog's text views have no ids asserted here.
        fun collect(v: android.view.View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        // The assertion message is the whole list of collected texts, so a failure shows what the
        // dialog actually held.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.E)))
    }
}
