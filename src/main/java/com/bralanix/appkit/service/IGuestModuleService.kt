/*
 * Lets other modules open the guest confirmation for a uuid, and show a date picker that returns
 * the picked date as a string, with an optional minDate.
 */
package com.bralanix.appkit.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The guest-registration module as an ARouter provider (RouterPath.getGuestService()).
 */
interface IGuestModuleService : IProvider {
    fun openGuestConfirm(context: Context, uuid: String?)

    fun showDatePicker(
        context: Context?,
        datePickerFormat: DataPickFormat,
        defaultDateString: String,
        onTimeSelect: (date: String) -> Unit,
        minDate: String?
    )
}
