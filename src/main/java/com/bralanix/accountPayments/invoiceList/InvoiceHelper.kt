/*
 * Decides, without touching any view, whether one invoice may be paid, from its pdfUrl, total,
 * amount, currency and checked fields.
 */
package com.bralanix.accountPayments.invoiceList

import com.bralanix.accountPayments.model.Invoice

object InvoiceHelper {

    /**
     * Each true result also needs checked == true and ignoreCheckBoxStatus false, so passing true
     * always gives false. Example: total 40.0, amount 100.0 and checked true skip the equal-amount
     * checks and pass the total-differs check, giving true.
     */
    fun isPayable(invoice: Invoice, ignoreCheckBoxStatus: Boolean): Boolean {
        return if ("draft".equals(invoice.pdfUrl, ignoreCase = true)) {
            false
        } else if (invoice.total != null && (invoice.total ?: 0.0) > 0.0 && invoice.total?.equals(invoice.amount) == true && !"paid".equals(invoice.currency, ignoreCase = true)) {
            !ignoreCheckBoxStatus && invoice.checked == true
        } else if (invoice.total == null && (invoice.amount ?: 0.0) > 0.0 && !"paid".equals(invoice.currency, ignoreCase = true)) {
            !ignoreCheckBoxStatus && invoice.checked == true
        } else if (invoice.total == null) {
            false
        } else if ((invoice.total ?: 0.0) > 0.0 && invoice.total?.equals(invoice.amount) == false) {
            !ignoreCheckBoxStatus && invoice.checked == true
        } else {
            false
        }
    }
}
