package com.bralanix.appkit.widget

/** Confirm of the switch-company dialog with the chosen company's uuid. */
interface OnSwitchCompanyDialogConfirmListener {
    fun onCompanySelected(uuid: String)
}
