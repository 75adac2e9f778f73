/*
 * Shows the password-setting options for the active user as a list and opens the verification-code
 * screen for the one tapped. The view model builds the list, and the adapter created in onCreate
 * reads it once from items.value. A tap goes to viewModel.selectItem, comes back through
 * actionEvents, and is turned here into a LoginRequestBean passed to the "/login/code" route.
 */
package com.bralanix.setting.password

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.router.Navigator
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.setting.BR
import com.bralanix.setting.R
import com.bralanix.setting.databinding.ActivitySetttingPasswordBinding
import com.bralanix.setting.model.AccountManagerItemClickType
import com.bralanix.setting.model.SettingsItemData
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/setting/password")
class PasswordSettingActivity : BaseDataBindingActivity<ActivitySetttingPasswordBinding, PasswordSettingViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_settting_password

    override fun initView() {
        super.initView()
        toolBar?.setCenterText(getString(R.string.password_setting_page_title))
        toolBar?.setShowBottomLine(true)
        // The list is filled here, before actionEvents is observed, so onCreate can read it from
        // items.value.
        viewModel.loadSettingsItems()
        viewModel.actionEvents.observe(this) {
            // Handles the event only when getContentIfNotHandled returns non-null; inside run,
            // type is the tapped SettingsItemData's click type.
            it.getContentIfNotHandled()?.run {
                // If there is no active user, the bean's contact fields stay null but navigation
                // still happens.
                val user = ActiveUserManager.getActiveUser()
                val args = Bundle()
                val loginRequestBean = LoginRequestBean()
                // Only MOBILE and EMAIL lead anywhere; any other type does nothing.
                when (type) {
                    AccountManagerItemClickType.MOBILE -> {
                        this@PasswordSettingActivity.track(feature = "password_setting", objectName = "mobile_verify",
                                screenName = "password_setting")

                        loginRequestBean.mobile = user?.mobile
                        loginRequestBean.countryCode = user?.countryCode
                        loginRequestBean.sourceType = PinCodeSourceType.PASSWORD_SET_BY_MOBILE

                        // Both branches pass the bean under the "login" key, with sourceType
                        // telling the target screen which contact to verify.
                        args.putSerializable("login", loginRequestBean)
                        Navigator.open(this@PasswordSettingActivity, "/login/code", args)
                    }

                    AccountManagerItemClickType.EMAIL -> {
                        this@PasswordSettingActivity.track(feature = "password_setting", objectName = "email_verify",
                                screenName = "password_setting")

                        loginRequestBean.email = user?.email
                        loginRequestBean.sourceType = PinCodeSourceType.PASSWORD_SET_BY_EMAIL

                        args.putSerializable("login", loginRequestBean)
                        Navigator.open(this@PasswordSettingActivity, "/login/code", args)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter gets the list present at this moment; later changes to items are not
        // observed here, and a null value gives a null list.
        val items = viewModel.items.value?.toMutableList()
        val adapter = object : AbstractAdapter<SettingsItemData>(items, BR.item, { R.layout.item_settings }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                val binding = viewHolder as DataBindingViewHolder
                // Read from the adapter's own list, not the snapshot captured at creation
                val item = this.getItems()?.get(position)
                binding.binding.setVariable(variableId, item)
                binding.binding.executePendingBindings()
                binding.binding.root.setOnClickListener {
                    // A null item is dropped by selectItem, so no event is sent.
                    viewModel.selectItem(item)
                }
            }
        }
        binding.rvPassword.layoutManager = LinearLayoutManager(this)
        binding.rvPassword.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the code screen logs another screen_view.
        track(event = "screen_view", screenName = "password_setting")
    }

    override fun initData() {
    }
}
