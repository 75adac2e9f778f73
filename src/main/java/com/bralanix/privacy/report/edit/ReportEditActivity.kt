/*
 * Shows the report-reason screen and works out from intent extras which feed, comment or user is
 * being reported, then passes that target to the view model. The toolbar's right-hand text acts as
 * the submit button, enabled and coloured from the view model's submit-enabled state. While a
 * submission runs the keyboard is hidden. On success the form is swapped for a success
 * illustration, and the screen closes itself after two seconds.
 */
package com.bralanix.privacy.report.edit

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.privacy.R
import com.bralanix.privacy.databinding.ActivityReportEditBinding
import com.bralanix.privacy.model.ReportType

@Route(path = "/privacy/report_edit")
class ReportEditActivity : BaseDataBindingActivity<ActivityReportEditBinding, ReportEditViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_report_edit

    override fun initData() {
        binding.setViewmodel(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are tried in the order feed, comment, user, and the first non-empty one wins, so
        // an intent with both a feed id and a user id reports the feed. With no id present the
        // type ends as USER and the id as "".
        var targetId: String? = intent.getStringExtra("report_feed_id")
        var reportType = ReportType.FEED
        if (TextUtils.isEmpty(targetId)) {
            targetId = intent.getStringExtra("report_comment_id")
            reportType = ReportType.COMMENT
        }
        if (TextUtils.isEmpty(targetId)) {
            targetId = intent.getStringExtra("report_user_id")
            reportType = ReportType.USER
        }
        viewModel.setTarget(reportType, targetId ?: "")
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Submit starts unclickable and in its disabled colour until the view model reports a
        // valid reason.
        toolBar?.setRightText(getString(R.string.report_submit))
        toolBar?.setRightTextColor(false)
        toolBar?.setRightOnClickListener {
            onSubmitClick(it)
        }
        toolBar?.setRightClickable(false)

        viewModel.getSubmitEnabledLiveData().observe(this) {
            updateSubmitState(it)
        }

        // Any non-null loading event hides the keyboard, whatever its boolean value.
        viewModel.getLoadingLiveData().observe(this) {
            hideKeyboard(it)
        }

        viewModel.getSuccessLiveData().observe(this) {
            showSuccess(it)
        }
        //显示键盘
        binding.etReportReason.requestFocus()
    }

    /**
     * The 2000 ms delay is posted on the success view. finishIfAlive then skips closing if the
     * activity is already finishing or destroyed by that time.
     */
    private fun showSuccess(data: ViewEvent<Boolean>?) {
        data?.let {
            it.markAsHandled()
            binding.llReportEditContainer.visibility = View.GONE
            binding.llReportSuccessIllustration.visibility = View.VISIBLE
            toolBar?.setRightShow(false)
            binding.llReportSuccessIllustration.postDelayed({
                finishIfAlive()
            }, 2000)
        }
    }

    private fun hideKeyboard(data: ViewEvent<Boolean>?) {
        data?.let {
            it.markAsHandled()
            //隐藏软键盘
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
    }

    private fun updateSubmitState(enabled: Boolean?) {
        // A null state is treated as disabled.
        toolBar?.setRightClickable(enabled ?: false)
        toolBar?.setRightTextColor(enabled ?: false)
    }

    private fun finishIfAlive() {
        if (!isFinishing && !isDestroyed) {
            closeActivity()
        }
    }

    private fun onSubmitClick(view: View) {
        viewModel.submit()
    }
}
