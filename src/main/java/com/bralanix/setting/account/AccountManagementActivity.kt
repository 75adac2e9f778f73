/*
 * Shows two lists of account settings, one of bindings and one for the password, and turns taps on
 * them into unbind dialogs, bind flows or navigation; it also runs account deletion.
 * observeViewModel asks the view model to load the items, and the accountItems and passwordItems
 * LiveData push each new list into the two adapters. A tap goes to viewModel.onItemClick and comes
 * back as itemClickEvent, which is dispatched here by item type. Deletion goes from a confirm
 * dialog to deleteAccount, and the view model answers through deleteDeny or accountDeleted. WeChat
 * authorization results arrive on the RxViewModel "wxLoginCode" category and can end in
 * bindWechat.
 */
package com.bralanix.setting.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.getStringExtraOrDefault
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.ext.showToast
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.QuickLoginClient
import com.bralanix.appkit.utils.UserQuiteLoginUtils
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.appkit.utils.WechatState
import com.bralanix.appkit.utils.showDoubleButtonDialog
import com.bralanix.appkit.utils.showSingleConfirmButtonDialog
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.setting.BR
import com.bralanix.setting.R
import com.bralanix.setting.databinding.ActivitySettingAccountManageBinding
import com.bralanix.setting.model.AccountManagerItemClickType
import com.bralanix.setting.model.SettingsItemData
import com.bralanix.widgets.recyclerview.AbstractAdapter
import kotlinx.coroutines.launch

@Route(path = "/setting/account")
class AccountManagementActivity :
    BaseDataBindingActivity<ActivitySettingAccountManageBinding, AccountManagementViewModel>() {
    /**
     * Lazily created, and used only to subscribe to the "wxLoginCode" category in
     * observeViewModel.
     */
    private val rxViewModel by lazy { createViewModel(this, RxViewModel::class.java) }

    /**
     * The first list is a copy of accountItems taken when the adapter is first used, or null if
     * that LiveData has no value yet; later lists arrive through setItems in the accountItems
     * observer.
     */
    private val bindingsManageAdapter by lazy {
        object : AbstractAdapter<SettingsItemData>(
            viewModel.accountItems.value?.toMutableList(),
            BR.item, { R.layout.item_account_manage }
        ) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                val itemBinding = (viewHolder as DataBindingViewHolder).binding
                // itemData is null when the adapter holds no list, and that null is what the click
                // handler passes on.
                val itemData = getItems()?.get(position)
                itemBinding.setVariable(variableId, itemData)
                itemBinding.executePendingBindings()
                // The listener is set again on every bind, so a recycled row always reports the
                // item it now shows.
                itemBinding.root.clickWithTrigger {
                    viewModel.onItemClick(itemData)
                }

                // Hide the divider under the last item
                val size = viewModel.accountItems.value?.size ?: 0
                // The size comes from the view model's current list, not from the adapter. With 3
                // items only position 2 passes, and its divider is hidden.
                if (size > 0 && size - 1 == position) {
                    val view = itemBinding.root.findViewById<View>(R.id.divider)
                    view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Works like the bindings adapter, fed from passwordItems, but it never hides a divider.
     */
    private val passwordManageAdapter by lazy {
        object : AbstractAdapter<SettingsItemData>(
            viewModel.passwordItems.value?.toMutableList(),
            BR.item, { R.layout.item_account_manage }
        ) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                val itemBinding = (viewHolder as DataBindingViewHolder).binding
                val itemData = getItems()?.get(position)
                itemBinding.setVariable(variableId, itemData)
                itemBinding.executePendingBindings()
                itemBinding.root.clickWithTrigger {
                    viewModel.onItemClick(itemData)
                }
            }
        }
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.activity_setting_account_manage

    override fun initData() {
    }

    override fun observeViewModel() {
        super.observeViewModel()
        toolBar?.apply {
            setCenterText(getString(R.string.account_manage_text))
        }
        toolBar?.setShowBottomLine(true)

        // This can run before the observers below are registered, because LiveData hands its
        // latest value to an observer when it starts observing.
        viewModel.loadAccountItems()

        // Acts only when getContentIfNotHandled returns content; the type then chooses a tracking
        // event and a handler.
        viewModel.itemClickEvent.observe(this) { clickItemDataEvent ->
            clickItemDataEvent.getContentIfNotHandled()?.let { clickItemData ->
                when (clickItemData.type) {
                    AccountManagerItemClickType.EMAIL -> {
                        track(
                            feature = "account_management",
                            objectName = "email_bound",
                            screenName = "account_management"
                        ) {
                            // Sends "1" when isRightTextDefault() is true. The same test makes
                            // handleEmailClick show the unbind dialog instead of the bind flow.
                            putProperty(
                                "status",
                                if (clickItemData.isRightTextDefault()) "1" else "0"
                            )
                        }
                        handleEmailClick(clickItemData)
                    }
                    AccountManagerItemClickType.MOBILE -> {
                        track(
                            feature = "account_management",
                            objectName = "mobile_bound",
                            screenName = "account_management"
                        ) {
                            putProperty(
                                "status",
                                if (clickItemData.isRightTextDefault()) "1" else "0"
                            )
                        }
                        handleMobileClick(clickItemData)
                    }
                    AccountManagerItemClickType.WECHAT -> {
                        track(
                            feature = "account_management",
                            objectName = "wechat_bound",
                            screenName = "account_management"
                        ) {
                            putProperty(
                                "status",
                                if (clickItemData.isRightTextDefault()) "1" else "0"
                            )
                        }
                        handleWechatClick(clickItemData)
                    }
                    AccountManagerItemClickType.PASSWORD -> {
                        track(
                            feature = "account_management",
                            objectName = "password_setting",
                            screenName = "account_management"
                        ) {
                            // Sends "1" only when rightText equals the account_manage_password_set
                            // string, so any other text, empty included, sends "0".
                            putProperty(
                                "status",
                                if (clickItemData.rightText == Utils.getApp().getString(R.string.account_manage_password_set)
                                ) "1" else "0"
                            )
                        }
                        // Opens the password screen from whichever activity is on top, not from
                        // this one.
                        Navigator.open(ActivityUtils.getTopActivity(), "/setting/password")
                    }
                    AccountManagerItemClickType.UNKNOWN -> {
                    }
                }
            }
        }

        // Acts only when isDeleteDenied is true: it clears the loading state and shows the message
        // that came with the denial in a one-button dialog.
        viewModel.deleteDeny.observe(this@AccountManagementActivity) {
            if (it.isDeleteDenied){
                hideLoading()
                showSingleConfirmButtonDialog(
                    getString(R.string.account_manage_delete_deny_title),
                    it.message,
                    getString(R.string.account_manage_confirm)
                )
            }
        }

        // On true, the login state is cleared before quick login starts. If the mobile number
        // prefetch succeeds, quickLogin(true) runs. If it fails, the bundle carries
        // account_delete_success = true. The coroutine belongs to lifecycleScope, so it is
        // cancelled if this activity is destroyed.
        viewModel.accountDeleted.observe(this@AccountManagementActivity) {
            if (it) {
                hideLoading()
                UserQuiteLoginUtils.clearLoginState(this)
                lifecycleScope.launch {
                    val result = QuickLoginClient.prefetchMobileNumber()
                    if (result.isSuccess) {
                        QuickLoginClient.quickLogin(true)
                    } else {
                        QuickLoginClient.quickLoginWithBundle(
                            Bundle().apply { putBoolean("account_delete_success", true) }
                        )
                    }

                }
            }
        }

        // Every new list replaces the adapter's items.
        viewModel.accountItems.observe(this@AccountManagementActivity) {
            bindingsManageAdapter.setItems(it)
        }

        viewModel.passwordItems.observe(this@AccountManagementActivity) {
            passwordManageAdapter.setItems(it)
        }

        // Two message kinds are handled. "wxLoginCode" carries the code in arg1String and a
        // WechatState name in arg2String, and bindWechat runs only when that state reports
        // isBind(). "wxLoginFail" shows an authorization toast. Other kinds are ignored.
        rxViewModel.getCategoryProcessor("wxLoginCode").subscribe {
            if (it.what == "wxLoginCode") {
                val isBind = WechatState.valueOf(it.arg2String).isBind()
                if (isBind) {
                    //绑定
                    viewModel.bindWechat(it.arg1String)
                }
            } else if (it.what == "wxLoginFail") {
                getString(R.string.authorization_failed).showToast()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping delete is tracked first. deleteAccount runs only if the user taps the confirm
        // button; going back or cancelling the dialog does nothing.
        binding.delete.clickWithTrigger {
            track(
                feature = "account_management",
                objectName = "delete_account",
                screenName = "account_management"
            )
            showDoubleButtonDialog(
                title = getString(R.string.account_manage_delete_confirm_title),
                content = getString(R.string.account_manage_delete_confirm_tip),
                leftText = getString(R.string.account_manage_back),
                rightText = getString(R.string.account_manage_confirm),
                cancelable = true,
                rightClick = {
                    viewModel.deleteAccount()
                })
        }
        // Setting the adapters here is the first use of the lazy adapters, so their first lists
        // are the item values at this moment.
        binding.rvBindingsManage.layoutManager =
            LinearLayoutManager(this@AccountManagementActivity)
        binding.rvBindingsManage.adapter = bindingsManageAdapter


        binding.rvPasswordManage.layoutManager =
            LinearLayoutManager(this@AccountManagementActivity)
        binding.rvPasswordManage.adapter = passwordManageAdapter
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so coming back from a bind or password screen is logged again.
        track("screen_view", screenName = "account_management")
    }

    /**
     * When the activity is brought back with a new intent, the user data is refreshed so the lists
     * are rebuilt through their observers. A non-empty "account_management_result_toast" extra is
     * then shown as a toast.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            //刷新页面
            viewModel.refreshUser()
            val bindSuccess =
                intent.getStringExtraOrDefault("account_management_result_toast")
            if (bindSuccess.isNotEmpty()) {
                bindSuccess.showToast(0)
            }
        }
    }

    /**
     * If isRightTextDefault() is true, the user is asked to confirm and unbindEmail runs only on
     * the confirm button. Otherwise the "/login/bindMobile" route opens with a LoginRequestBean
     * under the "login" key. isBindMobile = false and SETTING_BIND_EMAIL mark it as email binding.
     */
    private fun handleEmailClick(clickItemData: SettingsItemData) {
        if (clickItemData.isRightTextDefault()) {
            showDoubleButtonDialog(
                title = getString(R.string.account_manage_unbound_email_title),
                content = getString(R.string.account_manage_unbound_email_content),
                leftText = getString(R.string.account_manage_unbound_quit),
                rightText = getString(R.string.account_manage_unbound_confirm),
                rightClick = {
                    viewModel.unbindEmail()
                }
            )
        } else {
            // The bean goes in as Serializable, so the target screen must read it with the same
            // "login" key.
            val bundle = Bundle()
            val loginBean = LoginRequestBean().apply {
                isBindMobile = false
                sourceType = PinCodeSourceType.SETTING_BIND_EMAIL
            }
            bundle.putSerializable("login", loginBean)
            Navigator.open(ActivityUtils.getTopActivity(), "/login/bindMobile", bundle)
        }
    }

    /**
     * Uses the same branch test as email. The bind branch starts QuickLoginClient.bindMobile in
     * lifecycleScope and does not wait for its result here.
     */
    private fun handleMobileClick(clickItemData: SettingsItemData) {
        if (clickItemData.isRightTextDefault()) {
            showDoubleButtonDialog(
                title = getString(R.string.account_manage_unbound_mobile_title),
                content = getString(R.string.account_manage_unbound_mobile_content),
                leftText = getString(R.string.account_manage_unbound_quit),
                rightText = getString(R.string.account_manage_unbound_confirm),
                rightClick = {
                    viewModel.unbindMobile()
                }
            )
        } else {
            lifecycleScope.launch {
                QuickLoginClient.bindMobile()
            }
        }
    }

    /**
     * Uses the same branch test. The bind branch starts WeChat login with WechatState.BIND, and
     * its result comes back through the "wxLoginCode" subscription. That subscription calls
     * bindWechat only when the returned state reports isBind().
     */
    private fun handleWechatClick(clickItemData: SettingsItemData) {
        if (clickItemData.isRightTextDefault()) {
            showDoubleButtonDialog(
                title = getString(R.string.account_manage_unbound_wechat_title),
                content = getString(R.string.account_manage_unbound_wechat_content),
                leftText = getString(R.string.account_manage_unbound_quit),
                rightText = getString(R.string.account_manage_unbound_confirm),
                rightClick = {
                    viewModel.unbindWechat()
                }
            )
        } else {
            WeChatUtils.login(this, WechatState.BIND)
        }
    }
}
