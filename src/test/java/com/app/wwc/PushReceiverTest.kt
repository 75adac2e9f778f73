/*
 * Drives the push receiver directly with built intents. A received notification must post exactly
 * one count to the rx_message bus. An opened notification carries a JSON extra whose
 * targetPageInfo is itself a JSON string. The route in its customData data picks the screen the
 * receiver starts and the extras it passes on.
 */
package com.app.wwc

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.app.wwc.receive.MyReceiver
import com.bralanix.appkit.rx.RxBus
import com.bralanix.bookroom.roomconfirmation.RoomReservationDetailActivity
import com.bralanix.serviceapi.bean.RxProxyModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The push receiver: a received notification is counted, an opened one goes to its target screen. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    /**
     * LoginTestKit.start runs once per test instance, and its result is the context handed to
     * onReceive.
     */
    private val app = LoginTestKit.start()

    private fun opened(extra: String) = MyReceiver().onReceive(app,
        Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra))

    @Test
    fun receivedNotificationIsCountedForTheBadge() {
        val posted = mutableListOf<Any>()
        RxBus.getInstance().register("rx_message").subscribe { posted.add(it) }
        MyReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 3))
        assertEquals(listOf(RxProxyModel("RxNotificationNum", 1)), posted)
    }

    @Test
    fun openedNotificationRoutesToItsTarget() {
        // The escaped quotes are needed because targetPageInfo is a string holding a second JSON
        // document, not a nested object.
        opened("""{"targetPageInfo":"{\"androidSign\":{\"customData\":{\"data\":\"/web/view\"}},\"link\":\"https://www.example.com/house-rules\"}"}""")
        val web = LoginTestKit.nextStarted(app)
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://www.example.com/house-rules", web.getStringExtra("url"))

        opened("""{"targetPageInfo":"{\"androidSign\":{\"customData\":{\"data\":\"/message/notification\"}}}"}""")
        val tabs = LoginTestKit.nextStarted(ApplicationProvider.getApplicationContext())
        assertEquals(TabActivity::class.java.name, tabs.component!!.className)
        // The notification route lands on the shell with tabType 3, the index TabShellTest expects
        // for the Notifications tab.
        assertEquals(3, tabs.getIntExtra("tabType", -1))

        // a reservation push opens the booking's detail, the route the room module's service names
        opened("""{"targetPageInfo":"{\"androidSign\":{\"customData\":{\"data\":\"/reservation/detail\"}},\"parameter\":{\"refId\":\"rsv-9001\"}}"}""")
        val detail = LoginTestKit.nextStarted(app)
        assertEquals(RoomReservationDetailActivity::class.java.name, detail.component!!.className)
        // The refId parameter reaches the detail screen renamed as its reservationId extra.
        assertEquals("rsv-9001", detail.getStringExtra("reservationId"))
    }
}
