/*
 * Turns a layout id and an inflated view into that layout's binding object, and a view's layout
 * tag back into the layout id, for the sixteen layouts of this module. getDataBinder and
 * getLayoutId hold the same sixteen pairs of tag string and layout, so a layout added to one needs
 * the same tag in the other. A layout it does not know yields null or 0 rather than an error,
 * while a known layout whose view carries the wrong tag throws.
 */
package com.bralanix.setting

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.setting.databinding.DialogSwitchCompanyConfirmBindingImpl
import com.bralanix.setting.databinding.DialogUserRemovedCompanyBindingImpl
import com.bralanix.setting.databinding.DialogUserSwitchCompanyBindingImpl
import com.bralanix.setting.databinding.ItemUserCompanyBindingImpl
import com.bralanix.setting.databinding.ActivitySettingBindingImpl
import com.bralanix.setting.databinding.ItemSettingBindingImpl
import com.bralanix.setting.databinding.ItemSettingsBindingImpl
import com.bralanix.setting.databinding.ItemAccountManageBindingImpl
import com.bralanix.setting.databinding.ActivitySettingAccountManageBindingImpl
import com.bralanix.setting.databinding.ActivitySetttingPasswordBindingImpl
import com.bralanix.setting.databinding.ActivityLanguageSettingBindingImpl
import com.bralanix.setting.databinding.ItemLanguageSettingBindingImpl
import com.bralanix.setting.databinding.ActivityCompanyListSettingBindingImpl
import com.bralanix.setting.databinding.ItemCompanyListSettingBindingImpl
import com.bralanix.setting.databinding.ActivityUserGuideBindingImpl
import com.bralanix.setting.databinding.ItemUserGuideBindingImpl
import com.bralanix.setting.R

/** Maps this module's layout ids to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * Chooses by layoutId, then checks that the view's tag is that layout's own "layout/<name>_0"
     * string before building the binding, so a view inflated from another layout is refused; for
     * example, a view tagged "layout/item_settings_0" passed with the item_setting id throws
     * IllegalArgumentException, even though that tag belongs to a known layout.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // The tag is read once; for a known layout id, a view with no tag gives null here, which
        // matches no case and throws with the message ending "Received: null".
        val tag = view.tag
        // A layout id outside the sixteen cases returns null instead of throwing, telling the
        // caller this mapper has no binding for it.
        return when (layoutId) {
            // The component is passed through unchanged, null included, to the binding's
            // constructor.
            R.layout.dialog_switch_company_confirm -> if ("layout/dialog_switch_company_confirm_0" == tag) DialogSwitchCompanyConfirmBindingImpl(component, view) else throw IllegalArgumentException("The tag for dialog_switch_company_confirm is invalid. Received: $tag")
            R.layout.dialog_user_removed_company -> if ("layout/dialog_user_removed_company_0" == tag) DialogUserRemovedCompanyBindingImpl(component, view) else throw IllegalArgumentException("The tag for dialog_user_removed_company is invalid. Received: $tag")
            R.layout.dialog_user_switch_company -> if ("layout/dialog_user_switch_company_0" == tag) DialogUserSwitchCompanyBindingImpl(component, view) else throw IllegalArgumentException("The tag for dialog_user_switch_company is invalid. Received: $tag")
            R.layout.item_user_company -> if ("layout/item_user_company_0" == tag) ItemUserCompanyBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_user_company is invalid. Received: $tag")
            R.layout.activity_setting -> if ("layout/activity_setting_0" == tag) ActivitySettingBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_setting is invalid. Received: $tag")
            R.layout.item_setting -> if ("layout/item_setting_0" == tag) ItemSettingBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_setting is invalid. Received: $tag")
            R.layout.item_settings -> if ("layout/item_settings_0" == tag) ItemSettingsBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_settings is invalid. Received: $tag")
            R.layout.item_account_manage -> if ("layout/item_account_manage_0" == tag) ItemAccountManageBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_account_manage is invalid. Received: $tag")
            R.layout.activity_setting_account_manage -> if ("layout/activity_setting_account_manage_0" == tag) ActivitySettingAccountManageBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_setting_account_manage is invalid. Received: $tag")
            R.layout.activity_settting_password -> if ("layout/activity_settting_password_0" == tag) ActivitySetttingPasswordBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_settting_password is invalid. Received: $tag")
            R.layout.activity_language_setting -> if ("layout/activity_language_setting_0" == tag) ActivityLanguageSettingBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_language_setting is invalid. Received: $tag")
            R.layout.item_language_setting -> if ("layout/item_language_setting_0" == tag) ItemLanguageSettingBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_language_setting is invalid. Received: $tag")
            R.layout.activity_company_list_setting -> if ("layout/activity_company_list_setting_0" == tag) ActivityCompanyListSettingBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_company_list_setting is invalid. Received: $tag")
            R.layout.item_company_list_setting -> if ("layout/item_company_list_setting_0" == tag) ItemCompanyListSettingBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_company_list_setting is invalid. Received: $tag")
            R.layout.activity_user_guide -> if ("layout/activity_user_guide_0" == tag) ActivityUserGuideBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_user_guide is invalid. Received: $tag")
            R.layout.item_user_guide -> if ("layout/item_user_guide_0" == tag) ItemUserGuideBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_user_guide is invalid. Received: $tag")
            else -> null
        }
    }

    /**
     * The several-views form returns null for every layout id, so none of these layouts can get a
     * binding through this mapper when its content is several root views.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * Reverse lookup of getDataBinder's tags: a known tag gives its layout id, and a null or
     * unknown tag gives 0, which the caller has to treat as no layout; the strings must match the
     * tags the views carry character for character.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
            "layout/dialog_switch_company_confirm_0" -> R.layout.dialog_switch_company_confirm
            "layout/dialog_user_removed_company_0" -> R.layout.dialog_user_removed_company
            "layout/dialog_user_switch_company_0" -> R.layout.dialog_user_switch_company
            "layout/item_user_company_0" -> R.layout.item_user_company
            "layout/activity_setting_0" -> R.layout.activity_setting
            "layout/item_setting_0" -> R.layout.item_setting
            "layout/item_settings_0" -> R.layout.item_settings
            "layout/item_account_manage_0" -> R.layout.item_account_manage
            "layout/activity_setting_account_manage_0" -> R.layout.activity_setting_account_manage
            "layout/activity_settting_password_0" -> R.layout.activity_settting_password
            "layout/activity_language_setting_0" -> R.layout.activity_language_setting
            "layout/item_language_setting_0" -> R.layout.item_language_setting
            "layout/activity_company_list_setting_0" -> R.layout.activity_company_list_setting
            "layout/item_company_list_setting_0" -> R.layout.item_company_list_setting
            "layout/activity_user_guide_0" -> R.layout.activity_user_guide
            "layout/item_user_guide_0" -> R.layout.item_user_guide
            else -> 0
        }

    /**
     * Every id, including the three in BR (0, 1 and 2), yields null, so this mapper supplies no
     * variable names.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}
