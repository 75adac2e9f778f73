/*
 * Opens the invoice list for account 1001 with Acme and the Riverside location saved in the
 * account preferences. It then waits until the view model holds exactly one invoice. Each test
 * then reads the laid-out screen text, binds one row holder to two invoices in turn through the
 * item creator, or runs the filter dialog to an empty answer. The preferences are saved before the
 * list opens.
 */
package com.bralanix.accountPayments

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.feed.FeedTestKit
import com.app.feed.FeedTestKit.texts
import com.app.feed.FeedTestKit.waitFor
import com.app.login.LoginTestKit
import com.bralanix.accountBase.util.Preferences
import com.bralanix.accountPayments.model.Invoice
import com.bralanix.accountPayments.vm.InvoicesFilterVM
import com.bralanix.account_preview.AccountOverviewTest
import com.bralanix.account_preview.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Acme's invoices at Riverside: its one invoice, a draft, reads Draft; a row once showing a fapiao can pay a payable invoice; a filter that matches nothing leaves no rows. */
@RunWith(RobolectricTestRunner::class)
class InvoiceRowsTest {
    /**
     * Set anew in each setUp, so every test starts from a freshly opened list.
     */
    private lateinit var list: FragmentActivity

    @Before
    fun setUp() {
        AccountOverviewTest.installContextProvider()
        FeedTestKit.signIn("1001")
        Preferences.obtainInstance(ApplicationProvider.getApplicationContext()).apply {
            saveUuid(LoginTestKit.account("id", "1001")!!.get("uuid").asString)
            saveCompanyUuid("c0a80101-0000-4000-8000-000000000501")
            saveLocation("b2003000-0000-4000-8000-000000002003")
        }
        list = AccountOverviewTest.open("/account/overview/fapiao")
        // The field compared is issueDate as the model names it; the list must hold exactly this
        // one entry, not merely contain it.
        waitFor("Riverside's invoice") { invoices().map { it.issueDate } == listOf("ACME-202608-005") }
    }

    /**
     * Reads the list straight from the view model and drops any item that is not an Invoice.
     */
    private fun invoices(): List<Invoice> =
        ViewModelProvider(list).get(InvoicesFilterVM::class.java).itemsLiveData.value.orEmpty().filterIsInstance<Invoice>()

    @Test
    fun theDraftInvoiceReadsDraft() {
        // Layout makes the RecyclerView bind its rows before the text is read.
        FeedTestKit.layout(list.window.decorView)
        val shown = texts(list.window.decorView)
        assertTrue(shown.contains("Draft"))
        assertFalse(shown.contains("Payment pending"))
    }

    @Test
    fun aRecycledFapiaoRowReboundToAPayableInvoiceCanBePaid() {
        val creator = com.bralanix.accountPayments.invoiceList.creator.InvoiceItemCreator(ViewModelProvider(list).get(InvoicesFilterVM::class.java))
        // The holder is made directly from the creator, outside the adapter, so the test controls
        // every bind.
        val row = creator.createViewHolder(list.findViewById<RecyclerView>(R.id.rv_invoices), 0)
        val payable = Invoice().apply { amount = 120.0; checked = true }
        // Each fapiao state is tried in turn on the same holder, which keeps whatever the previous
        // bind set.
        for (fapiao in listOf("WAITING", "PARTIALLY")) {
            val paid = Invoice().apply { amount = 120.0; currency = "paid"; previewUrl = fapiao }
            creator.bindViewHolder(row, 0, listOf(paid), paid)
            // Rebinding to the payable invoice must undo what the paid one set: the pay button
            // shown and enabled, the partial-issued note hidden and the top padding back to zero.
            creator.bindViewHolder(row, 0, listOf(payable), payable)
            assertEquals(View.VISIBLE, row.binding.btPay.visibility)
            assertTrue(row.binding.btPay.isEnabled)
            assertEquals(View.GONE, row.binding.tvPartialIssued.visibility)
            assertEquals(0, row.binding.tvPayStatus.paddingTop)
        }
    }

    @Test
    fun aFilterThatMatchesNothingShowsNoRows() {
        list.findViewById<View>(R.id.i0).performClick()
        val filter = com.bralanix.bookhotdesk.DeskTestKit.waitForDialog(list)
        filter.findViewById<View>(R.id.k0).performClick()  // deposits: Riverside has none
        filter.findViewById<View>(R.id.btn_filter_confirm).performClick()
        // finishEvent marks the load as finished, so the empty list is a real answer and not one
        // still loading.
        waitFor("the empty answer") { ViewModelProvider(list).get(InvoicesFilterVM::class.java).finishEvent.value?.value == true }
        FeedTestKit.layout(list.window.decorView)
        // No adapter items and no invoice text show the old row was removed, not just hidden.
        assertEquals(0, list.findViewById<RecyclerView>(R.id.rv_invoices).adapter!!.itemCount)
        assertFalse(texts(list.window.decorView).contains("Invoice No. ACME-202608-005"))
    }
}
