/*
 * Drives the support screens under Robolectric against the backend that LoginTestKit starts, with
 * account 1001 signed in and a saved user profile written before each test. Each test builds an
 * activity, waits until backend data shows up as text in its view tree, clicks rows or buttons,
 * and then checks the next intent the application started or what the backend stored. The first
 * test chains the category list, a category's FAQ screen and the request screen, including a
 * category changed through the picker dialog. Two more check that a request is only sent with a
 * description and then reaches the success page. The last checks the success page when the saved
 * profile has no email.
 */
package com.app.book

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.book.model.SupportCategoryIntentBean
import com.app.book.ui.support.SupportFAQActivity
import com.app.book.ui.support.SupportGoActivity
import com.app.book.ui.support.SupportListActivity
import com.app.book.ui.support.SupportSubmitRequestActivity
import com.app.book.ui.support.SupportSubmitSuccessActivity
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.SupportCategoryBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The support desk for Ada (1001): categories, a category's FAQs, the concierge, a request and its success page. */
@RunWith(RobolectricTestRunner::class)
class SupportScreensTest {
    /** Where the web page and mini-app routes (not in this build) lead here. */
    private val app by lazy { LoginTestKit.start() }

    /**
     * Runs before every test; JUnit makes a new instance per test, so the lazy app is read once
     * per instance.
     */
    @Before
    fun setUp() {
        // Reading the lazy property is what calls LoginTestKit.start(), so the application and
        // backend exist before signing in and writing preferences.
        app
        LoginTestKit.signIn("1001")
        // A local delegated to the "preferenceUser" preference: assigning it stores the JSON
        // profile, whose nickname and email the concierge and success screens are checked against.
        var user by Preference("preferenceUser", "")
        user = """{"id":"1001","nickName":"Ada Chen","email":"ada@example.com"}"""
    }

    /**
     * Depth-first walk that returns every TextView under v in child order; a view that is neither
     * a group nor a TextView adds nothing.
     */
    private fun texts(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    /**
     * Matches the whole text exactly and returns the first match in tree order, or null, which the
     * tests use to assert absence.
     */
    private fun find(activity: Activity, text: String) = texts(activity.window.decorView).firstOrNull { it.text.toString() == text }

    /**
     * The class check fails the test at the intent if the screen opened somewhere else, before the
     * activity is built and taken through setup().
     */
    private fun <A : Activity> open(intent: Intent, cls: Class<A>): A {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun categoriesOpenTheirFaqsAndTheFaqsTheirPages() {
        // Categories come from the backend, so the row is only searched for after "Billing"
        // appears; the click goes to the text's parent view, not to the text.
        val list = Robolectric.buildActivity(SupportListActivity::class.java).setup().get()
        waitFor("the categories") { find(list, "Billing") != null }
        (find(list, "Facilities")!!.parent as View).performClick()

        // nextStarted takes the intent the category row started, and open checks that it targets
        // the FAQ screen.
        val faq = open(LoginTestKit.nextStarted(app), SupportFAQActivity::class.java)
        waitFor("the Facilities FAQs") { find(faq, "When is the office cleaned?") != null }
        assertEquals("Facilities", faq.findViewById<TextView>(R.id.tv_category).text.toString())
        // A question from another category must not appear on this category's FAQ screen.
        assertEquals(null, find(faq, "How do I connect to the Wi-Fi?"))
        (find(faq, "How do I report a broken chair?")!!.parent as View).performClick()
        // A question row opens a page, passing its address in the "url" extra.
        assertEquals("https://help.example/facilities/chair", LoginTestKit.nextStarted(app).getStringExtra("url"))

        faq.findViewById<View>(R.id.tv_submit_request).performClick()
        val request = LoginTestKit.nextStarted(app)
        assertEquals(SupportSubmitRequestActivity::class.java.name, request.component!!.className)
        // The request screen gets the FAQ screen's current category as a
        // SupportCategoryIntentBean, compared by its value.
        assertEquals("FACILITIES", (request.getSerializableExtra("supportCategory") as SupportCategoryIntentBean).value)

        // another category picked on the FAQ screen is the one the request screen gets
        faq.findViewById<View>(R.id.tv_category).performClick()
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which here is the
        // category picker opened by the click above.
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        // Local depth-first search that returns the first WheelView under v, or null if there is
        // none.
        fun wheel(v: View): com.contrarywind.view.WheelView? = v as? com.contrarywind.view.WheelView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { wheel(g.getChildAt(it)) } }
        // Index 1 selects the second entry, which the wait below expects to be "Internet and
        // printing".
        wheel(picker)!!.currentItem = 1
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the picked category") { faq.findViewById<TextView>(R.id.tv_category).text.toString() == "Internet and printing" }
        faq.findViewById<View>(R.id.tv_submit_request).performClick()
        // The request now carries the category picked in the dialog, value "IT", not the one the
        // FAQ screen opened with.
        assertEquals("IT", (LoginTestKit.nextStarted(app).getSerializableExtra("supportCategory") as SupportCategoryIntentBean).value)
    }

    @Test
    fun theConciergeIntroNamesTheHelperAndOpensItsPage() {
        // The helper's name is loaded, so the test waits for it before checking the description
        // for the saved nickname.
        val go = Robolectric.buildActivity(SupportGoActivity::class.java).setup().get()
        waitFor("the helper") { find(go, "Mia from the front desk") != null }
        assertTrue(go.findViewById<TextView>(R.id.des).text.contains("Ada Chen"))
        go.findViewById<View>(R.id.tv_intro).performClick()
        // The intro opens a page whose url carries the language as a query parameter.
        assertTrue(LoginTestKit.nextStarted(app).getStringExtra("url")!!.contains("lang=en-US"))
    }

    @Test
    fun aRequestNeedsADescriptionAndIsFiledUnderItsCategory() {
        // Converts the backend's "supportCategories" JSON into SupportCategoryBean values, the
        // list the form receives as "categoryList" beside the preselected category.
        val categories = LoginTestKit.backend.data.getAsJsonArray("supportCategories").map {
            val c = it.asJsonObject
            SupportCategoryBean(c.get("id").asString, c.get("name").asString, c.get("value").asString)
        }
        val it = SupportCategoryIntentBean().apply { id = "2"; name = "Internet and printing"; value = "IT" }
        val form = Robolectric.buildActivity(SupportSubmitRequestActivity::class.java,
            Intent(app, SupportSubmitRequestActivity::class.java).putExtra("supportCategory", it)
                .putParcelableArrayListExtra("categoryList", ArrayList(categories))).setup().get()
        assertEquals("Internet and printing", form.findViewById<TextView>(R.id.select_button).text.toString())

        // With the description still empty, submitting must send nothing: no backend request path
        // may end in "/support/request".
        LoginTestKit.click(form, R.id.tv_submit)
        assertTrue(LoginTestKit.backend.requests.none { it.endsWith("/support/request") })

        LoginTestKit.type(form, R.id.edittext, "The printer on floor 3 is out of toner")
        LoginTestKit.click(form, R.id.tv_submit)
        // Waits until exactly one request is stored, then checks its account, category value and
        // description fields in that order.
        waitFor("the request") { LoginTestKit.backend.data.getAsJsonArray("supportRequests")?.size() == 1 }
        val stored = LoginTestKit.backend.data.getAsJsonArray("supportRequests")[0].asJsonObject
        assertEquals(listOf("1001", "IT", "The printer on floor 3 is out of toner"),
            listOf("accountId", "category", "description").map { stored.get(it).asString })
        // After a stored request the form starts the next screen by bundle name and finishes
        // itself.
        assertEquals("miniapp-ticket-success", LoginTestKit.nextStarted(app).getStringExtra("tars_bundle_name"))
        assertTrue(form.isFinishing)

        val success = Robolectric.buildActivity(SupportSubmitSuccessActivity::class.java).setup().get()
        // The success text names the email from the saved profile.
        assertEquals("We will reply to ada@example.com within one working day.", success.findViewById<TextView>(R.id.des).text.toString())
        success.findViewById<View>(R.id.tv_done).performClick()
        assertTrue(success.isFinishing)
    }

    @Test
    fun theSuccessPageOpensForAUserWithoutAnEmail() {
        // Overwrites the profile written in setUp with one that has no email, before the success
        // page is built.
        var user by Preference("preferenceUser", "")
        user = """{"id":"1001","nickName":"Ada Chen"}"""
        val success = Robolectric.buildActivity(SupportSubmitSuccessActivity::class.java).setup().get()
        // Without an email the page must still open and must not show the text "null".
        assertTrue(!success.findViewById<TextView>(R.id.des).text.contains("null"))
    }
}
