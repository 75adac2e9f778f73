/*
 * Robolectric tests that drive the PDF viewer route end to end against the backend test double.
 * setUp starts the app and signs in, and each test then opens the route through DeskTestKit.open,
 * with or without a file URL. Both tests poll with waitFor until the load has ended, because the
 * download completes asynchronously. The share test then follows the click to the chooser and
 * reads the shared file back through the content resolver, comparing its bytes to the seeded PDF.
 */
package com.ww.viewer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.signIn
import com.bralanix.bookhotdesk.DeskTestKit.open
import com.bralanix.bookhotdesk.DeskTestKit.waitFor
import com.google.gson.JsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Base64

/** /viewer/pdf: a PDF the backend serves is downloaded, handed to the PDF view and shared through the file provider. */
@RunWith(RobolectricTestRunner::class)
class ViewerPDFTest {
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        // Reading app here forces the lazy start, so signIn runs against an app that has already
        // started.
        app
        signIn("1001")
    }

    @Test
    fun downloadsThePdfAndSharesIt() {
        // A stored upload: its URL has no ".pdf" ending, so DownloadUtils keeps the file without making a preview
        // (the platform's PdfRenderer has no native library under Robolectric).
        val uploads = JsonObject()
        uploads.add("guide", JsonObject().apply {
            addProperty("contentType", "application/pdf")
            // The backend's data is JSON, so the file is seeded as Base64 text with its content
            // type.
            addProperty("bytes", Base64.getEncoder().encodeToString(PDF))
        })
        LoginTestKit.backend.data.add("uploads", uploads)
        // The id query value must equal the "guide" key added under "uploads" just above, or the
        // download finds nothing.
        val url = LoginTestKit.backend.baseUrl() + "chinaos/uploadService/api/v1/file?id=guide"

        val viewer = open("/viewer/pdf", Bundle().apply { putString("fileUrl", url); putString("shareAble", "true") })
        val vm = ViewModelProvider(viewer)[PDFViewModel::class.java]
        val share = viewer.findViewById<View>(R.id.pdf_viewer_bt_share)
        // The share button is used as the signal that the download finished; the second test shows
        // that a failed load leaves it hidden.
        waitFor("the downloaded PDF") { share.visibility == View.VISIBLE }
        assertArrayEquals(PDF, vm.fileLiveData.value!!.readBytes())

        share.performClick()
        // The test expects the share click to start a chooser that wraps the send intent, so the
        // send intent is read from EXTRA_INTENT.
        val chooser = nextStarted(app)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // A content URI resolves only through a provider with this authority, so the
        // openInputStream call below depends on it.
        assertEquals("com.bralanix.gcapp.provider", uri.authority)
        assertArrayEquals(PDF, app.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun withoutAUrlItSaysSoAndAMissingFileIsNotShown() {
        open("/viewer/pdf", Bundle().apply { putString("shareAble", "true") })
        assertEquals("缺少文件url参数", ShadowToast.getTextOfLatestToast())

        val viewer = open("/viewer/pdf", Bundle().apply { putString("fileUrl", "file:///nowhere/a.pdf"); putString("shareAble", "true") })
        // The value is non-null only once a loading error has been posted, so this waits for the
        // file URL that points nowhere to fail.
        waitFor("the load to end") { !ViewModelProvider(viewer)[PDFViewModel::class.java].getLoadingErrorEvent().value.let { it == null } }
        // Checking "not VISIBLE" lets the check pass whether the button is INVISIBLE or GONE.
        assertTrue(viewer.findViewById<View>(R.id.pdf_viewer_bt_share).visibility != View.VISIBLE)
    }

    companion object {
        /**
         * A one-page PDF written inline. Its xref offsets and stream /Length are fixed numbers, so
         * editing any earlier character leaves a PDF reader pointing at the wrong bytes, though
         * the byte comparisons in these tests would still pass.
         */
        private val PDF = ("%PDF-1.4\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n" +
            "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>\nendobj\n" +
            "4 0 obj\n<< /Length 45 >>\nstream\nBT /F1 18 Tf 20 50 Td (Emergency guide) Tj ET\nendstream\nendobj\n" +
            "5 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>\nendobj\nxref\n0 6\n0000000000 65535 f \n0000000009 00000 n \n" +
            "0000000058 00000 n \n0000000115 00000 n \n0000000241 00000 n \n0000000336 00000 n \ntrailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n406\n%%EOF\n").toByteArray()
    }
}
