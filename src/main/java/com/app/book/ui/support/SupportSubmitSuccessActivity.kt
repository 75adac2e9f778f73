/*
 * Confirms a submitted support request by showing the user's stored email in bold inside a contact
 * sentence. initData parses the "preferenceUser" JSON into a UserBean and builds the sentence from
 * a start string, the email and an end string. It computes the email's character range and hands
 * it to highlightText, which puts the styled text into des. The screen finishes when the view
 * model's success event delivers content.
 */
package com.app.book.ui.support

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.book.R
import com.app.book.databinding.ActivitySupportSubmitSuccessBinding
import com.app.book.viewmodel.SupportSubmitSuccessViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UserBean

@Route(path = "/support/submit_success")
class SupportSubmitSuccessActivity : BaseActivity<ActivitySupportSubmitSuccessBinding>() {

    private val viewModel: SupportSubmitSuccessViewModel by lazy {
        getViewModel(
            SupportSubmitSuccessViewModel::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_support_submit_success

    override fun initData() {
        binding.model = viewModel
        val preJson by Preference("preferenceUser", "")
        val giveUserData: UserBean = GsonUtil.getInstance().fromJson(preJson, UserBean::class.java)
        // A null email becomes "", so the sentence never contains "null" and the length arithmetic
        // below has a string to measure.
        var email: String? = giveUserData.email ?: ""

        val firstPart = getString(R.string.support_email_contact_start)
        val secondPart = getString(R.string.support_email_contact_end)
        val combinedText = firstPart + email + secondPart
        // Highlight specific positions using SpannableStringBuilder
        val start = firstPart.length
        val end = start + email!!.length
        highlightText(combinedText, start, end)
    }

    override fun initViews() {
        binding.toolbar.setLeftText(R.string.toolbar_left_text)
        viewModel.getSuccessEvent().observe(this) {
            onFinishEvent(this, it)
        }
    }

    /* For Events */
    private fun onFinishEvent(activity: SupportSubmitSuccessActivity, viewEvent: ViewEvent<Boolean>?) {
        // Only a non-null result from getContentIfNotHandled finishes the screen.
        viewEvent?.getContentIfNotHandled()?.let {
            activity.finish()
        }
    }

    fun highlightText(str: String, start: Int, end: Int) {
        val spannableString = SpannableStringBuilder(str)
        val boldSpan = StyleSpan(Typeface.BOLD)
        // SPAN_EXCLUSIVE_INCLUSIVE makes text typed directly after the email bold too, but not
        // text typed before it.
        spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.des.setText(spannableString)
    }


}
