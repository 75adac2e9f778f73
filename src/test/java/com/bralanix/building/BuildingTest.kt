package com.bralanix.building

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.signIn
import com.bralanix.bookhotdesk.DeskTestKit.waitFor
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.bookhotdesk.DeskTestKit.open
import com.bralanix.building.detail.BuildingDetailViewModel
import com.bralanix.building.model.BuildingDetailChildWiFiItem
import com.bralanix.bookhotdesk.DeskTestKit.stubRoute
import com.bralanix.bookhotdesk.DeskTestKit.texts
import com.bralanix.bookhotdesk.DeskTestKit.waitForDialog
import com.bralanix.serviceapi.bean.UserBean
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import androidx.lifecycle.ViewModelProvider
import com.bralanix.building.list.BuildingListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import com.github.barteksc.pdfviewer.PDFView
import com.ww.viewer.ViewerPDFActivity
import java.time.Duration

/**
 * Buildings by city; a building's detail: its tabs, set as my building, a temporary WiFi account, its PDFs.
 * Frames come as the main looper's timed messages, as on a device: with Robolectric's default, each frame runs at once,
 * and the detail (whose app-bar listener re-sets the toolbar's drawable on every layout, which asks for a layout in
 * the next frame when the toolbar is laid out before the app bar) never lets the looper idle.
 */
@RunWith(RobolectricTestRunner::class)
class BuildingTest {
    private val app by lazy { LoginTestKit.start() }
    private val backend get() = LoginTestKit.backend

    @Before
    fun setUp() {
        app
        signIn("1001")
        LoginTestKit.account("id", "1001")!!.remove("location")  // the seed's building of hers is the one a test sets
        ActiveUserManager.saveUser(Gson().fromJson(LoginTestKit.account("id", "1001"), UserBean::class.java))
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @Test
    fun buildingsOfTheChosenCity() {
        val list = open("/building/list", Bundle())
        val chips = list.findViewById<ViewGroup>(R.id.flexbox_location)
        fun beijing() = (0 until chips.childCount).map { chips.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_flow).text == "Beijing" }
        waitFor("the buildings and cities") { listed(list).containsAll(listOf("North Gate", "Harbour Tower")) && beijing() != null }
        beijing()!!.performClick()
        waitFor("Beijing's buildings only") { listed(list) == listOf("North Gate") }
    }

    @Test
    fun aBuildingsDetailSetsMyBuildingGivesAWifiAccountAndShowsItsEmergencyGuide() {
        val detail = open("/building/detail", Bundle().apply { putString("locationId", "2001") })
        waitFor("the building") { texts(detail).contains("Harbour Tower") }
        val tabs = detail.findViewById<TabLayout>(R.id.tab_layout_building)
        assertEquals(listOf("WiFi & printing", "Services"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.s).text.toString() })

        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        detail.findViewById<View>(R.id.tv_set_mine).performClick()
        waitFor("my building") { account().getAsJsonObject("location")?.get("id")?.asString == "2001" }

        row(list, "Get a temporary account").performClick()
        val hours = waitForDialog(detail)
        hours.findViewById<View>(R.id.b).performClick()
        waitFor("the WiFi account") { backend.data.getAsJsonObject("wifiAccounts")?.has("1001") == true }
        val wifi = backend.data.getAsJsonObject("wifiAccounts").getAsJsonObject("1001")
        waitFor("the account in the building's WiFi entry") {
            ViewModelProvider(detail).get(BuildingDetailViewModel::class.java).detailListItems.value.orEmpty()
                .filterIsInstance<BuildingDetailChildWiFiItem>().flatMap { it.wifiList.orEmpty() }
                .flatMap { it.content.orEmpty() }.flatMap { it.detail.orEmpty() }.any { it.value == "guest-1001" }
        }
        assertTrue(wifi.get("expireAt").asLong > System.currentTimeMillis() / 1000)
        // the reload after the new account keeps one tab a group
        assertEquals(2, tabs.tabCount)

        // the emergency guide: the stand-in's PDF, downloaded and drawn by the viewer
        (row(list, "Emergency guide").parent.parent as View).performClick()
        val viewer = Robolectric.buildActivity(ViewerPDFActivity::class.java, nextStarted(app)).setup().get()
        waitFor("the guide's page") { viewer.findViewById<PDFView>(com.ww.viewer.R.id.pdf_view).pageCount == 1 }
        assertTrue(backend.requests.contains("GET /files/2001-emergency"))
    }

    private fun account() = backend.data.getAsJsonArray("accounts").map { it.asJsonObject }.first { it.get("id").asString == "1001" }

    /** The row of the list showing the text, once it has come: every row laid out at once, as the screen's own smooth scroll may be running. */
    private fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        waitFor("a row showing $text") {
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 20000)
            found = find(list, text)
            found != null
        }
        return found!!
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun listed(activity: androidx.fragment.app.FragmentActivity): List<String> =
        ViewModelProvider(activity).get(BuildingListViewModel::class.java).getBuildings().value.orEmpty().mapNotNull { it.name }
}
