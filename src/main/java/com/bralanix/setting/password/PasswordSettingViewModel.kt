/*
 * Builds the password-setting options from the active user and relays taps back to the activity as
 * one-off events. loadSettingsItems publishes a fresh list through items, and selectItem wraps a
 * tapped item in a new ViewEvent on actionEvents.
 */
package com.bralanix.setting.password

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.setting.R
import com.bralanix.setting.model.AccountManagerItemClickType
import com.bralanix.setting.model.SettingsItemData

class PasswordSettingViewModel(application: Application) : BaseActivityViewModel(application) {

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isLoadingEnabled(): Boolean {
        return true
    }

    private val mutableActionEvents = MutableLiveData<ViewEvent<SettingsItemData>>()
    val actionEvents: LiveData<ViewEvent<SettingsItemData>> = mutableActionEvents

    private val mutableItems = MutableLiveData<List<SettingsItemData>>()
    val items: LiveData<List<SettingsItemData>> = mutableItems

    /**
     * Adds the mobile entry and then the email entry, each only if that field is non-null; with no
     * active user, or neither field, an empty list is published.
     */
    fun loadSettingsItems() {
        val snapshot = mutableListOf<SettingsItemData>()
        ActiveUserManager.getActiveUser()?.let { user ->
            user.mobile?.let {
                snapshot.add(SettingsItemData(Utils.getApp().getString(R.string.password_setting_by_mobile), "",
                        R.drawable.ic_settings_item, true, null, AccountManagerItemClickType.MOBILE))
            }
            user.email?.let {
                snapshot.add(SettingsItemData(Utils.getApp().getString(R.string.password_setting_by_email), "",
                        R.drawable.ic_settings_item, true, null, AccountManagerItemClickType.EMAIL))
            }
        }
        // Setting value directly means this must be called on the main thread.
        mutableItems.value = snapshot
    }

    fun selectItem(data: SettingsItemData?) {
        // Each call makes a new ViewEvent, so tapping the same item twice fires twice.
        data?.let { mutableActionEvents.value = ViewEvent(it) }
    }
}
