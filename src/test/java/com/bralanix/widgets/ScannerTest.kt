package com.bralanix.widgets

import android.app.Activity
import android.widget.EditText
import com.bralanix.widgets.zxing.MipcaActivityCapture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScannerTest {

    @Test
    fun scannerReturnsTheCodeInTheResultExtra() {
        val controller = Robolectric.buildActivity(MipcaActivityCapture::class.java)
        controller.get().setTheme(com.bralanix.gcapp.R.style.AppTheme)
        val activity = controller.setup().get()
        activity.findViewById<EditText>(R.id.scan_result_input).setText("door:42")
        activity.findViewById<android.view.View>(R.id.scan_result_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("door:42", shadowOf(activity).resultIntent.getStringExtra("result"))
    }
}
