package com.bralanix.appkit.widget.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A wrap-content popup built from a view, dismissed by a touch outside it.
 */
class CustomPopWindow private constructor(private val popupWindow: PopupWindow) {

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): CustomPopWindow {
        popupWindow.showAtLocation(parent, gravity, x, y)
        return this
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    class PopupWindowBuilder(private val context: Context) {
        private var view: View? = null
        private var animationStyle = -1

        fun setView(view: View): PopupWindowBuilder = apply { this.view = view }

        fun setAnimationStyle(style: Int): PopupWindowBuilder = apply { this.animationStyle = style }

        fun create(): CustomPopWindow {
            val popup = PopupWindow(view ?: View(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popup.isOutsideTouchable = true
            popup.setBackgroundDrawable(ColorDrawable(0))
            if (animationStyle != -1) {
                popup.animationStyle = animationStyle
            }
            return CustomPopWindow(popup)
        }
    }
}
