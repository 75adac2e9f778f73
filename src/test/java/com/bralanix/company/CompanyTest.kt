/*
 * Drives the company screens in one test. A signed-in member opens a location's company list and
 * taps a row to start that company's profile. On the profile they follow the company and open its
 * member list. They then open their own company, change its description and logo in the editor,
 * and check what the backend stored. Each later screen is reached by taking the intent the
 * previous screen started and launching it with follow, so the steps must run in this order. After
 * the follow and the save, the test reads the backend's in-memory data to check the result.
 */
package com.bralanix.company

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.user.UserTestKit.click
import com.app.user.UserTestKit.follow
import com.app.user.UserTestKit.ids
import com.app.user.UserTestKit.open
import com.app.user.UserTestKit.pull
import com.app.user.UserTestKit.rows
import com.app.user.UserTestKit.signInAs
import com.app.user.UserTestKit.text
import com.app.user.ui.UserListActivity
import com.bralanix.company.edit.EditCompanyProfileActivity
import com.bralanix.company.list.CompanyListActivity
import com.bralanix.company.profile.CompanyProfileActivity
import com.bralanix.widgets.photopicker.entity.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Companies of a location (/company/list), a company's profile (/company/profile) and editing my company (/company/edit_profile). */
@RunWith(RobolectricTestRunner::class)
class CompanyTest {
    /**
     * A getter, so every use fetches the application context when it is called rather than when
     * the test class is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The toolbar's right-hand text view from the app kit module. It holds the profile's Edit
     * action and also the editor's save action, so both are clicked through this one id.
     */
    private val toolbarRight = com.bralanix.appkit.R.id.tv_tool_bar_right

    @Test
    fun companiesOfALocationAProfileWithFollowAndMembersAndEditingMyCompany() {
        signInAs("1001")
        val list = open(CompanyListActivity::class.java, "locationUuid" to "b2001000-0000-4000-8000-000000002001")
        val rows: RecyclerView = pull(list.findViewById(R.id.recycler_view))
        // Reads the names of the rows bound at that moment. mapNotNull drops rows with no name
        // view, so the comparison below sees only named rows, in child order.
        fun names() = rows(rows).mapNotNull { it.findViewById<android.widget.TextView>(R.id.tv_name)?.text?.toString() }
        // An exact list comparison, so both count and order matter: an extra or reordered company
        // at the location keeps the wait failing.
        waitFor("the companies of Harbour Tower") { names() == listOf("Acme", "Nova") }
        // The row is picked by its visible name, not its position, so a different row order does
        // not change which company is opened.
        click(rows(rows).first { it.findViewById<android.widget.TextView>(R.id.tv_name)?.text == "Nova" })
        val nova = LoginTestKit.nextStarted(app)
        assertEquals(CompanyProfileActivity::class.java.name, nova.component?.className)
        // The profile intent carries only company_id, and 502 is the id expected for the tapped
        // row.
        assertEquals("502", nova.getStringExtra("company_id"))

        val profile = follow(nova, CompanyProfileActivity::class.java)
        waitFor("Nova's profile") { text(profile, R.id.tv_short_name) == "Nova" }
        click(profile.findViewById(R.id.btn_follow))
        // Two conditions must both hold: the backend's M2C follow list for account 1001 contains
        // 502, and the follower counter has been redrawn. Together they check the request and the
        // screen's refresh.
        waitFor("following Nova") { "502" in ids("follows", "1001", "M2C") && text(profile, R.id.tv_follower_count) == "1 follower" }
        click(profile.findViewById(R.id.tv_members))
        val members = LoginTestKit.nextStarted(app)
        assertEquals(UserListActivity::class.java.name, members.component?.className)
        // The members link reuses the generic user list, keyed by members and with the company id
        // passed as userId.
        assertEquals("members", members.getStringExtra("userKey"))
        assertEquals("502", members.getStringExtra("userId"))

        // my own company has an edit action
        val acme = open(CompanyProfileActivity::class.java, "company_id" to "501")
        waitFor("Acme's edit action") { text(acme, toolbarRight) == "Edit" }
        click(acme.findViewById(toolbarRight))
        // The editor is started for a result, so it is read from the started-for-result queue
        // rather than with nextStarted.
        val editRequest = shadowOf(acme).nextStartedActivityForResult
        val edit = follow(editRequest.intent, EditCompanyProfileActivity::class.java)
        edit.findViewById<EditText>(R.id.et_description).setText("Design furniture for offices in Asia.")
        // Tapping the logo starts a photo picker for a result, and the test answers that request
        // itself below.
        click(edit.findViewById(R.id.iv_logo))
        val pick = shadowOf(edit).nextStartedActivityForResult
        val logo = File(app.cacheDir, "logo.png")
        // Writes a real 32 by 32 PNG into the cache, so the editor is handed a file it can
        // actually read and upload.
        logo.outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returns RESULT_OK with a one-item SELECTED_PHOTOS list pointing at that file, answering
        // the picker's own intent.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", arrayListOf(Photo(2, logo.absolutePath))))
        click(edit.findViewById(toolbarRight))
        // The stored company is looked up once, and the wait below then polls its description
        // field.
        val stored = LoginTestKit.backend.data.getAsJsonObject("companies").getAsJsonObject("501")
        waitFor("the saved company") { stored.get("description").asString == "Design furniture for offices in Asia." }
        // The saved logo must start with the backend's upload service URL. The local file path
        // alone would fail this check.
        assertTrue(stored.get("logo").asString.startsWith(LoginTestKit.backend.baseUrl() + "chinaos/uploadService"))
        // Closing the editor is the last step of the save flow, so the test waits for it instead
        // of ending right after the data check.
        waitFor("the editor to close") { edit.isFinishing }
    }
}
