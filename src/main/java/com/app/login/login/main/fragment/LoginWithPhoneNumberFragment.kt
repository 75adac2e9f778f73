/*
 * Drives the phone-number login screen. It binds the shared login view model and shows the WeChat
 * button only when WeChat is installed. Clicks on the more, email and WeChat icons lead to a
 * dialog, navigation or a WeChat login. WeChat results come back later through a category
 * processor on a fragment-scoped RxViewModel and are passed on to the view model. The terms
 * checkbox state gates the WeChat login and is sent to the view model on each click.
 */
package com.app.login.login.main.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.app.login.R
import com.app.login.adapter.MoreAdapter
import com.app.login.adapter.MoreType
import com.app.login.databinding.FragmentLoginWithPhoneNumberBinding
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.ext.navigateIfExists
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.setAgreementText
import com.bralanix.appkit.ext.showToast
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.appkit.utils.WechatState
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.dialog.applyDialogStyle

class LoginWithPhoneNumberFragment :
    BaseLoginFragment<FragmentLoginWithPhoneNumberBinding>() {

    /**
     * Scoped to this fragment, so the WeChat result subscription in initView belongs to this
     * screen's ViewModelStore; it is created on first access.
     */
    private val rxViewModel by lazy { ViewModelProviders.of(this).get(RxViewModel::class.java) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_with_phone_number
    }

    override fun onResume() {
        // Checked again on every resume, so the button follows WeChat being installed or removed
        // while the screen was in the background.
        binding.ivWechat.visibility =
            if (WeChatUtils.isWeChatInstalled(Utils.getApp())) View.VISIBLE else View.GONE
        super.onResume()

        track("screen_view", screenName = "mobile_login") { putProperty("device_id", AnalyticsUtil.getUniqueIdentifier()).putProperty("status", "0")}
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initView() {
        bindViewModel()
        observeSoftKeyboard(binding.root)
        // A login code arrives in arg1String with its origin in arg2String, and only codes whose
        // origin is this phone screen reach the view model. A message named wxLoginFail shows the
        // authorization-failed toast instead.
        rxViewModel.getCategoryProcessor("wxLoginCode").subscribe {
            if (it.what == "wxLoginCode" && WechatState.valueOf(it.arg2String).isFromPhone()) {
                viewModel.onWeChatLogin(it.arg1String)
            } else if (it.what == "wxLoginFail") {
                getString(R.string.authorization_failed).showToast()
            }
        }

        binding.ivMore.clickWithTrigger {
            track(feature = "mobile_login", objectName = "more", screenName = "mobile_login") { putProperty("device_id", AnalyticsUtil.getUniqueIdentifier()).putProperty("status", "0")}

            val builder = WWCustomDialogFragmentDSLBuilder.Builder(requireActivity())
            builder.layoutId = R.layout.dialog_login_more
            // The panel height follows the option count, at 56 dp per row plus 58 dp, so two
            // options give 170 dp before conversion to pixels. getMoreOptions() must hold a list
            // by this point, since a null value throws.
            builder.setCustomView = { rootView, dialogFragment ->
                dialogFragment.applyDialogStyle()
                val layoutParams =
                    rootView.findViewById<ConstraintLayout>(R.id.layout_more).layoutParams
                val list = viewModel.getMoreOptions().value!!
                layoutParams.height = SizeUtils.dp2px((list.size * 56 + 58).toFloat())
                val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_more)
                val adapter = MoreAdapter {
                    // The dialog closes for every option, but only REGISTER does more: it
                    // navigates to registration and switches the view model to mobile login mode.
                    dialogFragment.dismiss()
                    when (it) {
                        MoreType.REGISTER -> {
                            track(feature = "mobile_login", objectName = "register", screenName = "mobile_login") { putProperty("device_id", AnalyticsUtil.getUniqueIdentifier()).putProperty("status", "0")}

                            navigateIfExists(R.id.action_to_register, R.id.loginWithPhoneNumberFragment)
                            viewModel.getMobileLoginMode().value = true
                        }
                        else -> {
                        }
                    }
                }
                adapter.submitList(viewModel.getMoreOptions().value)
                recyclerView.adapter = adapter
            }
            builder.build()
        }

        binding.ivEmail.clickWithTrigger {
            AnalyticsUtil.track(feature = "mobile_login", objectName = "email_login", screenName = "mobile_login") { putProperty("device_id", AnalyticsUtil.getUniqueIdentifier()).putProperty("status", "0")}
            navigateIfExists(R.id.action_to_login_with_email, R.id.loginWithPhoneNumberFragment)
        }

        binding.ivWechat.clickWithTrigger {
            AnalyticsUtil.track(feature = "mobile_login", objectName = "wechat_login", screenName = "mobile_login") { putProperty("device_id", AnalyticsUtil.getUniqueIdentifier()).putProperty("status", "0")}
            // WeChat login starts only after the terms are accepted; otherwise the agreement text
            // is set again and no login begins.
            if (binding.termsCheck.isChecked) {
                WeChatUtils.login(requireActivity(), WechatState.LOGIN_FROM_PHONE)
            } else {
                binding.tvTermClick.setAgreementText()
            }
        }
        binding.tvTermClick.setAgreementText()
        binding.termsCheck.apply {
            setOnClickListener {
                // isChecked is read after toggle(), so the view model receives the state this
                // click leaves behind.
                toggle()
                viewModel.onTermsToggled(isChecked)
            }
        }
    }
}
