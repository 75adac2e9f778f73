/*
 * Shows a bottom confirmation dialog that lists an invoice's date, amount and fapiao title, and
 * passes a confirm tap, together with the invoice's uuid, to the caller's listener. The rows are
 * built first, then handed to showBottomListDoubleButtonDialog along with the localized title and
 * button labels.
 */
package com.bralanix.account_preview.widget

import androidx.appcompat.app.AppCompatActivity
import com.bralanix.account_preview.R
import com.bralanix.appkit.model.DialogLisItem
import com.bralanix.appkit.utils.showBottomListDoubleButtonDialog

class FaPiaoProfileDialog {

    fun createFaPiaoProfileDialog(
        activity: AppCompatActivity,
        startedOn: String,
        amount: String,
        fapiaoTitle: String,
        invoiceUuid: String,
        confirmClickListener: IFaPiaoProfileSubmitListener
    ) {

        val data = arrayListOf<DialogLisItem?>()

        data.add(
            DialogLisItem(
                activity.getString(R.string.invoice_popup_date),
                startedOn
            )
        )

        data.add(
            DialogLisItem(
                activity.getString(R.string.invoice_popup_amount),
                amount
            )
        )

        data.add(
            DialogLisItem(
                activity.getString(R.string.invoice_popup_fapiao_title),
                fapiaoTitle
            )
        )

        activity.showBottomListDoubleButtonDialog(
            activity.getString(R.string.invoice_popup_title),
            data,
            activity.getString(R.string.invoice_popup_cancel),
            activity.getString(R.string.invoice_popup_confirm),
            {
                // Cancel only closes the dialog, and the listener is not called.
                it.dismiss()
            },
            {
                // Confirm does not dismiss the dialog here, so closing it after submitting is left
                // to the listener, which receives the dialog and invoiceUuid.
                confirmClickListener.onSubmit(it, invoiceUuid)
            },
            true
        )
    }
}
