/*
 * Collects an invite code during login and routes onward once LoginInviteCodeViewModel reports
 * success. onCreate hands the serialized "login" request from the intent to the view model, then
 * observes its viewEvent. The "inviteFrom" extra picks the destination: either the edit-permission
 * screen, or a success mini app followed by closing this screen.
 */
package com.app.login.login.invitecode

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginInviteCodeBinding
import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.GeneralSuccessPageSourceType
import com.bralanix.appkit.router.Navigator
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.ww.tars.core.WebConsts
import com.ww.tars.core.util.openMiniAppFromActivity

@Route(path = "/login/invite")
class LoginInviteCodeActivity : BaseDataBindingActivity<ActivityLoginInviteCodeBinding, LoginInviteCodeViewModel>() {

    private val weakHandler = WeakHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra casts to null, and setLoginRequest then sets hasRequest to false.
        // Submitting then binds the code to the current user instead of logging in.
        viewModel.setLoginRequest(intent?.getSerializableExtra("login") as LoginRequestBean?)

        val inviteFrom = intent?.getStringExtra("inviteFrom")

        // The Boolean carried by the event is never read, so any emission triggers navigation.
        viewModel.viewEvent.observe(this, Observer<ViewEvent<Boolean>> {
            if (inviteFrom == "inviteEditUserPermission") {
                val bundle = Bundle()
                bundle.putString("inputEmailIntentType", "inputInviteSuccess")
                // CLEAR_TOP with SINGLE_TOP reuses an edit-permission screen already on the stack.
                // This branch leaves the activity open.
                Navigator.open(self, "/login/editPermission", bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            } else {
                openMiniAppFromActivity(
                    "miniapp-success",
                    hashMapOf(
                        WebConsts.sourceKey to if (ActiveUserManager.isVerified()) GeneralSuccessPageSourceType.JOIN_COMPANY_AUTHORIZED.name else GeneralSuccessPageSourceType.JOIN_COMPANY_NOT_AUTHORIZED.name
                    )
                )
                closeActivity()
            }
        })
    }

    override fun getLayoutId() = R.layout.activity_login_invite_code

    override fun initData() {
        // Exposes the view model to the layout's data-binding expressions.
        binding.model = viewModel
    }
}
