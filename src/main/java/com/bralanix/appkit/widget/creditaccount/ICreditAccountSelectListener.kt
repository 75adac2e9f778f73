package com.bralanix.appkit.widget.creditaccount

import android.view.View
import com.bralanix.appkit.model.CreditAccountModel

interface ICreditAccountSelectListener {
    fun onCreditAccountSelected(view: View, creditAccountBean: CreditAccountModel)
    fun onCancel()
}
