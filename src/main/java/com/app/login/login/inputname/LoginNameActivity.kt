/*
 * Screen at route path /login/name that copies the LoginRequestBean from the "login" intent extra
 * into its view model and binds that model to activity_login_name.
 */
package com.app.login.login.inputname

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginNameBinding
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.serviceapi.bean.LoginRequestBean

/**
 * Register step after the welcome animation: the nick name, then /login/portrait.
 */
@Route(path = "/login/name")
class LoginNameActivity : BaseDataBindingActivity<ActivityLoginNameBinding, LoginNameViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_login_name

    override fun initData() {
        // A missing extra leaves loginRequest null, and an extra of another type throws
        // ClassCastException.
        viewModel.loginRequest = intent?.getSerializableExtra("login") as LoginRequestBean?
        binding.model = viewModel
    }
}
