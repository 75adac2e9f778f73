package com.bralanix.account_preview.widget

import android.app.Dialog

/** Told when the fapiao profile dialog is confirmed, with the dialog and the invoice it was opened for. */
interface IFaPiaoProfileSubmitListener {
    fun onSubmit(dialog: Dialog, invoiceUuid: String)
}
