/*
 * Walks account 1001 through the invoice list of a company and location saved in the account
 * preferences. openList saves those choices and opens the list page, invoices reads what its view
 * model holds, and invoice reads the backend's stored record. This lets payments and fapiao
 * requests be checked where they were saved. Screens reached by a click are taken from the started
 * intent and built by next or waitForNext, since Robolectric does not start them by itself. The
 * tests cover paging and filtering, an invoice's PDF and a failed payment, a confirmed payment,
 * and a fapiao request granted for Acme and refused for Nova.
 */
package com.bralanix.accountPayments

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.feed.FeedTestKit
import com.app.feed.FeedTestKit.texts
import com.app.feed.FeedTestKit.waitFor
import com.app.login.LoginTestKit
import com.bralanix.accountBase.util.Preferences
import com.bralanix.accountPayments.activity.DetailActivity
import com.bralanix.accountPayments.activity.FailActivity
import com.bralanix.accountPayments.activity.InvoicesFilterActivity
import com.bralanix.accountPayments.activity.PaymentActivity
import com.bralanix.accountPayments.model.Invoice
import com.bralanix.accountPayments.vm.InvoicesFilterVM
import com.bralanix.account_preview.AccountOverviewTest
import com.bralanix.account_preview.R
import com.bralanix.appkit.dataprovider.fapiao.FaPiaoServiceImpl
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.widgets.singleWheel.adapter.ScrollPickerAdapter
import com.bralanix.widgets.singleWheel.view.ScrollPickerView
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TreeMap

/** A company's invoices: the list by page and filter, an invoice's PDF and payment, a fapiao asked for. */
@RunWith(RobolectricTestRunner::class)
class InvoicesTest {
    /**
     * Company ids as the backend data holds them; each test passes one to openList together with a
     * location id.
     */
    private val acme = "c0a80101-0000-4000-8000-000000000501"
    private val nova = "c0a80101-0000-4000-8000-000000000502"

    @Before
    fun setUp() {
        // Runs before each test, so every test signs in again.
        AccountOverviewTest.installContextProvider()
        FeedTestKit.signIn("1001")
    }

    @Test
    fun listPagedAndFilteredByMonthTypeAndStatus() {
        val list = openList(acme, "b2001000-0000-4000-8000-000000002001")
        // The first page holds 20 invoices.
        waitFor("the first page") { invoices(list).size == 20 }
        FeedTestKit.layout(list.window.decorView)
        assertTrue(texts(list.window.decorView).contains("Invoice No. ACME-202612-001"))

        // dragging to the list's end asks for the next page, then finds no further one
        waitFor("the second page") { dragUp(list); invoices(list).size == 21 }
        // Keeps dragging until the footer text appears, which shows a request found no further
        // page.
        waitFor("the end of the list") { dragUp(list); texts(list.window.decorView).contains("No more invoices") }

        list.findViewById<View>(R.id.i0).performClick()
        val filter = dialog(list)
        (filter.findViewById<ScrollPickerView>(R.id.pv_left).adapter as ScrollPickerAdapter<*>).notifySelected(null, 2)
        (filter.findViewById<ScrollPickerView>(R.id.pv_right).adapter as ScrollPickerAdapter<*>).notifySelected(null, 1)
        filter.findViewById<View>(R.id.l0).performClick()
        filter.findViewById<View>(R.id.f0).performClick()
        filter.findViewById<View>(R.id.btn_filter_confirm).performClick()
        // Only one invoice matches the month range, the type and the status together.
        waitFor("December's unpaid service fee") { invoices(list).map { it.issueDate } == listOf("ACME-202612-001") }
        // The filter's choices are written back into the text of the view that opened the dialog.
        assertEquals("2026.11-2026.12 · Service fee · Unpaid", list.findViewById<TextView>(R.id.i0).text.toString())
    }

    @Test
    fun anInvoicesPdfThenItsPaymentFailsAndLeadsBackToTheList() {
        val list = openList(acme, "b2001000-0000-4000-8000-000000002001")
        waitFor("the invoices") { invoices(list).isNotEmpty() }
        FeedTestKit.layout(list.findViewById(R.id.rv_invoices))
        FeedTestKit.click(list, "Invoice No. ACME-202612-001")
        // The detail intent is taken from the list's started activities and built here.
        val detail = next(list, DetailActivity::class.java)
        // the PDF is shown (and may then be shared) once its file is down
        waitFor("the invoice's PDF") { detail.findViewById<View>(R.id.k).visibility == View.VISIBLE }
        // ISO-8859-1 maps every byte to one char, so the PDF's raw bytes can be searched as text
        // without decoding errors.
        assertTrue(String(detail.pdfFile.readBytes(), Charsets.ISO_8859_1).contains("(Invoice ACME-202612-001)"))
        // The page count is checked once the viewer has opened the downloaded file.
        waitFor("the PDF's page drawn") { detail.findViewById<PDFView>(R.id.B).pageCount == 1 }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.A).visibility)

        detail.findViewById<View>(R.id.h).performClick()
        val payment = next(detail, PaymentActivity::class.java)
        payment.findViewById<View>(R.id.btn_payment_pay).performClick()
        // The payment answers asynchronously, so its next screen is waited for rather than read at
        // once.
        val fail = waitForNext(payment, FailActivity::class.java)
        assertEquals("Reason: The payment service did not confirm the payment", fail.findViewById<TextView>(R.id.P).text.toString())
        // The failed attempt is still stored as exactly one payment record, left unpaid, and the
        // invoice stays unpaid too.
        val stored = LoginTestKit.backend.data.getAsJsonArray("payments").single().asJsonObject
        assertEquals("unpaid", stored.get("status").asString)
        assertEquals("unpaid", invoice("inv-0501-0001").get("paymentStatus").asString)

        fail.findViewById<View>(R.id.g).performClick()
        val back = shadowOf(fail).nextStartedActivity
        assertEquals(InvoicesFilterActivity::class.java.name, back.component!!.className)
        // The list comes back with CLEAR_TOP, so the screens above it are removed rather than a
        // second list opened.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun aPaymentTheServiceConfirmsPaysTheInvoice() {
        // This property makes the backend's payment service confirm the payment; without it the
        // attempt stays unpaid, as in the test above.
        LoginTestKit.backend.data.addProperty("paymentServiceAnswer", "paid")
        val list = openList(acme, "b2001000-0000-4000-8000-000000002001")
        waitFor("the invoices") { invoices(list).isNotEmpty() }
        // Builds the payment screen directly with the first invoice as its data extra, skipping
        // the detail screen.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, Intent().putExtra("data", invoices(list).first())).setup().get()
        payment.findViewById<View>(R.id.btn_payment_pay).performClick()
        var next: Intent? = null
        // The assignment inside the lambda keeps the started intent for the checks below.
        waitFor("the list again") { next = shadowOf(payment).nextStartedActivity; next != null }
        assertEquals(InvoicesFilterActivity::class.java.name, next!!.component!!.className)
        // Paying in full leaves nothing remaining on the invoice.
        assertEquals(0.0, invoice("inv-0501-0001").get("remainingAmount").asDouble, 0.0)
        assertEquals("paid", invoice("inv-0501-0001").get("paymentStatus").asString)
    }

    @Test
    fun aFapiaoIsAskedForAPaidInvoiceAndRefusedWithoutATitle() {
        val list = openList(acme, "b2001000-0000-4000-8000-000000002001")
        waitFor("the invoices") { invoices(list).isNotEmpty() }
        FeedTestKit.layout(list.findViewById(R.id.rv_invoices))
        // Opens a fapiao request from the list row, then submits it in its dialog.
        FeedTestKit.click(list, "Request fapiao")
        FeedTestKit.clickInDialog("Submit")
        // The request must show in the backend's record as WAITING before the list is checked.
        waitFor("the fapiao asked for") { invoice("inv-0501-0003").get("fapiaoStatus").asString == "WAITING" }
        // Layout is redone on each pass, so rows rebound after the change are read.
        waitFor("the list shows it") { FeedTestKit.layout(list.findViewById(R.id.rv_invoices)); texts(list.window.decorView).contains("Fapiao pending") }

        // Nova's fapiao profile has no title: its paid invoice offers no request, and a request is refused
        val novaList = openList(nova, "b2101000-0000-4000-8000-000000002101")
        // Nova's location holds two invoices.
        waitFor("Nova's invoices") { invoices(novaList).size == 2 }
        FeedTestKit.layout(novaList.findViewById(R.id.rv_invoices))
        assertFalse(texts(novaList.window.decorView).contains("Request fapiao"))
        var refused: String? = null
        // The service is called directly with only an invoice id, so the backend's refusal is seen
        // without going through the screen.
        FaPiaoServiceImpl().fetchFaPiao(TreeMap<String, Any>().also { it["invoiceUuid"] = "inv-0502-0001" }, object : ServiceCallback<Any> {
            override fun onSuccess(data: Any?) {}
            override fun onError(code: Int, msg: String?, data: Any?) { refused = msg }
        })
        waitFor("the refusal") { refused != null }
        assertEquals("The fapiao profile has no fapiaoTitle", refused)
        // A refused request leaves the invoice's fapiao status empty.
        assertEquals("", invoice("inv-0502-0001").get("fapiaoStatus").asString)
    }

    /** The invoice list as the overview leaves it: the member, the company and the location chosen there. */
    private fun openList(company: String, location: String): FragmentActivity {
        // Saved before the page opens; a second call replaces them, which is how the Nova list
        // differs from the Acme one.
        Preferences.obtainInstance(ApplicationProvider.getApplicationContext()).apply {
            saveUuid(LoginTestKit.account("id", "1001")!!.get("uuid").asString)
            saveCompanyUuid(company)
            saveLocation(location)
        }
        return AccountOverviewTest.open("/account/overview/fapiao")
    }

    /**
     * Any item in the view model's list that is not an Invoice is dropped.
     */
    private fun invoices(list: FragmentActivity): List<Invoice> =
        ViewModelProvider(list).get(InvoicesFilterVM::class.java).itemsLiveData.value.orEmpty().filterIsInstance<Invoice>()

    /**
     * Throws NoSuchElementException when no stored invoice has the id.
     */
    private fun invoice(uuid: String): JsonObject = LoginTestKit.backend.data.getAsJsonArray("invoices")
        .map { it.asJsonObject }.first { it.get("uuid").asString == uuid }

    /** A slow finger drag from the list's bottom to its top: the list scrolls down and comes to rest. */
    private fun dragUp(list: FragmentActivity) {
        val rv = list.findViewById<RecyclerView>(R.id.rv_invoices)
        FeedTestKit.layout(list.window.decorView)
        // Every event shares one down time, as the events of a single gesture must.
        val t = SystemClock.uptimeMillis()
        // Starts 10 px above the bottom edge so the touch lands inside the list.
        val bottom = rv.height - 10f
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, bottom, 0))
        // Ten moves 200 ms apart carry the finger from the bottom to y 10; for a height of 1010,
        // bottom is 1000 and each step is 99 px.
        for (i in 1..10) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, 100f, bottom - i * (bottom - 10) / 10, 0))
        // The last move is at 2 s and the up at 4 s, at the same point, so the release carries
        // little speed.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 100f, 10f, 0))
        FeedTestKit.idle()
    }

    private fun dialog(activity: FragmentActivity): View {
        var root: View? = null
        waitFor("a dialog") {
            // Takes the dialog fragment added last; the wait ends once its window exists.
            root = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView
            root != null
        }
        return root!!
    }

    /**
     * Reads the started intent without waiting, so the screen must already have been started.
     */
    private fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Works like next but polls, for screens started only after an asynchronous answer.
     */
    private fun <A : Activity> waitForNext(from: Activity, cls: Class<A>): A {
        var intent: Intent? = null
        waitFor("the next screen") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
