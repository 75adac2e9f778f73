/*
 * Sets up the registration screen: it binds the shared login view model, watches the soft keyboard
 * on the login layout, sets the agreement text and reports each terms checkbox click to the view
 * model.
 */
package com.app.login.login.main.fragment

import com.app.login.R
import com.app.login.databinding.FragmentRegisterBinding
import com.bralanix.appkit.ext.setAgreementText

class RegisterFragment : BaseLoginFragment<FragmentRegisterBinding>(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_register
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initView() {
        bindViewModel()
        observeSoftKeyboard(binding.layoutFragmentLogin)
        binding.tvTermClick.setAgreementText()
        binding.termsCheck.apply {
            setOnClickListener {
                toggle()
                viewModel.onTermsCheckedChanged(isChecked)
            }
        }
    }
}
