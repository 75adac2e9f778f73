/*
 * Builds the settings rows and publishes them to the settings screen. It also adds a
 * company-switch row and checks the server for a newer version. loadSettings rebuilds
 * settingsItems from scratch and publishes it, then starts two asynchronous requests. The company
 * request may insert a row and republish. The update request, skipped on Play Store builds, stores
 * the update model and sets the divider flag. Clicks and update prompts leave as ViewEvent
 * wrappers, so each event is consumed only once.
 */
package com.bralanix.setting.setting

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.setting.R
import com.bralanix.setting.model.ISettingDataProvider
import com.bralanix.setting.model.SettingsItemData
import com.bralanix.setting.model.UpdateModel

class SettingViewModel(application: Application) :
    BaseActivityViewModel(application) {

    /**
     * The provider is created on first use, which happens inside the first loadSettings call.
     */
    private val dataProvider: ISettingDataProvider by lazy {
        ISettingDataProvider.createDataProvider()
    }

    override fun isToolbarEnabled() = true

    override fun isLoadingEnabled() = true

    val updateEvent = MutableLiveData<ViewEvent<UpdateModel>>()
    private var updateModel: UpdateModel? = null

    val itemEvent = MutableLiveData<ViewEvent<SettingsItemData>>()
    val titleLiveData = MutableLiveData<String>()
    val dividerLiveData = MutableLiveData<Boolean>()
    val settingsLiveData = MutableLiveData<List<SettingsItemData>>()

    /**
     * Starts true, so the first emitPendingUpdate after an update model arrives shows the dialog.
     */
    private var updatePending: Boolean = true

    fun setUpdatePending(value: Boolean) {
        this.updatePending = value
    }

    fun assignUpdateModel(model: UpdateModel?) {
        this.updateModel = model
    }

    val settingsItems = mutableListOf<SettingsItemData>()

    fun loadUserCompanies() {

        val userCompaniesCallback = object : DataProviderCallback<List<UserCompany>?>(
            this
        ) {
            override fun onSuccess(entries: List<UserCompany>?) {
                super.onSuccess(entries)
                // With the five rows from loadSettings, lastIndex is 4. The new row goes in at
                // index 4, ahead of the language row, and the list grows to six rows. A list of
                // fewer than two rows is left unchanged.
                val lastIndex = settingsItems.size -1
                // Insert the switch-company entry before the last item when the user has companies
                entries?.apply {
                    if (this.size > 0 && lastIndex > 0) {
                        settingsItems.add(lastIndex, SettingsItemData(
                            Utils.getApp().getString(R.string.switch_company),
                            "",
                            R.drawable.ic_arrow_right,
                            true
                        ) )
                    }
                }
                // Publishes the same list instance again, even when entries is null or empty.
                settingsLiveData.value = settingsItems
            }
        }

        // Subscriptions handed to addDisposable are owned by the base view model, not by this
        // class.
        addDisposable(dataProvider.getUserCompanyList(
            userCompaniesCallback)
        )

    }

    fun emitPendingUpdate() {
        // The flag is cleared before emitting, so repeated calls emit only once. Another emit
        // needs setUpdatePending(true) from the activity's dialog listener. Without a stored
        // model, nothing happens and the flag stays unchanged.
        if (this.updatePending) {
            updateModel?.apply {
                this@SettingViewModel.updatePending = false
                updateEvent.value = ViewEvent(this)
            }
        }
    }

    fun loadSettings(versionString: String, version: Int?, isAuthing: Boolean) {

        // Clearing first prevents duplicate rows when the list is rebuilt after verification
        // succeeds.
        settingsItems.clear()

        settingsItems.add(SettingsItemData(
            Utils.getApp().getString(R.string.account_manage_text),
            "",
            R.drawable.ic_arrow_right,
            true
            ))
        // The profile row's text is the verified string when isAuthing is true, otherwise the
        // in-progress string. Its last argument is the opposite of isAuthing.
        settingsItems.add(SettingsItemData(
            Utils.getApp().getString(R.string.profile_authorize),
            (if (isAuthing) Utils.getApp().getString(R.string.profile_authorized) else
                null) ?: Utils.getApp().getString(R.string.profile_authorize_ongoing),
            R.drawable.ic_arrow_right,
            !isAuthing
            ))
        settingsItems.add(SettingsItemData(
            Utils.getApp().getString(R.string.me_setting_guideline),
            "",
            R.drawable.ic_arrow_right,
            true
            ))
        settingsItems.add(SettingsItemData(
            Utils.getApp().getString(R.string.me_setting_privacy),
            "",
            R.drawable.ic_arrow_right,
            true
            ))
        settingsItems.add(SettingsItemData(
            Utils.getApp().getString(R.string.me_setting_language),
            "",
            R.drawable.ic_arrow_right,
            true
            ))
        settingsLiveData.value = settingsItems

        titleLiveData.value = versionString

        loadUserCompanies()

        // Play Store builds skip the update check, so no update model is stored and
        // dividerLiveData is not set.
        if (AppUtil.isGooglePlayStore(getApplication())) return

        val updateCallback = object : DataProviderCallback<UpdateModel?>(
            this
        ) {
            override fun onSuccess(result: UpdateModel?) {
                super.onSuccess(result)
                result?.apply {
                    // The model is stored even when it is not newer, so emitPendingUpdate can
                    // still emit it.
                    this@SettingViewModel.assignUpdateModel(this)
                    val newVersion = this.versionCode
                    // The flag is true only when the server offers a higher code with a download
                    // URL. For example, local 12 against server 13 with a URL gives true, while 13
                    // against 13, or a missing URL, gives false.
                    dividerLiveData.setValue(version != null && newVersion != null && version < newVersion && TextUtils.isEmpty(
                        this.downloadUrl).not())

                }

            }
        }

        addDisposable(dataProvider.checkUpdateApp(
            updateCallback)
        )

    }

    fun onItemClick(data: SettingsItemData?) {
        data?.apply {
            itemEvent.value = ViewEvent(this)
        }
    }


}
