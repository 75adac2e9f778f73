/*
 * Screen for binding a phone number or email, or entering one to register, driven by
 * LoginBindMobileViewModel. onCreate loads the serialized login request from the intent and then
 * sets the toolbar title from the view model's mode. onActivityResult feeds the picked country
 * code back into the view model.
 */
package com.app.login.login.bind

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginBindEmailOrPhoneBinding
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.utils.BusinessFlowActivityStackManager
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.isTriggerBindMobile

@Route(path = "/login/bindMobile")
class LoginBindEmailOrPhoneActivity :
  BaseDataBindingActivity<ActivityLoginBindEmailOrPhoneBinding, LoginBindMobileViewModel>() {
  override fun getLayoutId(): Int {
    return R.layout.activity_login_bind_email_or_phone
  }

  override fun initData() {
    binding.viewModel = viewModel
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before the checks below, since it sets needRegister and mobileMode from the
    // request; a missing extra leaves their defaults of false and true.
    viewModel.setLoginRequest(intent?.getSerializableExtra("login") as LoginRequestBean?)
    if (viewModel.needRegister.value!!) {
      toolBar?.setCenterText("")
    } else if (viewModel.mobileMode.value!!) {
      toolBar?.setCenterText(getString(R.string.bind_title_mobile))
    } else {
      toolBar?.setCenterText(getString(R.string.bind_title_email))
    }
    toolBar?.setShowBottomLine(true)
    // Only for source types accepted by isTriggerBindMobile is this screen pushed onto the
    // business-flow stack under "tag_bind_phone".
    if (isTriggerBindMobile(viewModel.request.sourceType)) {
      BusinessFlowActivityStackManager.pushActivity(this, "tag_bind_phone")
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 1 matches the one onSelectCountry passes when it opens the country picker.
    if (data != null && requestCode == 1) {
      viewModel.countryCode.value = data.getStringExtra("countryCode")
    }
  }
}
