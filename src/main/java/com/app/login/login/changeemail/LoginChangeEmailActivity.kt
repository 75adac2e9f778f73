/*
 * Shows the email code entry screen and hands the login request from the launching intent to
 * LoginChangeEmailViewModel. When the view model posts a navigate event, it opens the next screen
 * with a success marker and shows a short toast. The intent type read in onCreate decides which
 * screen comes next.
 */
package com.app.login.login.changeemail

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginChangeEmailBinding
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.serviceapi.bean.LoginRequestBean

@Route(path = "/login/change")
class LoginChangeEmailActivity :
    BaseDataBindingActivity<ActivityLoginChangeEmailBinding, LoginChangeEmailViewModel>() {

    /**
     * Null when the launching intent has no such extra, and then navigation goes to the permission
     * screen.
     */
    private var intentType: String? = null

    override fun getLayoutId(): Int {
        return R.layout.c
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentType = intent?.getStringExtra("inputEmailIntentType")
        // A missing extra becomes null here, and the view model then neither builds the hint nor
        // sends a code.
        viewModel.initWithRequest(intent?.getSerializableExtra("login") as LoginRequestBean?)
        viewModel.navigateEvent.observe(this, ::onEmailInputSuccess)
    }

    /**
     * The event's value is ignored, so any posted event counts as success.
     */
    private fun onEmailInputSuccess(it: ViewEvent<Boolean>) {
        val bundle = Bundle()
        bundle.putString(
            "inputEmailIntentType",
            "inputEmailSuccess"
        )
        if (intentType == "inputEmailUserEdit") {
            // These flags make Android clear activities above an existing instance of the target
            // and reuse it.
            Navigator.open(this, "/user/profile", bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        } else {
            Navigator.open(this, "/login/editPermission", bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        ToastUtil.getInstance().show(BaseApplication.getInstance(), getString(R.string.y), Toast.LENGTH_SHORT)
    }

    override fun initData() {
        binding.model = viewModel
    }
}
