package com.bralanix.setting

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.setting.databinding.DialogSwitchCompanyConfirmBindingImpl
import com.bralanix.setting.databinding.DialogUserRemovedCompanyBindingImpl
import com.bralanix.setting.databinding.DialogUserSwitchCompanyBindingImpl
import com.bralanix.setting.databinding.ItemUserCompanyBindingImpl
import com.bralanix.setting.R

/** Maps this module's layout ids to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        return when (layoutId) {
            R.layout.dialog_switch_company_confirm -> if ("layout/dialog_switch_company_confirm_0" == tag) DialogSwitchCompanyConfirmBindingImpl(component, view) else throw IllegalArgumentException("The tag for dialog_switch_company_confirm is invalid. Received: $tag")
            R.layout.dialog_user_removed_company -> if ("layout/dialog_user_removed_company_0" == tag) DialogUserRemovedCompanyBindingImpl(component, view) else throw IllegalArgumentException("The tag for dialog_user_removed_company is invalid. Received: $tag")
            R.layout.dialog_user_switch_company -> if ("layout/dialog_user_switch_company_0" == tag) DialogUserSwitchCompanyBindingImpl(component, view) else throw IllegalArgumentException("The tag for dialog_user_switch_company is invalid. Received: $tag")
            R.layout.item_user_company -> if ("layout/item_user_company_0" == tag) ItemUserCompanyBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_user_company is invalid. Received: $tag")
            else -> null
        }
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = when (tag) {
            "layout/dialog_switch_company_confirm_0" -> R.layout.dialog_switch_company_confirm
            "layout/dialog_user_removed_company_0" -> R.layout.dialog_user_removed_company
            "layout/dialog_user_switch_company_0" -> R.layout.dialog_user_switch_company
            "layout/item_user_company_0" -> R.layout.item_user_company
            else -> 0
        }

    override fun convertBrIdToString(localId: Int): String? = null
}
