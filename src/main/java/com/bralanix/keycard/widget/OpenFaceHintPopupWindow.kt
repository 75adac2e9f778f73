/*
 * Shows a full-width popup with a hint text. When the caller supplies text, that text is shown as
 * is. Otherwise the popup shows a description with an underlined link to the privacy guide. The
 * init block sizes and inflates the content, then takes one of the two text paths. A link tap goes
 * through openWebPage, which navigates to the web view route and then dismisses the popup.
 */
package com.bralanix.keycard.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.widget.textview.LinkMovementClickMethod
import com.bralanix.keycard.R
import com.bralanix.widgets.popupwindow.LifecyclePopupWindow

class OpenFaceHintPopupWindow(private val context: Context, hintContent: String?) : LifecyclePopupWindow(context) {

    private var contentWidth: Int = 0
    private var contentHeight: Int = 0
    private var hintTextView: TextView? = null

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Together, outside touchability and focus let a tap outside or the back key close the
        // popup. The transparent background drawable keeps the layout's own look.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = LayoutInflater.from(context).inflate(R.layout.q, null, false)
        // measure(0, 0) passes UNSPECIFIED specs, so contentWidth and contentHeight record the
        // layout's natural size once, at construction.
        contentView.measure(0, 0)
        contentWidth = contentView.measuredWidth
        contentHeight = contentView.measuredHeight
        hintTextView = contentView?.findViewById<TextView>(R.id.o)
        // An empty string is treated like null and falls back to the built link text.
        if (hintContent.isNullOrEmpty()) {
            buildHintText()
        } else {
            hintTextView?.text = hintContent
        }
    }

    private fun buildHintText() {
        val descriptionText = context.getString(R.string.r)
        val linkText = context.getString(R.string.w)
        val linkStart = descriptionText.indexOf(linkText)
        // The link runs from the start of the link text to the end of the description, one
        // character shorter under "en_US". For example, with the link at 30 in a 40-character
        // description, the span is 30..40, or 30..39.
        var linkEnd = descriptionText.length
        val sp = context.getSharedPreferences("language_name", Context.MODE_PRIVATE)
        val language: String? = sp.getString("language", "def")
        if ("en_US" == language) {
            linkEnd -= 1
        }
        val spannableStr = SpannableStringBuilder(descriptionText)
        spannableStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage(AppKitConst.privacyGuideUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        hintTextView?.movementMethod = LinkMovementClickMethod.getInstance()
        hintTextView?.text = spannableStr
    }

    private fun openWebPage(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("bundle_flag", true)
        Navigator.open(context, "/web/view", bundle)
        // Dismissing after navigation keeps the popup from staying over the opened page.
        dismiss()
    }

}
