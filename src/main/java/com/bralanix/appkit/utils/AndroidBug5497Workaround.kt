/*
 * Resizes an activity's content view to the window area left visible when the soft keyboard opens,
 * restoring its earlier height when it closes. attach registers a global layout listener on the
 * first child of android.R.id.content, and each layout pass compares the visible display frame
 * with the root view height.
 */
package com.bralanix.appkit.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

class AndroidBug5497Workaround private constructor(activity: Activity) {

    private var context: Context = activity
    private val contentView: View
    private val contentLayoutParams: FrameLayout.LayoutParams

    private var visibleHeight = 0
    private var originalHeight = 0
    private var keyboardShown = false

    init {
        val content = activity.findViewById<View?>(android.R.id.content) as FrameLayout
        contentView = content.getChildAt(0)
        contentView.viewTreeObserver.addOnGlobalLayoutListener { adjustContentHeight() }
        contentLayoutParams = contentView.layoutParams as FrameLayout.LayoutParams
    }

    private val visibleDisplayHeight: Int
        get() {
            val r = Rect()
            contentView.getWindowVisibleDisplayFrame(r)
            return (r.bottom - r.top)
        }

    private fun adjustContentHeight() {
        val newVisibleHeight = visibleDisplayHeight
        if (newVisibleHeight != visibleHeight) {
            val fullHeight: Int = contentView.rootView.height
            val heightDiff: Int = fullHeight - newVisibleHeight
            // A gap over a quarter of the root height counts as the keyboard; e.g. root 2000,
            // visible 1100, status bar 60: gap 900 > 500, so height = 2000 + 60 - 900 = 1160.
            if (heightDiff > fullHeight / 4) {
                // keyboardShown is never reset, so originalHeight is captured only at the first
                // keyboard appearance.
                if (!keyboardShown) {
                    originalHeight = contentLayoutParams.height
                    keyboardShown = true
                }
                contentLayoutParams.height = fullHeight + statusBarHeight - heightDiff
            } else {
                // MATCH_PARENT (-1) is non-zero, so it is restored too.
                if (originalHeight != 0) {
                    contentLayoutParams.height = originalHeight
                }
            }
            contentView.requestLayout()
            visibleHeight = newVisibleHeight
        }
    }

    private val statusBarHeight: Int
        get() {
            val resourceId: Int = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
            // A missing dimension yields -1, making the height one pixel smaller.
            return if (resourceId > 0) context.getResources().getDimensionPixelSize(resourceId) else -1
        }

    companion object {
        fun attach(activity: Activity): AndroidBug5497Workaround {
            return AndroidBug5497Workaround(activity)
        }
    }

}
