/*
 * Runs the verification-code screen: the login request passed under the "login" extra goes into
 * the view model, and this screen joins the bind-phone activity stack only when the source type
 * asks for mobile binding. When the view model reports that binding is needed, the privacy
 * agreement is loaded and, if the server says to show it, a dialog asks for acceptance. Each
 * resume logs a screen view named for the verification channel.
 */
package com.app.login.login.verifycode

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityPinCodeBinding
import com.blankj.utilcode.util.AppUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showAcceptPrivacyPolicyDialog
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.BusinessFlowActivityStackManager
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.isTriggerBindMobile

@Route(path = "/login/code")
class PinCodeActivity : BaseDataBindingActivity<ActivityPinCodeBinding, PinCodeViewModel>() {

    /**
     * Created lazily, on first use, and scoped to this activity.
     */
    private val termsAndConditionsViewModel by lazy { ViewModelProviders.of(this).get(TermsAndConditionsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast gives null when the extra is absent, so loadRequest must accept null.
        viewModel.loadRequest(intent?.getSerializableExtra("login") as LoginRequestBean?)

        if (isTriggerBindMobile(viewModel.sourceType.value)) {
            BusinessFlowActivityStackManager.pushActivity(this, "tag_bind_phone")
        }

        // Only a true emission triggers a terms load; false is ignored.
        viewModel.needBindLiveData.observe(this) {
            if (it) termsAndConditionsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
        }

        termsAndConditionsViewModel.termsResponseLiveData.observe(this) {
            if (it?.show == true) {
                // Missing content, title or uuid fall back to empty strings; declining closes the
                // whole app rather than just this screen.
                showAcceptPrivacyPolicyDialog(it.content ?: "", it.title ?: "") { click ->
                    if (click) {
                        termsAndConditionsViewModel.acceptAgreement(it.uuid ?: "")
                    } else {
                        AppUtils.exitApp()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is tracked while sourceType is null. Forgot-password flows always log
        // email_verification; other flows log mobile_verification only when isUseMobileSendCode is
        // set.
        viewModel.sourceType.value?.let { type ->
            if (type.isForgetPassword) {
                track("screen_view", screenName = "email_verification") {
                    putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
                }
            } else {
                viewModel.sourceType.value?.let {
                    if (it.isUseMobileSendCode) {
                        track("screen_view", screenName = "mobile_verification") {
                            putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
                        }
                    } else {
                        track("screen_view", screenName = "email_verification") {
                            putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_pin_code

    override fun initData() {
        // Gives the layout's data binding access to the view model.
        binding.model = viewModel
    }
}
