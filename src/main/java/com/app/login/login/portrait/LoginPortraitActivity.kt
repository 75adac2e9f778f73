/*
 * Screen host that hands the request from the "login" extra to its view model and binds that model
 * to the layout.
 */
package com.app.login.login.portrait

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginPortraitBinding
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.serviceapi.bean.LoginRequestBean

/**
 * Last register step: finishes the login with the nick name chosen before.
 */
@Route(path = "/login/portrait")
class LoginPortraitActivity : BaseDataBindingActivity<ActivityLoginPortraitBinding, LoginPortraitViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_login_portrait

    override fun initData() {
        // A missing extra leaves the request null, which makes the done click a no-op.
        viewModel.loginRequest = intent?.getSerializableExtra("login") as LoginRequestBean?
        binding.model = viewModel
    }
}
