/*
 * Shows a text popup with an arrow to the left of an anchor view and keeps the last popup and text
 * in shared object state. show works in two passes. It first shows the popup invisibly at the
 * window origin so it can be laid out. A posted PopWindowRunnable then reads the measured size,
 * dismisses the popup and shows it again beside the anchor. Calling show while the popup is
 * visible dismisses it, so the method acts as a toggle. setContentText must be called before show,
 * because the text is read only while the view is being inflated.
 */
package com.bralanix.accountBase.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.bralanix.accountBase.widget.ArrowLayout
import com.bralanix.account_preview.R

object ArrowPopWindowHelper {
    private var contentText: String? = null
    /**
     * Holds the most recent popup so that the next call to show can find it and dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    private const val ARROW_WIDTH : Int  = 5

    /**
     * Shows the popup next to [anchor], or dismisses it and returns null if it is already showing.
     */
    @JvmStatic
    fun show(context: Context, anchor: View): PopupWindow? {
        // When the popup is already showing, this call only dismisses it and returns null instead
        // of opening a new one.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            return null
        }
        val contentView = View.inflate(context, R.layout.popup_arrow_window, null)

        val tv = contentView!!.findViewById<View>(R.id.tv_popup_content) as TextView
        val layout = contentView!!.findViewById<View>(R.id.arrow_layout) as ArrowLayout

        tv!!.text = contentText

        val popupWindow = PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0x3A3A3A))

        // Shown invisibly first so the content can be measured before positioning
        contentView!!.visibility =  View.INVISIBLE
        popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, 0, 0)
        // The runnable is posted to the content view, so it runs after the first layout pass, when
        // width and height are known.
        contentView!!.post(PopWindowRunnable(context, contentView, anchor, popupWindow, layout))
        this.popupWindow = popupWindow

        return popupWindow
    }

    @JvmStatic
    fun setContentText(contentText: String) {
        this.contentText = contentText
    }

    private class PopWindowRunnable(context: Context, private val contentView: View, private val anchor: View, private val popupWindow: PopupWindow, private val arrowLayout: ArrowLayout) : Runnable {
        private val screenWidth: Int

        init {
            this.screenWidth = context.resources.displayMetrics.widthPixels
        }

        override fun run() {
            val contentViewHeight = contentView!!.height
            val contentViewWidth = contentView!!.width

            val locations = intArrayOf(0, 0)
            anchor.getLocationInWindow(locations)

            var x = locations[0]
            val arrowPadding = SizeUtils.dp2px(ARROW_WIDTH.toFloat())
            // Places the popup's right edge one arrow width left of the anchor. For example, with
            // an anchor at x 500, content 300 px wide and 15 px of padding, x is 185.
            x = x - contentViewWidth - arrowPadding
            val y = locations[1]

            // Centres the arrow vertically in the content. For example, a height of 101 gives 40,
            // and the popup is raised by that amount so the arrow lines up with the anchor's top.
            val arrowPosition = (contentViewHeight - 21) / 2

            // showAtLocation does nothing on a popup that is already showing, so the popup is
            // dismissed before it is shown again at its new position.
            popupWindow.dismiss()

            contentView!!.visibility = View.VISIBLE
            arrowLayout.setArrowPosition(arrowPosition)
            popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y - arrowPosition)
        }
    }
}
