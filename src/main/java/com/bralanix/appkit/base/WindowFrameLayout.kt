/*
 * FrameLayout that hands window insets to every child, even after one consumes them, and requests
 * insets again whenever the single-argument addView adds a view.
 */
package com.bralanix.appkit.base

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

class WindowFrameLayout constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    override fun addView(child: View?) {
        super.addView(child)
        this.requestApplyInsets()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        var windowInsets = super.dispatchApplyWindowInsets(insets)
        // Each child receives the original insets. The returned value is the last child's result,
        // or the super result when there are no children or the insets were already consumed.
        if (!insets!!.isConsumed) {
            val count = childCount
            (0 until count).forEach {
                windowInsets = getChildAt(it).dispatchApplyWindowInsets(insets)
            }
        }
        return windowInsets
    }

}
