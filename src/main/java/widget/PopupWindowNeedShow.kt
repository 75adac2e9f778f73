package widget

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.feed.R
import com.bralanix.serviceapi.bean.FeedBean

/**
 * The status menu of a post that asks for help (a business need): its owner marks it solved, helped or
 * canceled. The popup opens below the anchor, yOff pixels down.
 */
object PopupWindowNeedShow {
    interface OnPopupWindowNeedListener {
        fun onStatusSelected(popupWindow: PopupWindow?, status: String)
    }

    private val statuses = listOf(
        "SOLVED" to R.string.feed_status_solved,
        "HELPED" to R.string.feed_status_helped,
        "CANCELED" to R.string.feed_status_canceled
    )

    fun showPopup(anchor: View, activity: Activity?, feed: FeedBean?, feedStatus: String?, yOff: Int, listener: OnPopupWindowNeedListener) {
        val context = activity ?: anchor.context
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.feed_popup_background))
        }
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for ((status, text) in statuses) {
            // the current status is not offered again
            if (status == feedStatus) continue
            content.addView(TextView(context).apply {
                setText(text)
                setTextColor(ContextCompat.getColor(context, R.color.feed_text_content))
                setPadding(yOff, yOff / 2, yOff, yOff / 2)
                setOnClickListener { listener.onStatusSelected(popup, status) }
            })
        }
        popup.showAsDropDown(anchor, 0, yOff, Gravity.START)
    }
}
