/*
 * Drives each JS bridge channel of a MiniAppActivity the way a page would. post serialises a
 * channel, method, params and uuid into a bridge message, and awaitAnswer waits until the last
 * evaluated callback carries that uuid. setUp signs in and opens a fresh page before every case.
 * Channels that hand off to other screens are checked through started intents, or through activity
 * results fed back with receiveResult. The booking case also inspects the fake backend's stored
 * data. The last two cases check that requests with missing parts, or calls that fail, still get
 * an answer.
 */
package com.ww.tars.core

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.nextStarted
import com.bralanix.bookhotdesk.DeskTestKit.waitForDialog
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.widgets.photopicker.entity.Photo
import com.google.gson.JsonParser
import com.ww.tars.core.MiniAppTestKit.awaitAnswer
import com.ww.tars.core.MiniAppTestKit.lastAnswer
import com.ww.tars.core.MiniAppTestKit.openMiniApp
import com.ww.tars.core.MiniAppTestKit.post
import com.ww.tars.core.MiniAppTestKit.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.time.LocalDate

/** The JS bridge: a page's request on each channel reaches its handler, and the answer goes back to the page's callback. */
@RunWith(RobolectricTestRunner::class)
class TarsBridgeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * lateinit, because setUp assigns it before each test.
     */
    private lateinit var page: MiniAppActivity

    @Before
    fun setUp() {
        signIn()
        page = openMiniApp("miniapp-pass-list")
    }

    @Test
    fun navigatorOpensAMiniAppAndGoesBack() {
        // Params other than path travel on as the new page's parameter map.
        post(page, "NavigatorChannel", "open", mapOf("path" to "miniapp-pass-detail", "passUuid" to "p-1"))
        val opened = nextStarted(app)
        assertEquals("miniapp-pass-detail", opened.getStringExtra(WebConsts.bundleNameKey))
        assertEquals("p-1", (opened.getSerializableExtra(WebConsts.bundleParamsKey) as Map<*, *>)["passUuid"])

        // back must finish the page that posted it.
        post(page, "NavigatorChannel", "back")
        assertTrue(page.isFinishing)
    }

    @Test
    fun storageUserInfoAndPlatformConstantsAnswerThePage() {
        post(page, "LocalDataStorageChannel", "saveItem", mapOf("key" to "draft", "value" to "hello"))
        // Each read gets its own uuid, so awaitAnswer cannot match an earlier answer.
        post(page, "LocalDataStorageChannel", "getItem", mapOf("key" to "draft"), "get-1")
        assertEquals("hello", awaitAnswer(page, "get-1").getAsJsonObject("data").get("value").asString)
        post(page, "LocalDataStorageChannel", "removeItem", mapOf("key" to "draft"))
        post(page, "LocalDataStorageChannel", "getItem", mapOf("key" to "draft"), "get-2")
        // After removeItem, the value reads back as an empty string.
        assertEquals("", awaitAnswer(page, "get-2").getAsJsonObject("data").get("value").asString)

        post(page, "UserInfoChannel", "getUserInfo", uuid = "user")
        // The nickname must match the account that setUp signed in.
        assertEquals(LoginTestKit.account("id", "1001")!!.get("nickName").asString,
            awaitAnswer(page, "user").getAsJsonObject("data").get("nickName").asString)

        post(page, "PlatformConstant", "getConstants", uuid = "platform")
        // getConstants answers with data as a JSON string, so that string is parsed a second time.
        val constants = JsonParser.parseString(awaitAnswer(page, "platform").get("data").asString).asJsonObject
        assertEquals(android.os.Build.VERSION.RELEASE, constants.get("osVersion").asString)
    }

    @Test
    fun networkFetchReachesTheBackend() {
        // The relative url goes to the test backend, whose reply sits at data, then data, then
        // data in the answer.
        post(page, "NetWork", "fetch", mapOf("url" to "/chinaos/baseService/api/v1/app/version", "method" to "GET",
            "data" to mapOf("platform" to "android")), "fetch")
        val data = awaitAnswer(page, "fetch").getAsJsonObject("data")
        assertEquals(200, data.get("status").asInt)
        val version = LoginTestKit.backend.data.getAsJsonObject("appVersions").getAsJsonObject("android")
        // The reply's own data field must equal the android entry of the backend's appVersions.
        assertEquals(version, data.getAsJsonObject("data").get("data"))

        post(page, "NetWork", "fetch", mapOf("url" to "/chinaos/baseService/api/v1/nowhere", "method" to "GET"), "fetch-2")
        // An unknown path still gets an answer, with status set to ERROR_UNKNOWN's code.
        assertEquals(ErrorCode.ERROR_UNKNOWN.code, awaitAnswer(page, "fetch-2").getAsJsonObject("data").get("status").asInt)
    }

    @Test
    fun toastModalAndEvents() {
        post(page, "ToastMessage", "ToastMessage", mapOf("message" to "Saved", "level" to "success"))
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        post(page, "ModalChannel", "show", mapOf("title" to "Leave?", "content" to "Unsaved changes", "items" to listOf(
            mapOf("title" to "Stay", "style" to "cancel", "key" to "stay"), mapOf("title" to "Leave", "key" to "leave"))), "modal")
        waitForDialog(page).findViewById<View>(com.bralanix.appkit.R.id.h0).performClick()
        // The answer's key is leave, the key of the item without the cancel style.
        assertEquals("leave", awaitAnswer(page, "modal").getAsJsonObject("data").get("key").asString)

        // on registers a listener under the uuid listener, and later emits are answered on that
        // uuid.
        post(page, "EventChannel", "on", mapOf("eventName" to "cartChanged"), "listener")
        post(page, "EventChannel", "emit", mapOf("eventName" to "cartChanged", "args" to mapOf("count" to 2)))
        assertEquals(2, awaitAnswer(page, "listener").getAsJsonObject("data").get("count").asInt)
        post(page, "EventChannel", "off", mapOf("eventName" to "cartChanged"))
        post(page, "EventChannel", "emit", mapOf("eventName" to "cartChanged", "args" to mapOf("count" to 3)))
        // After off, the second emit reaches no callback, so the last answer still carries count
        // 2.
        assertEquals(2, lastAnswer(page)!!.getAsJsonObject("data").get("count").asInt)
    }

    @Test
    fun paymentAnswersUnpaid() {
        // Nothing in the test can complete this payment, so the expected answer is the failure
        // one.
        post(page, "PaymentChannel", "alipay", mapOf("schemaUrl" to "alipay_sdk=test&biz_content=order-1"), "pay")
        val data = awaitAnswer(page, "pay").getAsJsonObject("data")
        assertEquals(4000, data.get("code").asInt)
        assertEquals("Payment failed", data.get("msg").asString)
    }

    @Test
    fun calendarPhoneAndShareHandOnToTheSystem() {
        post(page, "CalendarChannel", "addToCalendar", mapOf("title" to "Demo day", "address" to "Harbour Tower",
            "startTime" to "2026-12-20 10:00:00", "endTime" to "2026-12-20 11:00:00"))
        // Adding to the calendar starts a system activity that carries the title extra.
        assertEquals("Demo day", nextStarted(app).getStringExtra("title"))

        post(page, "PhoneChannel", "dial", mapOf("number" to "4008201234"))
        // dial starts ACTION_DIAL with a tel: URI, which only fills in the dialer and places no
        // call.
        nextStarted(app).let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:4008201234", it.dataString) }

        post(page, "ShareChannel", "share", mapOf("type" to "wechatUrlSharing", "url" to "https://example.com"))
        // Sharing with this type shows the not-installed toast on the test device.
        assertEquals(app.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cityAndLocationPickersAnswerWithThePick() {
        post(page, "SwitchCityChannel", "show", mapOf("from" to "miniapp-pass-list"), "city")
        // The city picker is started for a result, and the page's answer waits until receiveResult
        // feeds one back.
        val city = shadowOf(page).nextStartedActivityForResult
        assertEquals(8738, city.requestCode)
        shadowOf(page).receiveResult(city.intent, Activity.RESULT_OK,
            Intent().putExtra("countryName", "Shanghai").putExtra("key_city_uuid", "city-sh"))
        awaitAnswer(page, "city").getAsJsonObject("data").let {
            assertEquals("Shanghai", it.get("cityName").asString); assertEquals("city-sh", it.get("cityUuid").asString)
        }

        post(page, "SwitchLocationChannel", "show", mapOf("cityName" to "Shanghai", "cityUuid" to "city-sh"), "location")
        val picker = shadowOf(page).nextStartedActivityForResult
        // The city uuid the page sent reaches the location picker as countryCode.
        assertEquals("city-sh", picker.intent.getStringExtra("countryCode"))
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("location", LocationBean(uuid = "loc-1", name = "Harbour Tower") as android.os.Parcelable))
        assertEquals("Harbour Tower", awaitAnswer(page, "location").getAsJsonObject("data").get("name").asString)
    }

    @Test
    fun imagePickAndPreview() {
        // Granted first, so the picker path does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        post(page, "ImagePickerChannel", "open", mapOf("maxCount" to 2), "pick")
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(1000, picker.requestCode)
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", arrayListOf(Photo(1L, "/sdcard/a.jpg"))))
        // Picked paths come back as file URIs.
        assertEquals("file:///sdcard/a.jpg", awaitAnswer(page, "pick").getAsJsonArray("data")[0].asString)

        post(page, "ImagePreviewChannel", "open", mapOf("urlList" to listOf("https://img.example/a.png"), "index" to "0"))
        shadowOf(Looper.getMainLooper()).idle()
        // Preview starts a screen whose pictures extra holds the one URL.
        assertEquals(1, (nextStarted(app).getSerializableExtra("pictures") as List<*>).size)
    }

    @Test
    fun passBookingDialogBooksThePassWithTheCompanysCredits() {
        // The same account uuid is used in the request and to look up the backend's credit record.
        val acme = "c0a80101-0000-4000-8000-000000000501"
        // Tomorrow keeps the booking in the future; the failing case below uses yesterday.
        val day = LocalDate.now().plusDays(1)
        post(page, "PassBookingChannel", "showDialog", mapOf("passUuid" to "pass-301-day", "startTime" to "$day 09:00:00",
            "endTime" to "$day 18:00:00", "reservationRule" to "Free to cancel until the day before", "accountList" to listOf(
                mapOf("uuid" to acme, "creditAccountType" to "COMPANY", "credits" to "10", "spentCredits" to "4",
                    "shortName" to "Acme", "fullName" to "Acme Trading Ltd", "allowBooking" to true))), "pass")
        val dialog = waitForDialog(page)
        assertEquals("Acme Trading Ltd", dialog.findViewById<android.widget.TextView>(com.bralanix.appkit.R.id.o0).text.toString())
        dialog.findViewById<View>(com.bralanix.appkit.R.id.L0).performClick()

        val booked = awaitAnswer(page, "pass").getAsJsonObject("data").get("uuid").asString
        // The booking must be recorded in three places: the reservation list, the user's passes
        // and the company's credits.
        val stored = LoginTestKit.backend.data.getAsJsonArray("passReservations")[0].asJsonObject
        assertEquals(booked, stored.get("uuid").asString)
        assertEquals(LoginTestKit.account("id", "1001")!!.get("uuid").asString, stored.get("userUuid").asString)
        assertEquals(booked, LoginTestKit.backend.data.getAsJsonObject("passes").getAsJsonArray("1001").last().asJsonObject.get("uuid").asString)
        assertEquals(6.0, LoginTestKit.backend.data.getAsJsonObject("companyCredits").getAsJsonObject(acme).get("available").asDouble, 0.0)
    }

    @Test
    fun dataEncryptionAnswersTheEncryptedCardData() {
        // A fresh 2048-bit key each run, written as the hex exponent, a bar, then the hex modulus;
        // the usual exponent 65537 prints as 10001, already five characters.
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey
        val publicKey = key.publicExponent.toString(16).uppercase().padStart(5, '0') + "|" + key.modulus.toString(16).uppercase()
        post(page, "DataEncryptionChannel", "encrypt", mapOf("publickey" to publicKey, "data" to "4111111111111111"), "enc")
        val encrypted = awaitAnswer(page, "enc").getAsJsonObject("data").get("encrypted").asString
        // The key changes every run, so the ciphertext is only checked to be non-empty and
        // different from the input.
        assertTrue(encrypted.isNotEmpty())
        assertNotEquals("4111111111111111", encrypted)
    }

    @Test
    fun aModalWithoutContentAndAnEventWithoutArgsStillReachThePage() {
        post(page, "ModalChannel", "show", mapOf("title" to "Saved", "items" to listOf(mapOf("title" to "OK", "key" to "ok"))), "notice")
        waitForDialog(page).findViewById<View>(com.bralanix.appkit.R.id.h).performClick()
        assertEquals("ok", awaitAnswer(page, "notice").getAsJsonObject("data").get("key").asString)

        post(page, "EventChannel", "on", mapOf("eventName" to "cartCleared"), "listener")
        post(page, "EventChannel", "emit", mapOf("eventName" to "cartCleared"))
        // An emit without args answers the listener with an empty data object.
        assertEquals(0, awaitAnswer(page, "listener").getAsJsonObject("data").size())
    }

    @Test
    fun failedRequestsAreStillAnswered() {
        post(page, "NetWork", "fetch", mapOf("url" to "/chinaos/baseService/api/v1/app/version", "method" to "PATCH"), "fetch")
        // A PATCH on this path still gets an answer, with the failure code at the top level rather
        // than inside data.
        assertEquals(-2, awaitAnswer(page, "fetch").get("code").asInt)

        val yesterday = LocalDate.now().minusDays(1)
        // A pass dated yesterday makes the booking fail once it is confirmed.
        post(page, "PassBookingChannel", "showDialog", mapOf("passUuid" to "pass-301-day", "startTime" to "$yesterday 09:00:00",
            "endTime" to "$yesterday 18:00:00", "accountList" to listOf(mapOf("uuid" to "c0a80101-0000-4000-8000-000000000501",
                "creditAccountType" to "COMPANY", "credits" to "10", "spentCredits" to "4", "allowBooking" to true))), "pass")
        waitForDialog(page).findViewById<View>(com.bralanix.appkit.R.id.L0).performClick()
        // The failure both answers the page with ERROR_UNKNOWN's code and shows a toast.
        assertEquals(ErrorCode.ERROR_UNKNOWN.code, awaitAnswer(page, "pass").get("code").asInt)
        assertEquals("This day has passed", ShadowToast.getTextOfLatestToast())
    }
}
