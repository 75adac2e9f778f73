/*
 * Drives the email login screen: it binds the login view model, logs a screen view on each resume
 * and sends the forgot-password tap to its own screen. Once the view model reports that the
 * account exists, it asks the terms view model for the privacy agreement. When the loaded response
 * asks to be shown, a dialog appears; accepting records the agreement by its uuid, and declining
 * exits the app.
 */
package com.app.login.login.main.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.app.login.R
import com.app.login.databinding.FragmentLoginWithEmailBinding
import com.blankj.utilcode.util.AppUtils
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.ext.navigateIfExists
import com.bralanix.appkit.ext.setAgreementText
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showAcceptPrivacyPolicyDialog
import com.bralanix.appkit.utils.AnalyticsUtil

class LoginWithEmailFragment : BaseLoginFragment<FragmentLoginWithEmailBinding>() {

    /**
     * Lazy, so the ViewModelProviders lookup runs on first use rather than at construction;
     * passing this scopes the view model to the fragment, not the activity.
     */
    private val termsViewModel by lazy {
        ViewModelProviders.of(this).get(TermsAndConditionsViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_with_email

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        // Placed in onResume, so coming back to this screen from another one logs a second view.
        track("screen_view", screenName = "email_login") {
            putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
        }
    }

    override fun initView() {
        bindViewModel()
        observeSoftKeyboard(binding.layoutFragmentLogin)

        binding.tvForgetPassword.clickWithTrigger {
            track(
                feature = "email_login",
                objectName = "forget_password",
                screenName = "email_login"
            ) {
                putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
            }
            navigateIfExists(R.id.forgetPasswordFragment, R.id.loginWithEmailFragment)
        }

        // Only a true value starts the agreement load. The TrueAny and FalseAny values are the
        // lambda's last expression, which the observer ignores.
        viewModel.getAccountExists().observe(this) {
            if (it) {
                termsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
                TrueAny(Unit)
            } else {
                FalseAny
            }
        }
        binding.tvTermClick.setAgreementText()

        binding.termsCheck.apply {
            setOnClickListener {
                // toggle runs before isChecked is read, so the view model receives the new checked
                // state.
                toggle()
                viewModel.setPasswordVisible(isChecked)
            }
        }

        // A null response is skipped. A null content, title or uuid falls back to an empty string
        // when it is passed on.
        termsViewModel.termsResponseLiveData.observe(this) { response ->
            response?.let { data ->
                if (data.show) {
                    (requireActivity() as AppCompatActivity).showAcceptPrivacyPolicyDialog(
                        data.content ?: "",
                        data.title ?: ""
                    ) { checkAccept ->
                        val result = if (checkAccept) {
                            termsViewModel.acceptAgreement(data.uuid ?: "")
                            TrueAny(Unit)
                        } else {
                            FalseAny
                        }
                        // Declining the terms leaves the app
                        when (result) {
                            is FalseAny -> AppUtils.exitApp()
                            is TrueAny -> result.data
                        }
                    }
                    TrueAny(Unit)
                } else {
                    FalseAny
                }
            }
        }
    }
}
