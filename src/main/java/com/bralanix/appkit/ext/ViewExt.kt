/*
 * Extension helpers for Android views: throttled clicks, id lookups with casts, HTML and clickable
 * agreement text, a shake animation, a one-shot layout callback and a visibility toggle.
 * clickWithTrigger keeps its last click time and its interval in view tags that shouldTrigger
 * reads, while setThrottledClickListener hands debouncing to ClickUtils.
 */
package com.bralanix.appkit.ext

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.IdRes
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.R
import com.bralanix.appkit.router.Navigator

// 上次触发点击的时间，存放在 View 的 tag 中
private var <T : View> T.lastTriggerTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0L
    set(value) {
        // Written on every click that shouldTrigger sees; it reads 0 until then, so the first
        // click passes.
        setTag(1123460103, value)
    }

// 两次点击之间的最小间隔，存放在 View 的 tag 中
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) == null) -1L else getTag(1123461123) as Long
    set(value) {
        // Reads -1 until clickWithTrigger stores a delay, which lets every click through.
        setTag(1123461123, value)
    }

/**
 * Records the current time even for a rejected click, so a burst stays suppressed: with delay 300,
 * clicks at 1000, 1200 and 1450 give true, false and false.
 */
private fun <T : View> shouldTrigger(thisView: T): Boolean {
    val currentClickTime = System.currentTimeMillis()
    return (currentClickTime - thisView.lastTriggerTime >= thisView.triggerDelay).also {
        thisView.lastTriggerTime = currentClickTime
    }
}

/**
 * Calling this again on the same view replaces both the stored delay and the listener.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 300, block: (T) -> Unit) {
    triggerDelay = delay
    setOnClickListener { if (shouldTrigger(this)) block(it as T) }
}

fun <T : View> T.setTextById(@IdRes resId: Int, text: String): TextView {
    return (findViewById<TextView>(resId)).also {
        it.text = text
    }
}

fun TextView.setHtml(html: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        text = Html.fromHtml(html)
    }
}

/**
 * SpanUtils applies each setClickSpan to the piece appended just before it, so the second and
 * fourth strings become the privacy guide and app guide links.
 */
fun TextView.setAgreementText(isThemeColor: Boolean = false) {
    SpanUtils.with(this)
        .append(context.getString(R.string.j0))
        .append(context.getString(R.string.i0))
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Bundle().apply {
                    putString("url", AppKitConst.privacyGuideUrl)
                    putBoolean("bundle_flag", true)
                    Navigator.open(context, "/web/view", this)
                }
            }

            // Overriding updateDrawState without calling super drops the default underline and
            // link colour, so only the chosen colour is drawn.
            override fun updateDrawState(ds: TextPaint) {
                if (isThemeColor) ds.color = context.getThemeColor(R.color.h)
                else ds.color = context.getThemeColor(R.color.i)
            }
        })
        .append(context.getString(R.string.l0))
        .append(context.getString(R.string.n0))
        .setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Bundle().apply {
                    putString("url", AppKitConst.appGuideUrl)
                    putBoolean("bundle_flag", true)
                    Navigator.open(context, "/web/view", this)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                if (isThemeColor) ds.color = context.getThemeColor(R.color.h)
                else ds.color = context.getThemeColor(R.color.i)
            }
        })
        .create()
}

/**
 * The offsets alternate sides and shrink from 25 to 6 px, ending at 0 so the view comes to rest;
 * ten values split the default 400 ms into steps of about 44 ms.
 */
fun View.shake(duration: Long = 400) {
    ObjectAnimator.ofFloat(this, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
        .setDuration(duration).start()
}

fun <T : View> T.setClickListenerById(@IdRes resId: Int, listener: View.OnClickListener) {
    findViewById<View>(resId).setThrottledClickListener(listener = listener)
}

fun View.setThrottledClickListener(delay: Long = 500, listener: View.OnClickListener) {
    ClickUtils.applySingleDebouncing(this, delay, listener)
}

fun <T : View> T.findTextView(@IdRes resId: Int) = (findViewById(resId) as TextView)

fun <T : View> T.findView(@IdRes resId: Int) = findViewById(resId) as View

/**
 * The listener removes itself first, so ready runs once, on the next layout pass.
 */
fun View.whenLaidOut(ready: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            ready()
        }
    })
}

/**
 * GONE also frees the view's layout space.
 */
fun View.setVisible(isVisible: Boolean) {
    this.visibility = if (isVisible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun TextView.setTextView(content: CharSequence?) {
    text = content
}
