/*
 * Shows a centred confirmation dialog that an outside touch cannot cancel. Its body text carries a
 * coloured, tappable passage that opens the privacy guide URL on the "/web/view" route. initView
 * first sets up the window. It then builds the spannable body from two string resources inside the
 * context block. Last, it wires the confirm button to dismiss the dialog.
 */
package com.bralanix.keycard.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.getThemeColor
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.widget.textview.LinkMovementClickMethod
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.KeyCardDialogOpenFaceConfirmHintBinding
import com.bralanix.widgets.dialog.BaseAppDialogFragment

class OpenFaceConfirmHintDialog : BaseAppDialogFragment<KeyCardDialogOpenFaceConfirmHintBinding>() {

    override fun getLayoutId(): Int = R.layout.m

    override fun hasNoTitle(): Boolean = true

    private val cancelableOnTouchOutside: Boolean = false

    override fun initView() {
        setCancelOnTouchOutside(cancelableOnTouchOutside)
        val padding = resources.getDimensionPixelSize(R.dimen.e)
        setWindowPadding(padding, 0, padding, 0)
        applyWindowLayout(Gravity.CENTER)

        context?.apply {
            val descriptionText = getString(R.string.r)
            val hintText = getString(R.string.b0)
            // The hint is found by substring search, and the spans always end at the description's
            // end rather than at the hint's end. When the hint text is absent, indexOf gives -1
            // and the text is shown with no spans.
            val hintStart = descriptionText.indexOf(hintText)
            var hintEnd = descriptionText.length
            // Only a stored language of exactly "en_US" trims the span end by one, which leaves
            // the last character of the description plain. Any other stored value, or none, keeps
            // the full length.
            val sp = getSharedPreferences("language_name", Context.MODE_PRIVATE)
            val language: String? = sp.getString("language", "def")
            if ("en_US" == language) {
                hintEnd -= 1
            }
            val spannableStr = SpannableStringBuilder(descriptionText)
            if (hintStart != -1) {
                spannableStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.a)),
                        hintStart, hintEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The clickable range matches the coloured range. With a
                // 20-character description and the hint at 12, colour and click cover 12..20
                // (12..19 under en_US).
                spannableStr.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val bundle = Bundle()
                        bundle.putString("url", AppKitConst.privacyGuideUrl)
                        bundle.putBoolean("bundle_flag", true)
                        // The URL and bundle_flag travel together to the "/web/view" route. The
                        // context is the dialog's context, taken from the enclosing apply.
                        Navigator.open(this@apply, "/web/view", bundle)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The theme lookup re-applies the same colour resource as the
                        // ForegroundColorSpan and removes the default link underline, so the
                        // clickable text looks like plain coloured text.
                        ds.color = this@apply.getThemeColor(R.color.a)
                        ds.isUnderlineText = false
                    }
                }, hintStart, hintEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // A link-aware movement method is needed for ClickableSpan taps to be delivered. It is
            // set even when no span was added.
            binding.tvContent.movementMethod = LinkMovementClickMethod.getInstance()
            binding.tvContent.text = spannableStr
        }

        // A transparent highlight hides the background tint a TextView draws while a span is
        // pressed.
        binding.tvContent.highlightColor = Color.TRANSPARENT
        binding.tvConfirm.clickWithTrigger {
            // dismissAllowingStateLoss avoids the exception a plain dismiss would throw if the
            // click lands after the host's state was saved.
            dismissAllowingStateLoss()
        }
    }
}
