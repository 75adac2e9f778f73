/*
 * Shows the screen that follows a submitted key card request. setupContentView reads the request
 * bean and records whether face choose is open. bindHitText, called from initData, uses that flag
 * to pick a branch, so the flag must be set before bindHitText runs. The Go button and the toolbar
 * back arrow take the same path: they log the got_it click and then open the main tab route
 * instead of finishing this screen.
 */
package com.bralanix.keycard.result

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseAppActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.widget.MyToolBar
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.ActivityKeycardSubmitBinding
import com.bralanix.serviceapi.bean.KeycardRequestBean

@Route(path = "/keyCardV2/showResult")
class ShowResultActivity : BaseAppActivity() {
    private var binding: ActivityKeycardSubmitBinding? = null

    private var openFaceChoose = false

    /**
     * Both exit controls log this one click event, tagged with the submit screen's name.
     */
    private fun trackGotItClick() {
        val properties = HashMap<String, String>()
        properties["feature"] = "keycard_activation"
        properties["object"] = "got_it"
        properties["screen_name"] = "keycard_activation_submit_request"
        AnalyticsUtil.trackEvent("click", properties)
    }

    private fun navigateToMainTab() {
        trackGotItClick()
        val bundle = Bundle()
        bundle.putInt("tabType", 4)
        // Launches from the application context rather than the activity, and passes the new-task
        // and clear-top flags together.
        Navigator.open(
            application, "/main/tab", bundle, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
    }

    private fun bindHitText() {
        val fullText = getString(R.string.keycard_request_hit)
        val hitText = getString(R.string.keycard_request_hit_index_of)
        // The hint part is shown in bold when face choose is open, otherwise it is removed.
        if (!openFaceChoose) {
            // replace removes every occurrence of the hint, not only the first one.
            val newText = fullText.replace(hitText, "")
            binding?.tvDes?.text = newText
        } else {
            // Assumes the hint occurs in the full text, because indexOf returns -1 otherwise and
            // the span range would then start below zero.
            val startIndex = fullText.indexOf(hitText)
            val endIndex = startIndex + hitText.length
            showBoldText(fullText, startIndex, endIndex)
        }
    }

    private fun showBoldText(fullText: String, startIndex: Int, endIndex: Int) {
        val sp = SpannableStringBuilder(fullText)
        val styleSpan = StyleSpan(Typeface.BOLD)
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at the end of the range also turns
        // bold, but text inserted at its start does not.
        sp.setSpan(styleSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding?.tvDes?.text = sp
    }

    override val contentView: View?
        get() {
            // Each read of this property inflates a fresh binding and replaces the stored one.
            binding = ActivityKeycardSubmitBinding.inflate(layoutInflater)
            return binding?.root
        }

    override fun onStart() {
        super.onStart()
        val params = hashMapOf<String, String>()
        params["screen_name"] = "keycard_activation_submit_request"
        AnalyticsUtil.trackScreenEvent(
            "screen_view",
            params
        )
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        super.setupContentView(savedInstanceState)
        // If the extra is missing, this yields null and face choose stays off; an extra of another
        // type makes the cast fail.
        val requestBean = intent?.getSerializableExtra("bundle_keycard_bean") as KeycardRequestBean?
        openFaceChoose = requestBean?.isOpenFaceChoose ?: false
        binding?.toolBar?.setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
        binding?.tvGo?.setOnClickListener(this::onGoClick)
        binding?.toolBar?.setLeftOnClickListener(this::onLeftClick)
    }

    private fun onGoClick(view: View) {
        navigateToMainTab()
    }

    private fun onLeftClick(view: View) {
        navigateToMainTab()
    }

    override fun initData(savedInstanceState: Bundle?) {
        bindHitText()
    }
}
