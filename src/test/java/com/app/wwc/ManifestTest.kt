/*
 * Checks the manifest against the router's route tables and the push receiver. The first test
 * loads every route group the generated root registers and keeps the activity routes. It adds the
 * screens started by class and requires that set to equal the declared activities exactly, with
 * only MainActivity exported and a fixed map of non-standard launch modes. The second test sends a
 * notification broadcast through the system and expects one badge count on the bus.
 */
package com.app.wwc

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.app.wwc.ShellTestKit.idle
import com.bralanix.appkit.rx.RxBus
import com.bralanix.serviceapi.bean.RxProxyModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest: the screens the app opens, their launch modes, the push receiver. */
@RunWith(RobolectricTestRunner::class)
class ManifestTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Screens opened by their class rather than by a route. */
    private val openedByClass = listOf(
        "com.bralanix.accountPayments.activity.DetailActivity", "com.bralanix.accountPayments.activity.FailActivity",
        "com.bralanix.accountPayments.activity.PaymentActivity", "com.bralanix.guest.confirm.ConfirmGuestInfoActivity",
        "com.bralanix.guest.registration.GuestRegistrationActivity", "com.bralanix.widgets.photopicker.PhotoPickerActivity",
        "com.bralanix.widgets.zxing.MipcaActivityCapture"
    )

    @Test
    fun everyRoutedOrStartedScreenIsDeclaredWithTheLaunchModeItsCallersNeed() {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app").getDeclaredConstructor().newInstance() as IRouteRoot).loadInto(groups)
        val routes = HashMap<String, RouteMeta>()
        groups.values.forEach { it.getDeclaredConstructor().newInstance().loadInto(routes) }
        // Only activity routes count, because fragment or service routes have no manifest entry.
        val screens = routes.values.filter { it.type == RouteType.ACTIVITY }.map { it.destination.name } + openedByClass

        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
        // Sorted sets make the comparison ignore order and duplicates, so a missing declaration
        // and an undeclared extra screen both fail.
        assertEquals(screens.toSortedSet(), declared.map { it.name }.toSortedSet())
        assertEquals(listOf(MainActivity::class.java.name), declared.filter { it.exported }.map { it.name })
        // the screens whose callers' intents reach an open one's onNewIntent only through its launch mode
        assertEquals(mapOf(TabActivity::class.java.name to ActivityInfo.LAUNCH_SINGLE_TASK,
            "com.app.login.login.main.LoginActivity" to ActivityInfo.LAUNCH_SINGLE_TOP,
            "com.bralanix.accountPayments.activity.InvoicesFilterActivity" to ActivityInfo.LAUNCH_SINGLE_TOP,
            "com.bralanix.keycard.support.DoorSupportListActivity" to ActivityInfo.LAUNCH_SINGLE_TASK,
            "com.bralanix.setting.account.AccountManagementActivity" to ActivityInfo.LAUNCH_SINGLE_TOP),
            declared.filter { it.launchMode != ActivityInfo.LAUNCH_MULTIPLE }.associate { it.name to it.launchMode })
    }

    @Test
    fun aDeliveredPushReachesTheReceiver() {
        val posted = mutableListOf<Any>()
        RxBus.getInstance().register("rx_message").subscribe { posted.add(it) }
        // Unlike PushReceiverTest, the broadcast goes through the manifest's receiver declaration,
        // so its intent filter is checked too.
        app.sendBroadcast(Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 5))
        // Delivery runs on the main looper, so nothing is posted until it idles.
        idle()
        assertEquals(listOf(RxProxyModel("RxNotificationNum", 1)), posted)
    }
}
