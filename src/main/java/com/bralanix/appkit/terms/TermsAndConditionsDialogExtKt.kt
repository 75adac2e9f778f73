/*
 * Builds the app's consent and prompt dialogs as extension functions on activities. Three of them
 * inflate a bottom-anchored custom layout through WWCustomDialogFragmentDSLBuilder and wire its
 * views inside setCustomView, which receives the inflated view and the dialog fragment; they
 * report the user's choice through a callback. The bind-mobile prompt instead goes through
 * showDoubleButtonDialog and logs analytics events. renderMarkdown is the shared helper that turns
 * agreement text into styled text. The privacy and pass-agreement dialogs ignore outside touches
 * and exit the app on the back key, so the user must answer them.
 */
package com.bralanix.appkit.terms

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.R
import com.bralanix.appkit.ext.findView
import com.bralanix.appkit.ext.getThemeColor
import com.bralanix.appkit.ext.logEvent
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.setTextById
import com.bralanix.appkit.ext.setTextView
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.showDoubleButtonDialog
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Creates a new Markwon instance on each call. Bare web, email and phone links in the text become
 * clickable, and HTML tags in the content are parsed. The theme draws links in R.color.a without
 * underline and sets headingBreakHeight to 1.
 */
fun TextView.renderMarkdown(context: Context, content: String) {
    val markwon = Markwon.builder(context)
        .usePlugin(LinkifyPlugin.create(Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS))
        .usePlugin(HtmlPlugin.create())
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                super.configureTheme(builder)
                builder.isLinkUnderlined(false)
                    .linkColor(ContextCompat.getColor(context, R.color.a))
                    .headingBreakHeight(1)
            }
        })
        .build()

    // Parses and applies the content in one step, replacing whatever text the view held before.
    markwon.setMarkdown(this, content)
}

/**
 * Shows the consent dialog. clickBlock gets false from the decline view and true from the accept
 * view, each time after the dialog is dismissed. With a null clickBlock, either button just closes
 * the dialog.
 */
fun AppCompatActivity.showAcceptPrivacyPolicyDialog(
    content: String,
    title: String,
    clickBlock: ((isAccept: Boolean) -> Unit)?
) {
    WWCustomDialogFragmentDSLBuilder.Builder(this).apply {
        layoutId = R.layout.t
        setCustomView = { customView, fragment ->
            fragment.dialog?.window?.setGravity(Gravity.BOTTOM)
            fragment.dialog?.setCanceledOnTouchOutside(false)
            // The back key leaves the app instead of closing the dialog
            fragment.dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AppUtils.exitApp()
                    // Returning true consumes the key, so the dialog's own cancel-on-back never
                    // runs.
                    true
                } else {
                    false
                }
            }
            val mTitleTV = customView.findViewById<TextView>(R.id.v0)
            SpanUtils.with(mTitleTV).append(getString(R.string.j0)).append(getString(R.string.i0)).setClickSpan(object: ClickableSpan() {
                // In SpanUtils a setClickSpan applies to the segment appended just before it. So
                // only the R.string.i0 text (this span) and the R.string.n0 text (the second span)
                // are clickable, while j0 and l0 stay plain.
                override fun onClick(widget: View) {
                    // Opens /web/view through Navigator with the URL from
                    // AppKitConst.privacyGuideUrl and bundle_flag set to true. The second span
                    // does the same with appGuideUrl. The dialog stays open underneath.
                    val bundle = Bundle().apply {
                        putString("url", AppKitConst.privacyGuideUrl)
                        putBoolean("bundle_flag", true)
                    }
                    Navigator.open(this@showAcceptPrivacyPolicyDialog, "/web/view", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Only the colour is set. Because super is not called, ClickableSpan's default
                    // underline is not applied.
                    ds.color = this@showAcceptPrivacyPolicyDialog.getThemeColor(R.color.a)
                }
            }).append(getString(R.string.l0)).append(getString(R.string.n0)).setClickSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle().apply {
                        putString("url", AppKitConst.appGuideUrl)
                        putBoolean("bundle_flag", true)
                    }
                    Navigator.open(this@showAcceptPrivacyPolicyDialog, "/web/view", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = this@showAcceptPrivacyPolicyDialog.getThemeColor(R.color.a)
                }
            }).create()

            val mNotAcceptTV = customView.findViewById<View>(R.id.w0)
            val mAcceptTV = customView.findViewById<View>(R.id.y0)
            val mCheckedTV = customView.findViewById<CheckedTextView>(R.id.x0)
            mNotAcceptTV.clickWithTrigger {
                fragment.dismiss()
                clickBlock?.invoke(false)
            }
            customView.setTextById(R.id.B0, title)
            customView.findViewById<TextView>(R.id.z0).setTextView(content)
            mAcceptTV.clickWithTrigger {
                fragment.dismiss()
                clickBlock?.invoke(true)
            }
            mCheckedTV.setOnClickListener {
                // CheckedTextView does not toggle itself on click, so the listener toggles it
                // first and then copies the new checked state onto the accept view. Accepting
                // therefore needs the box checked. How the accept view looks before the first tap
                // is decided by the layout.
                mCheckedTV.toggle()
                mAcceptTV.isEnabled = mCheckedTV.isChecked
            }
        }
    }.build()
}

/** Opens the bind-mobile screen of the login module (mobile mode, its default). */
private fun goToBindMobile() {
    // Uses the top activity because this function has no activity receiver; an empty Bundle passes
    // no options.
    Navigator.open(ActivityUtils.getTopActivity(), "/login/bindMobile", Bundle())
}

fun AppCompatActivity.showBindMobileDialog() {
    // Logs the view event before the dialog is shown. Each button then logs its own event with
    // feature bind_mobile.
    logEvent("view", page = "bind_mobile")
    val title = Utils.getApp().getString(R.string.F0)
    val content = Utils.getApp().getString(R.string.C0)
    val cancel = Utils.getApp().getString(R.string.E0)
    val go = Utils.getApp().getString(R.string.D0)
    showDoubleButtonDialog(
        title = title,
        content = content,
        leftText = cancel,
        rightText = go,
        leftClick = {
            logEvent("cancel", page = "bind_mobile", feature = "bind_mobile")
        },
        rightClick = {
            logEvent("go_to_bid", page = "bind_mobile", feature = "bind_mobile")
            GlobalScope.launch {
                goToBindMobile()
            }
        })
}

/**
 * Shows an agreement dialog whose content is rendered as Markdown. A null title leaves the title
 * view empty, and null content is rendered as an empty string, because renderMarkdown needs a
 * non-null String.
 */
internal fun FragmentActivity.showPassAgreementDialog(title: String?, content: String?, onAgreeListener: () -> Unit) {
    WWCustomDialogFragmentDSLBuilder.Builder(this).apply {
        layoutId = R.layout.c
        setCustomView = { customView, fragment ->
            fragment.dialog?.window?.setGravity(Gravity.BOTTOM)
            fragment.dialog?.setCanceledOnTouchOutside(false)
            fragment.dialog?.window?.setWindowAnimations(R.style.a)
            fragment.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The back key leaves the app instead of closing the dialog
            fragment.dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AppUtils.exitApp()
                    true
                } else {
                    false
                }
            }

            customView.findViewById<TextView>(R.id.Z0).text = title
            val markdownTV = customView.findViewById<TextView>(R.id.N0)
            markdownTV.renderMarkdown(customView.context, content ?: "")

            customView.findViewById<View>(R.id.O0).setOnClickListener { fragment.dismiss() }
            customView.findViewById<View>(R.id.J0).setOnClickListener {
                // The listener runs before dismiss, so it executes while the dialog is still
                // showing. The O0 view closes the dialog without calling it.
                onAgreeListener.invoke()
                fragment.dismiss()
            }
        }
    }.build()
}

/**
 * Same bottom dialog as showPassAgreementDialog, but the content is plain text and no key listener
 * is set. K0 only dismisses, and L0 calls onAgreeListener before dismissing.
 */
internal fun FragmentActivity.showWeLifeAgreementDialog(title: String?, content: String?, onAgreeListener: () -> Unit) {
    WWCustomDialogFragmentDSLBuilder.Builder(this).apply {
        layoutId = R.layout.d
        setCustomView = { customView, fragment ->
            fragment.dialog?.window?.setGravity(Gravity.BOTTOM)
            fragment.dialog?.setCanceledOnTouchOutside(false)
            fragment.dialog?.window?.setWindowAnimations(R.style.a)
            fragment.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

            customView.findViewById<TextView>(R.id.N0).apply {
                this.text = content
                // Lets the plain TextView scroll its own text when it is taller than the view.
                // Without it, text beyond the visible lines could not be reached.
                this.movementMethod = ScrollingMovementMethod.getInstance()
            }
            customView.findViewById<TextView>(R.id.Z0).text = title

            customView.findViewById<View>(R.id.K0).setOnClickListener { fragment.dismiss() }
            customView.findViewById<View>(R.id.L0).setOnClickListener {
                onAgreeListener.invoke()
                fragment.dismiss()
            }
        }
    }.build()
}
