/*
 * Navigation is tested over ARouter, with its route cache seeded by ARouterIndex. setUp adds two
 * dynamic routes that both resolve to FlowScreen. The first test checks that Navigator.open starts
 * a known route with its extras and a bundle_interceptor flag of false, and that an unknown path
 * starts nothing. The second test checks that AppNavigationCallbackImpl.onInterrupt opens an
 * interrupted bookroom route for a verified user. Started intents are read from the activity's
 * shadow, which hands out each one once.
 */
package com.bralanix.appkit

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.router.ARouterIndex
import com.bralanix.appkit.router.AppNavigationCallbackImpl
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Navigator, RouterPath and the navigation callback over ARouter, its route cache seeded by ARouterIndex. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Preference.init(app)
        DataManager.init(app)
        // Seeding precedes ARouter.init, as it does in the login tests.
        ARouterIndex.seed(app)
        ARouter.init(app)
        // no @Route class is in the build yet: two routes join through ARouter's own dynamic route groups
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            atlas["/test/flow"] = RouteMeta.build(RouteType.ACTIVITY, FlowScreen::class.java, "/test/flow", "test", null, -1, Int.MIN_VALUE)
        })
        // This route's group is "bookroom", the postcard that the interrupt test sends through the
        // callback.
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            atlas["/bookroom/main"] = RouteMeta.build(RouteType.ACTIVITY, FlowScreen::class.java, "/bookroom/main", "bookroom", null, -1, Int.MIN_VALUE)
        })
    }

    @Test
    fun registeredRouteOpensWithItsExtrasAndUnknownRouteOpensNothing() {
        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()
        // The interceptor service path resolving to an object shows that ARouter's built-in routes
        // are loaded.
        assertNotNull(ARouter.getInstance().build("/arouter/service/interceptor").navigation())
        assertNotNull(RouterPath.getUserService())

        Navigator.open(activity, "/test/flow", Bundle().apply { putString("userId", "u-7") })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FlowScreen::class.java.name, intent.component!!.className)
        assertEquals("u-7", intent.getStringExtra("userId"))
        // A default of true is given, so the assertion only passes if the flag was put into the
        // intent as false.
        assertEquals(false, intent.extras!!.getBoolean("bundle_interceptor", true))

        Navigator.open(activity, "/nowhere/page")
        // The looper is drained so that any posted start would have been recorded before checking
        // that none was.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun interruptedBookingOpensForAVerifiedUser() {
        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()
        // A verified user is stored first, because the callback is expected to open the booking
        // only for such a user.
        ActiveUserManager.saveUser(UserBean(id = "u-1", verificationStatus = "SUCCEEDED"))

        AppNavigationCallbackImpl(activity).onInterrupt(ARouter.getInstance().build("/bookroom/main").with(Bundle().apply { putString("roomId", "r-3") }))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FlowScreen::class.java.name, intent.component!!.className)
        assertEquals("r-3", intent.getStringExtra("roomId"))
        // ActiveUserManager is shared across tests, so an empty user is stored again to drop the
        // verified one.
        ActiveUserManager.saveUser(UserBean())
    }
}
