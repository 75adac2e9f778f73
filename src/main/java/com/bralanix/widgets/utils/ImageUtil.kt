package com.bralanix.widgets.utils

import android.view.View

object ImageUtil {
    /**
     * Sets the view's layout width and height; 0 keeps that dimension as it is (see View.setViewSize).
     */
    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        view.setViewSize(width, height)
    }
}
