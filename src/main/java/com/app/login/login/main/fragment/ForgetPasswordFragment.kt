/*
 * Forgot-password screen that binds its layout to the shared LoginViewModel and logs a screen view
 * each time it resumes.
 */
package com.app.login.login.main.fragment

import com.app.login.R
import com.app.login.databinding.FragmentForgetPasswordBinding
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.utils.AnalyticsUtil

class ForgetPasswordFragment : BaseLoginFragment<FragmentForgetPasswordBinding>() {

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen logs the view again,
        // tagged with the device id.
        track("screen_view", screenName = "email_address") {
            putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_forget_password

    override fun initView() {
        binding.viewModel = viewModel
    }
}
