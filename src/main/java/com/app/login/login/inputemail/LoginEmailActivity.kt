/*
 * Hosts the email entry screen routed at "/login/email". It reads an optional email string and a
 * serialized LoginRequestBean from the intent, and passes the bean to the view model, whose setter
 * picks the screen's mode. It then watches the view model's loginEvent and opens "/login/change"
 * with the request and the same email extra.
 */
package com.app.login.login.inputemail

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginEmailBinding
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator
import com.bralanix.serviceapi.bean.LoginRequestBean

@Route(path = "/login/email")
class LoginEmailActivity : BaseDataBindingActivity<ActivityLoginEmailBinding, LoginEmailViewModel>() {

    private var loginEmail: String? = null

    override fun getLayoutId() = R.layout.g

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginEmail = intent?.getStringExtra("inputEmailIntentType")
        // A missing extra casts to null, which the view model's setter turns into CHANGE mode with
        // a fresh bean. A present bean selects BIND mode.
        viewModel.loginRequest = intent?.getSerializableExtra("login") as LoginRequestBean?
        viewModel.run {
            loginEvent.observe(this@LoginEmailActivity) { navigateToChange(it) }
        }
    }

    override fun initData() {
        binding.model = viewModel
    }

    private fun navigateToChange(event: com.bralanix.appkit.base.ViewEvent<LoginRequestBean>?) {
        // Navigation happens only for a non-null event not yet marked handled. The content is
        // taken through getContentIfNotHandled, so the same event should not open the next screen
        // twice.
        if (event != null && event.isNotHandled) {
            val bun = Bundle()
            bun.putSerializable("login", event.getContentIfNotHandled())
            bun.putString("inputEmailIntentType", loginEmail)
            Navigator.open(this, "/login/change", bun)
        }
    }

}
