package com.app.login.login.modifypassword

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityModifyPasswordBinding
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.serviceapi.bean.LoginRequestBean

/**
 * Sets the password of the account the code screen verified (forgotten password, email register,
 * password setting).
 */
@Route(path = "/login/modifyPassword")
class ModifyPasswordActivity : BaseDataBindingActivity<ActivityModifyPasswordBinding, ModifyPasswordViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_modify_password

    override fun initData() {
        viewModel.loginRequest = intent?.getSerializableExtra("login") as LoginRequestBean?
        binding.model = viewModel
    }
}
