/*
 * Hosts the password screen at "/login/password" and passes the serialized request to its view
 * model. It also wires a privacy-agreement flow. When the view model flags captchaRequired as
 * true, the activity loads the PRIVACY_AGREEMENT terms. When the terms response says to show them,
 * it opens an accept dialog with the terms' content and title.
 */
package com.app.login.login.inputpassword

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginPasswordBinding
import com.blankj.utilcode.util.AppUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showAcceptPrivacyPolicyDialog
import com.bralanix.serviceapi.bean.LoginRequestBean

@Route(path = "/login/password")
class LoginPasswordActivity : BaseDataBindingActivity<ActivityLoginPasswordBinding, LoginPasswordViewModel>() {

    /**
     * Created on first access, which happens in onCreate when its LiveData is observed or terms
     * are loaded.
     */
    private val termsAndConditionsViewModel by lazy { ViewModelProviders.of(this).get(TermsAndConditionsViewModel::class.java) }

    override fun getLayoutId() = R.layout.k

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, which the view model's setter ignores, keeping its fresh
        // bean.
        viewModel.loginRequest = intent?.getSerializableExtra("login") as LoginRequestBean?
        viewModel.run {
            captchaRequired.observe(this@LoginPasswordActivity) {
                // Only a true value triggers loading. The initial false does nothing.
                if (it) termsAndConditionsViewModel
                        .loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
            }
        }
        // Registered regardless of captchaRequired, so any terms response delivered while this
        // activity is active can show the dialog.
        termsAndConditionsViewModel.termsResponseLiveData.observe(this@LoginPasswordActivity) { data ->
            data ?: return@observe
            // A response with show false is dropped without any dialog.
            if (data.show) {
                showAcceptPrivacyPolicyDialog(data.content
                        ?: "",
                        data.title
                                ?: "") { ok ->
                    if (ok) {
                        // Accepting records the agreement by its uuid, or an empty string if it
                        // has none. Declining calls AppUtils.exitApp() instead.
                        termsAndConditionsViewModel
                                .acceptAgreement(data.uuid ?: "")
                    } else AppUtils.exitApp()
                }
            }
        }
    }

    override fun initData() {
        binding.model = viewModel
    }

}
