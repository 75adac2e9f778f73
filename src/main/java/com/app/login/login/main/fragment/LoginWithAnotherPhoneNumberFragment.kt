/*
 * Binds the view model to a phone-number login layout, fills in the agreement text, and watches
 * the soft keyboard. A click on the terms checkbox toggles it and passes the new checked state to
 * onTermsToggled.
 */
package com.app.login.login.main.fragment

import com.app.login.R
import com.app.login.databinding.FragmentLoginWithAnotherPhoneNumberBinding
import com.bralanix.appkit.ext.setAgreementText

class LoginWithAnotherPhoneNumberFragment :
    BaseLoginFragment<FragmentLoginWithAnotherPhoneNumberBinding>() {

    override fun initView() {
        binding.viewModel = viewModel
    }

    override fun getLayoutId() = R.layout.fragment_login_with_another_phone_number

    override fun observeViewModel() {
        super.observeViewModel()
        with(binding) {
            observeSoftKeyboard(layoutFragmentLogin)
            tvTermClick.setAgreementText()
            termsCheck.setOnClickListener {
                // The toggle runs first, so isChecked already holds the new state when it is
                // passed on.
                termsCheck.toggle()
                this@LoginWithAnotherPhoneNumberFragment.viewModel.onTermsToggled(termsCheck.isChecked)
            }
        }
    }
}
