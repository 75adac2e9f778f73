package com.bralanix.appkit.utils

import android.view.View

/**
 * Places a popup next to its anchor view: above it when the space below the anchor is too small
 * for the popup, below it otherwise.
 */
object CalculateUtil {

    /** True when the popup goes above the anchor. */
    @JvmStatic
    fun isShowUp(anchorView: View, contentView: View, marginTop: Int): Boolean {
        val anchorLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)
        val screenHeight = anchorView.resources.displayMetrics.heightPixels
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val spaceBelow = screenHeight - anchorLoc[1] - anchorView.height
        return spaceBelow < contentView.measuredHeight + marginTop
    }

    /**
     * x and y offsets of the popup for showAtLocation with TOP | CENTER_HORIZONTAL gravity: centred
     * on the anchor, marginTop away from it, above or below as [isShowUp] says.
     */
    @JvmStatic
    fun calculatePopWindowPos(anchorView: View, contentView: View, marginTop: Int): IntArray {
        val anchorLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)
        val screenWidth = anchorView.resources.displayMetrics.widthPixels
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = anchorLoc[0] + anchorView.width / 2 - screenWidth / 2
        val y = if (isShowUp(anchorView, contentView, marginTop)) {
            anchorLoc[1] - contentView.measuredHeight - marginTop
        } else {
            anchorLoc[1] + anchorView.height + marginTop
        }
        return intArrayOf(x, y)
    }
}
