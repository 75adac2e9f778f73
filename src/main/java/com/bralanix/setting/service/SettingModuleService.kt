/*
 * Exposes a setting-module service, registered at "/setting/service", that other modules can call
 * to show the company-switch dialog. It builds the dialog from the given companies and current
 * company UUID, attaches the caller's confirm listener, and shows it.
 */
package com.bralanix.setting.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.service.ISettingModuleService
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.setting.compaylist.dialog.UserSwitchCompanyDialogFragment

@Route(path = "/setting/service")
class SettingModuleService : ISettingModuleService {
    /**
     * Has nothing to set up.
     */
    override fun init(context: Context?) {

    }

    override fun showSwitchCompanyDialog(activity: FragmentActivity, list: ArrayList<UserCompany>, currentCompanyUuid: String?, dialogConfirmListener: OnSwitchCompanyDialogConfirmListener) {
        val dialog = UserSwitchCompanyDialogFragment.newInstance(list, currentCompanyUuid)
        // The listener is set before show, so it is attached before the dialog appears.
        dialog.setConfirmListener(dialogConfirmListener)
        dialog.show(activity.supportFragmentManager, "UserSwitchCompany")
    }

}
