/*
 * Builds the account and password settings rows from the active user and publishes them through
 * LiveData for the screen to observe. Bind, unbind and delete requests go through a settings data
 * provider that is resolved through ARouter the first time it is used. Each successful bind or
 * unbind calls refreshUser, which asks the provider to update user info and then rebuilds the rows
 * with loadAccountItems. Deleting the account ends in accountDeleted becoming true, or in
 * deleteDeny being set when the server rejects the request with the denied error code. Row taps
 * are wrapped in ViewEvent and handed back to the view.
 */
package com.bralanix.setting.account

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.ext.showToast
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.WechatBindRequestBean
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.setting.R
import com.bralanix.setting.model.AccountManagerItemClickType
import com.bralanix.setting.model.DeleteDenyBean
import com.bralanix.setting.model.ISettingDataProvider
import com.bralanix.setting.model.SettingsItemData

class AccountManagementViewModel(application: Application) : BaseActivityViewModel(application) {
    private val toolbarEnabled: Boolean = true
    private val loadingEnabled: Boolean = false

    private val itemClickEventData = MutableLiveData<ViewEvent<SettingsItemData>>()
    val itemClickEvent: LiveData<ViewEvent<SettingsItemData>> = itemClickEventData

    private val accountItemsData = MutableLiveData<List<SettingsItemData>>()
    val accountItems: LiveData<List<SettingsItemData>> = accountItemsData

    private val passwordItemsData = MutableLiveData<List<SettingsItemData>>()
    val passwordItems: LiveData<List<SettingsItemData>> = passwordItemsData

    private val accountDeletedData = MutableLiveData<Boolean>()
    val accountDeleted: LiveData<Boolean> = accountDeletedData

    private val deleteDenyData = MutableLiveData<DeleteDenyBean>()
    val deleteDeny: LiveData<DeleteDenyBean> = deleteDenyData

    /**
     * Mobile and email unbinding share this one callback, so both report errors the same way and
     * both refresh the rows on success. Error code 1627 passes 2 to showToast, and every other
     * code uses the default length.
     */
    private val unbindCallback = object : DataProviderCallback<Any?>(this) {
        override fun onErrorMessage(message: String?) {
            message?.showToast()
        }

        override fun onError(errorMsg: String?, errorCode: Int) {
            super.onError(errorMsg, errorCode)
            // The toast is posted to the main handler so it is shown on the UI thread whatever
            // thread onError runs on.
            ThreadUtils.getMainHandler().post {
                showErrorToast(errorCode, errorMsg)
            }
        }

        override fun onSuccess(data: Any?) {
            super.onSuccess(data)
            Utils.getApp().getString(R.string.unbind_success).apply {
                showToast()
            }
            refreshUser()
        }

        private fun showErrorToast(code: Int, msg: String?) {
            if (code == 1627) {
                msg?.showToast(2)
            } else {
                msg?.showToast()
            }
        }
    }

    /**
     * The provider is resolved on first access, so the ARouter lookup happens on the first request
     * rather than when the ViewModel is built.
     */
    private val dataProvider by lazy { createDataProvider() }

    /**
     * If there is no active user, nothing is published and both lists keep their previous values.
     * LiveData.setValue must be called on the main thread, and this also applies when the method
     * is reached through refreshUser.
     */
    fun loadAccountItems() {
        ActiveUserManager.getActiveUser()?.let { user ->
            val passwordStatus = if (user.hasPassword == true) {
                Utils.getApp().getString(R.string.account_manage_password_modify);
            } else {
                Utils.getApp().getString(R.string.account_manage_password_create);
            }

            // The password row is published on its own LiveData, separate from the binding rows.
            passwordItemsData.value = listOf(
                SettingsItemData(
                    leftText = Utils.getApp().getString(R.string.account_manage_password_setting),
                    rightText = passwordStatus,
                    isShowRightIcon = true,
                    rightIcon = R.drawable.ic_arrow_right,
                    leftSubtitle = null,
                    type = AccountManagerItemClickType.PASSWORD
                )
            )

            // The rows are added in a fixed order: mobile, then email, then WeChat.
            val accountItems = mutableListOf<SettingsItemData>()

            accountItems.add(
                SettingsItemData(
                    leftText = Utils.getApp().getString(R.string.account_manage_mobile),
                    rightText = if (user.mobile != null) {
                        Utils.getApp().getString(R.string.account_manage_bound)
                    } else {
                        Utils.getApp().getString(R.string.account_manage_go_bind)
                    },
                    isShowRightIcon = true,
                    rightIcon = R.drawable.ic_arrow_right,
                    leftSubtitle = if (user.mobile != null) {
                        "+${user.countryCode}-${user.mobile}"
                    } else {
                        null
                    },
                    type = AccountManagerItemClickType.MOBILE
                )
            )

            accountItems.add(
                SettingsItemData(
                    leftText = Utils.getApp().getString(R.string.account_manage_email),
                    rightText = if (user.email != null) {
                        Utils.getApp().getString(R.string.account_manage_bound)
                    } else {
                        Utils.getApp().getString(R.string.account_manage_go_bind)
                    },
                    isShowRightIcon = true,
                    rightIcon = R.drawable.ic_arrow_right,
                    leftSubtitle = user.email,
                    type = AccountManagerItemClickType.EMAIL
                )
            )

            accountItems.add(
                SettingsItemData(
                    leftText = Utils.getApp().getString(R.string.account_manage_wechat),
                    rightText = if (user.isWechatBound) {
                        Utils.getApp().getString(R.string.account_manage_bound)
                    } else {
                        Utils.getApp().getString(R.string.account_manage_go_bind)
                    },
                    isShowRightIcon = true,
                    rightIcon = R.drawable.ic_arrow_right,
                    leftSubtitle = null,
                    type = AccountManagerItemClickType.WECHAT
                )
            )

            accountItemsData.value = accountItems
        }
    }

    /**
     * The code argument is sent as the identity token, together with the WeChat app id config.
     */
    fun bindWechat(code: String) {
        val params = WechatBindRequestBean(appidConfig = WeChatUtils.getAppIdConfig(), identityToken = code)
        addDisposable(dataProvider.bindWechat(params, object : DataProviderCallback<Any?>(this) {
            override fun onErrorMessage(message: String?) {
                message?.showToast()
            }

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                Utils.getApp().getString(R.string.bind_success).apply {
                    showToast(Toast.LENGTH_SHORT)
                }
                refreshUser()
            }
        }))
    }

    /**
     * This uses its own callback instead of unbindCallback, so its errors get no onError override
     * or code-specific toast length.
     */
    fun unbindWechat() {
        val callback = object : DataProviderCallback<Any?>(this) {
            override fun onErrorMessage(message: String?) {
                message?.showToast()
            }

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                Utils.getApp().getString(R.string.unbind_success).apply {
                    showToast()
                }
                refreshUser()
            }
        }
        addDisposable(dataProvider.unboundWechat(callback))
    }

    fun unbindMobile() {
        addDisposable(dataProvider.unboundMobile(unbindCallback))
    }

    fun unbindEmail() {
        addDisposable(dataProvider.unboundEmail(unbindCallback))
    }

    fun deleteAccount() {
        addDisposable(dataProvider.deleteUserAccount(object : DataProviderCallback<Any?>(this) {
            // This is left empty so that a failed deletion shows no generic message toast, and
            // onError decides what the user sees.
            override fun onErrorMessage(message: String?) {
                // Errors are handled in onError
            }

            override fun onError(errorMsg: String?, errorCode: Int) {
                super.onError(errorMsg, errorCode)

                // Only the denied code produces UI here. Any other failure leaves both
                // accountDeleted and deleteDeny unchanged. A null server message falls back to the
                // bundled tip text.
                if (errorCode == ErrorCode.ERROR_USER_DELETE_ACCOUNT_DENIED.code) {
                    deleteDenyData.value =
                        DeleteDenyBean(true, errorMsg ?: Utils.getApp().getString(R.string.account_manage_delete_deny_tip))
                }
            }

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                accountDeletedData.value = true
            }
        }))
    }

    /**
     * The returned UserBean is not used, and the rows are rebuilt from ActiveUserManager by
     * loadAccountItems.
     */
    fun refreshUser() {
        addDisposable(dataProvider.updateUserInfo(object : DataProviderCallback<UserBean?>(this) {
            override fun onSuccess(data: UserBean?) {
                super.onSuccess(data)
                loadAccountItems()
            }
        }))

    }

    /**
     * A null item is ignored. Wrapping the item in ViewEvent gives each tap its own event object
     * on the LiveData.
     */
    fun onItemClick(itemData: SettingsItemData?) {
        itemData?.let {
            itemClickEventData.value = ViewEvent(itemData)
        }
    }

    /**
     * ARouter's navigation(Class) looks up the registered implementation of ISettingDataProvider.
     */
    private fun createDataProvider(): ISettingDataProvider {
        return ARouter.getInstance().navigation(
            ISettingDataProvider::class.java
        )
    }

    /**
     * loadingEnabled is always false, so the loading indicator stays off while the toolbar stays
     * on.
     */
    override fun isLoadingEnabled(): Boolean = loadingEnabled

    override fun isToolbarEnabled(): Boolean = toolbarEnabled
}
