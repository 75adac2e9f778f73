/*
 * Shows the email check screen and passes the launching login request to LoginCheckEmailViewModel.
 * Whenever that view model reports retryNeeded as true, it loads the privacy agreement terms. If
 * the terms response asks to be shown, a dialog presents them. Accepting records the agreement by
 * its uuid, and declining exits the app.
 */
package com.app.login.login.checkemail

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginCheckEmailBinding
import com.blankj.utilcode.util.AppUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showAcceptPrivacyPolicyDialog
import com.bralanix.serviceapi.bean.LoginRequestBean

@Route(path = "/login/check")
class LoginCheckEmailActivity :
    BaseDataBindingActivity<ActivityLoginCheckEmailBinding, LoginCheckEmailViewModel>() {

    /**
     * Scoped to this activity and created on first use, which is the observe call in onCreate.
     */
    private val termsAndConditionsViewModel by lazy {
        ViewModelProviders.of(this).get(TermsAndConditionsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.d
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is handed over before the observers are attached.
        viewModel.init(intent?.getSerializableExtra("login") as LoginRequestBean?)
        viewModel.retryNeeded.observe(this) {
            if (it) {
                termsAndConditionsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
            }
        }
        termsAndConditionsViewModel.termsResponseLiveData.observe(this) {
            // A null response, or show not being true, leaves the screen without a dialog. Missing
            // content, title or uuid are passed as empty strings.
            if (it?.show == true) {
                showAcceptPrivacyPolicyDialog(it.content ?: "", it.title ?: "") { confirmed ->
                    if (confirmed) {
                        termsAndConditionsViewModel.acceptAgreement(it.uuid ?: "")
                    } else {
                        AppUtils.exitApp()
                    }
                }
            }
        }
    }

    override fun initData() {
        binding.model = viewModel
    }
}
