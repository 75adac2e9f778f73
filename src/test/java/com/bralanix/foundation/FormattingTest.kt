/*
 * Unit checks of the foundation helpers. QRCodeUtil writes QR images and classifies scanned codes.
 * DateUtil and NumberUtils format dates and numbers. LanContextWrapper chooses the language. The
 * language tests share the language_name preferences file, writing or removing its language key
 * before each call, because the wrapper reads that key and, on detection, writes it.
 */
package com.bralanix.foundation

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class FormattingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun qrCodeImageIsWrittenForText() {
        val file = File(app.cacheDir, "qr.jpg")

        // Writes a 120 by 120 image for the text, and the decoded width confirms the requested
        // size. Empty text instead returns false.
        assertTrue(QRCodeUtil.saveQrImage("https://example.com/member/42", 120, 120, file.path))
        val bitmap = BitmapFactory.decodeFile(file.path)
        assertEquals(120, bitmap.width)
        assertFalse(QRCodeUtil.saveQrImage("", 120, 120, File(app.cacheDir, "empty.jpg").path))
    }

    @Test
    fun scannedCodesAreClassifiedByHostAndFirstPathSegment() {
        // Classification goes by host and first path segment. Text that is not a URL, and an
        // unknown first segment, both fall to OTHERS.
        assertEquals(QrCodeType.OTHERS, QRCodeUtil.classify("not a url"))
        assertEquals(QrCodeType.EVENTS, QRCodeUtil.classify("https://community-events.wework.cn/events/12"))
        assertEquals(QrCodeType.API_LINK, QRCodeUtil.classify("https://applink.wework.cn/app/link?id=3"))
        // The same host gives API_LINK for the app segment and BOOKING for the booking segment.
        assertEquals(QrCodeType.BOOKING, QRCodeUtil.classify("https://applink.wework.cn/booking/9"))
        assertEquals(QrCodeType.OTHERS, QRCodeUtil.classify("https://applink.wework.cn/unknown"))
    }

    @Test
    fun datesAndNumbersAreFormatted() {
        assertEquals("2024-03-07", DateUtil.formatDateArray(intArrayOf(2024, 3, 7)))
        // A two-element array yields null rather than a partial date.
        assertNull(DateUtil.formatDateArray(intArrayOf(2024, 3)))
        // Two decimals are kept, so 1.5 becomes 1.50.
        assertEquals("1.50", NumberUtils.format2(1.5))
    }

    @Test
    fun timesMarkedZAreWrittenAndReadAsUtc() {
        val zone = TimeZone.getDefault()
        // A UTC+8 default zone means a formatter that used the local zone would be eight hours
        // off. The default is process-wide, so it is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            // The formatted text and the parsed value are the same instant, which makes a round
            // trip through UTC.
            assertEquals("2024-03-07T02:30:00Z", DateUtil.formatIsoDateTime(Date(1709778600000L)))
            assertEquals(1709778600000L, DateUtil.createUtcMillisFormat().parse("2024-03-07T02:30:00.000Z")!!.time)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun savedLanguageIsAppliedToTheResources() {
        val prefs = app.getSharedPreferences("language_name", Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is stored before the wrapper reads it.
        prefs.edit().putString("language", "zh_CN").commit()

        LanContextWrapper.applyLanguage(app)

        // Both the resources' first locale and the JVM default locale must change.
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.resources.configuration.locales[0])
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault())
    }

    @Test
    fun systemLanguageIsDetectedAndSaved() {
        val prefs = app.getSharedPreferences("language_name", Context.MODE_PRIVATE)
        // With no saved language, the test expects the system locale here to be detected as
        // English and saved as en_US.
        prefs.edit().remove("language").commit()

        assertEquals(Locale.ENGLISH, LanContextWrapper.getLocale(app))
        assertEquals("en_US", prefs.getString("language", null))
    }

    @Test
    fun anOtherSystemLanguageStaysChineseOnLaterReads() {
        // what the first read saves for a system language that is neither English nor Chinese
        app.getSharedPreferences("language_name", Context.MODE_PRIVATE).edit().putString("language", "").commit()

        // An empty saved value is read back as Chinese, not detected again.
        assertEquals(Locale.CHINESE, LanContextWrapper.getLocale(app))
    }
}
