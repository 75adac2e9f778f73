/*
 * Lets other modules show the setting module's switch-company dialog in a FragmentActivity. It
 * takes the user's companies and the current company's uuid, and the choice comes back through
 * OnSwitchCompanyDialogConfirmListener.
 */
package com.bralanix.appkit.service

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener

/**
 * The setting module as an ARouter provider (RouterPath.getSettingService()).
 */
interface ISettingModuleService : IProvider {
    fun showSwitchCompanyDialog(
        activity: FragmentActivity,
        list: ArrayList<UserCompany>,
        currentCompanyUuid: String?,
        dialogConfirmListener: OnSwitchCompanyDialogConfirmListener
    )
}
