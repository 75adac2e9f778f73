/*
 * Backs a filter dialog where invoice type and payment status are picked by view id, and a start
 * and end month are picked from generated labels. The dialog edits a working selection (selected*,
 * current*). saveCurrentSelection commits it to the saved copy, and restoreSavedSelection rolls it
 * back. populateFilterIds and buildMonthOptions must run before resetSelection or initDefaults,
 * because those read the first map key and monthOptions[0].
 */
package com.bralanix.accountPayments.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.accountBase.BaseApp
import com.bralanix.accountBase.events.Action
import com.bralanix.accountBase.viewModels.BaseVM
import com.bralanix.account_preview.R
import java.util.Calendar
import java.util.TimeZone

class InvoiceFilterDialogVM : BaseVM() {

    /**
     * mutableMapOf keeps insertion order, so the first key is always the ALL entry.
     */
    lateinit var typeIds: MutableMap<Int, InvoicesFilterVM.Type>
    lateinit var statusIds: MutableMap<Int, InvoicesFilterVM.Status>
    var selectedTypeId: Int = 0
    var selectedStatusId: Int = 0

    var savedTypeId: Int = 0
        private set
    var savedStatusId: Int = 0
        private set
    var savedCurrentLeft = ""
        private set
    var savedCurrentRight = ""
        private set
    lateinit var currentLeft: String
    lateinit var currentRight: String

    /**
     * Index 0 is the placeholder, followed by months from newest to oldest; reversedMonthOptions
     * holds the same entries oldest first, with the placeholder last.
     */
    val monthOptions = mutableListOf<String>()
    val reversedMonthOptions = mutableListOf<String>()

    private val recentMonthOptions = mutableListOf<String>()

    val dialogDismissEvent = MutableLiveData<Action<Boolean>>()

    fun populateFilterIds() {
        typeIds = mutableMapOf()
        typeIds[R.id.j0] = InvoicesFilterVM.Type.ALL
        typeIds[R.id.l0] = InvoicesFilterVM.Type.SERVICE
        typeIds[R.id.k0] = InvoicesFilterVM.Type.DEPOSIT

        statusIds = mutableMapOf()
        statusIds[R.id.d0] = InvoicesFilterVM.Status.ALL
        statusIds[R.id.g0] = InvoicesFilterVM.Status.PAID
        statusIds[R.id.f0] = InvoicesFilterVM.Status.NOT_PAID
        statusIds[R.id.h0] = InvoicesFilterVM.Status.PAID_PART
        statusIds[R.id.e0] = InvoicesFilterVM.Status.DRAFT
    }

    fun resetSelection() {
        currentLeft = monthOptions[0]
        currentRight = monthOptions[0]
        selectedTypeId = typeIds.keys.elementAt(0)
        selectedStatusId = statusIds.keys.elementAt(0)
    }

    /**
     * True when exactly one month bound is still the placeholder. If both are placeholders or both
     * are months, the result is false.
     */
    fun hasMismatchedSelection() = currentLeft == BaseApp.appContext.getString(R.string.pls_choose) && currentRight != BaseApp.appContext.getString(
        R.string.pls_choose
    )
            || currentLeft != BaseApp.appContext.getString(R.string.pls_choose) && currentRight == BaseApp.appContext.getString(R.string.pls_choose)

    fun restoreSavedSelection() {
        currentLeft = savedCurrentLeft
        currentRight = savedCurrentRight
        selectedTypeId = savedTypeId
        selectedStatusId = savedStatusId
    }

    fun saveCurrentSelection() {
        savedCurrentLeft = currentLeft
        savedCurrentRight = currentRight
        savedStatusId = selectedStatusId
        savedTypeId = selectedTypeId
    }

    /**
     * Takes the tail of the reversed list, so the placeholder comes last. With count 3 the result
     * is the previous month, the current month, then the placeholder. A count larger than the list
     * throws. The returned list is the internal one and is overwritten by the next call.
     */
    fun takeLastMonths(count: Int): List<String> {
        recentMonthOptions.clear()
        recentMonthOptions.addAll(
            reversedMonthOptions.subList(
                reversedMonthOptions.size - count,
                reversedMonthOptions.size
            )
        )
        return recentMonthOptions
    }

    /**
     * Zero and empty mean unset, which relies on resource ids being nonzero. After the defaults
     * are filled, the saved values are copied into the working selection.
     */
    fun initDefaults() {
        if (TextUtils.isEmpty(savedCurrentLeft))
            savedCurrentLeft = monthOptions[0]

        if (TextUtils.isEmpty(savedCurrentRight))
            savedCurrentRight = monthOptions[0]

        if (savedTypeId == 0)
            savedTypeId = typeIds.keys.elementAt(0)

        if (savedStatusId == 0)
            savedStatusId = statusIds.keys.elementAt(0)

        restoreSavedSelection()
    }

    fun buildMonthOptions() {
        // Months are computed in GMT+08:00, so near a month boundary the current month can differ
        // from the device's local month.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
        val firstYear = 2014
        var currentYear = calendar.get(Calendar.YEAR)
        var currentMonth = calendar.get(Calendar.MONTH) + 1
        val totalMonths = currentYear - firstYear


        reversedMonthOptions.clear()
        monthOptions.clear()
        monthOptions.add(BaseApp.appContext.getString(R.string.pls_choose))
        //first append the months of current year
        while (currentMonth > 0) {
            val monthString = if (currentMonth >= 10) "" else "0"
            val option = BaseApp.appContext.getString(
                R.string.q0,
                currentYear.toString(),
                monthString + currentMonth
            )
            monthOptions.add(option)
            currentMonth--
        }

        //then append the residual months
        var currentMonthIndex = 0
        // Runs 12 times for each whole year between firstYear and the current year. It walks back
        // from December of the previous year to January of firstYear, stepping the year back
        // whenever the index wraps to 0.
        for (i in (totalMonths * 12) downTo 1) {
            if (currentMonthIndex % 12 == 0) {
                currentYear--
                currentMonthIndex = 0
            }
            // Indexes 0 to 2 give months 12, 11 and 10. Index 3 and up give 9 down to 1, which
            // need a leading zero.
            val monthString = if (currentMonthIndex > 2) "0" else ""
            val option = BaseApp.appContext.getString(
                R.string.q0,
                currentYear.toString(),
                monthString + (12 - currentMonthIndex)
            )
            monthOptions.add(option)
            currentMonthIndex++

        }

        //save reversed version of months as well
        for (i in (monthOptions.size - 1) downTo 0) {
            reversedMonthOptions.add(monthOptions[i])
        }
    }


     /**
      * Uses setValue, so it must be called on the main thread.
      */
     fun requestDismiss() {
        dialogDismissEvent.value = Action(true)
    }
}
