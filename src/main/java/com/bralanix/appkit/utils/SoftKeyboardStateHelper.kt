/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame on
 * every global layout. The constructor registers the helper with the view tree observer. Listeners
 * added through addListener receive shown or hidden events each time the state flips.
 */
package com.bralanix.appkit.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.bralanix.appkit.R
import java.util.LinkedList

/**
 * 监听软键盘的显示与隐藏。
 */
class SoftKeyboardStateHelper(
    private val activityRootView: View,
    private var keyboardVisible: Boolean = false
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val listeners: LinkedList<SoftKeyboardStateHelper.SoftKeyboardStateListener> =
        LinkedList()

    init {
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val r = Rect()
        activityRootView.getWindowVisibleDisplayFrame(r)
        val navigationBarHeight = ScreenUtil.getNavigationBarHeight()
        // Example: root 2340, visible frame 1400 and navigation bar 126 give 814, which is above
        // 100 and reports shown; a difference of exactly 100 changes neither state.
        val heightDiff = activityRootView.rootView.height - (r.bottom - r.top) - navigationBarHeight
        if (!keyboardVisible && heightDiff > 100) {
            keyboardVisible = true
            val height =
                if (navigationBarHeight > 0)
                    // When a navigation bar is present, the keyboard_height_offset dimension is
                    // subtracted from the reported height.
                    heightDiff - activityRootView.resources.getDimensionPixelSize(R.dimen.keyboard_height_offset)
                else heightDiff
            dispatchKeyboardShown(height)
        } else if (keyboardVisible && heightDiff < 100) {
            keyboardVisible = false
            dispatchKeyboardHidden()
        }
    }

    private fun dispatchKeyboardShown(keyboardHeight: Int) {
        this.keyboardHeight = keyboardHeight
        for (listener in listeners) listener.onKeyboardShown(keyboardHeight)
    }

    private var keyboardHeight = 0

    private fun dispatchKeyboardHidden() {
        for (listener in listeners) listener.onKeyboardHidden()
    }

    fun addListener(listener: SoftKeyboardStateListener) {
        listeners.add(listener)
    }

    interface SoftKeyboardStateListener {
        fun onKeyboardShown(keyboardHeight: Int)

        fun onKeyboardHidden()
    }
}
