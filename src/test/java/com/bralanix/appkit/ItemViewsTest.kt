/*
 * Several appkit widgets are placed in a FrameLayout set as FlowScreen's content, fed sample data,
 * and checked by the texts they render. The comment item uses its data binding. The business-need
 * item and the room-reservation dialog are searched with a recursive TextView walk. The share view
 * is checked by the toast its share button raises. Preference and DataManager are initialised
 * before the host activity is built.
 */
package com.bralanix.appkit

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.text.SpannableStringBuilder
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.appkit.model.User
import com.bralanix.appkit.widget.businessneed.BusinessNeedItemView
import com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel
import com.bralanix.appkit.widget.comment.CommentItem
import com.bralanix.appkit.widget.comment.CommentItemView
import com.bralanix.appkit.widget.roomreservation.RoomReservationDialog
import com.bralanix.appkit.widget.share.ShareView
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The comment item, business-need item, share view and room-reservation dialog show the data they are given. */
@RunWith(RobolectricTestRunner::class)
class ItemViewsTest {
    @Test
    fun itemsAndDialogShowTheirData() {
        val app: Application = ApplicationProvider.getApplicationContext()
        Preference.init(app)
        DataManager.init(app)
        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()
        // An empty attribute set lets the custom views be constructed as if inflated from XML.
        val attrs = Robolectric.buildAttributeSet().build()
        val host = FrameLayout(activity)
        // The host becomes the content view so the widgets added to it are attached to the
        // activity's window.
        activity.setContentView(host)

        val comment = CommentItemView(activity, attrs)
        host.addView(comment)
        // The item is built positionally; only the nickname, creation time and the like count of 3
        // are asserted below.
        comment.bindItem(CommentItem("1", "c-1", "", "Mia", SpannableStringBuilder("See you at ten"), "u-2", true, 3, false, "2 hours ago", false))
        // Bindings update lazily, so pending bindings are run before the text views are read.
        comment.binding!!.executePendingBindings()
        assertEquals("Mia", comment.binding!!.tvNickName.text.toString())
        assertEquals("2 hours ago", comment.binding!!.tvCreateTime.text.toString())
        assertEquals("3", comment.binding!!.tvLikeCount.text.toString())

        val author = User("Leo", "u-3", "uuid-3", null, "Designer", "im-3", false, false, false)
        val need = BusinessNeedItem("n-1", "bn-1", null, "Looking for a photographer",
            arrayListOf(MentionableContent("TEXT", "For our launch event", null, null, null)), emptyList(),
            4, 1, 2, System.currentTimeMillis(), "Tower A", "DEMAND", author, null, null)
        val needView = BusinessNeedItemView(activity, attrs)
        host.addView(needView)
        // The view takes its data through BusinessNeedItemViewModel, not the bare item.
        needView.updateData(BusinessNeedItemViewModel(activity, need, null))
        val needTexts = texts(needView)
        assertEquals(true, needTexts.contains("Leo"))
        assertEquals(true, needTexts.contains("Looking for a photographer"))
        // The location text has something in front of it, so only its end is matched.
        assertEquals(true, needTexts.any { it.endsWith("Tower A") })

        val share = ShareView(activity, attrs)
        host.addView(share)
        // A small 4×4 bitmap is enough for setShareData, which needs an image but whose pixels are
        // never checked.
        share.setShareData("mini-id", "pages/detail/index?feedId=n-1", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "Looking for a photographer", "For our launch event", null)
        share.findViewById<TextView>(R.id.tv_wechat).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric has no WeChat app installed, so tapping that share button yields the
        // not-installed toast.
        assertEquals(activity.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast())

        val company = CompanyAccountBean(uuid = "acc-1", fullName = "Acme Ltd", currency = "HKD", costAmount = "120.00", allowBooking = true)
        // The same company bean is passed as the only choice and as the selection, so the dialog
        // shows its name and cost.
        RoomReservationDialog().show(activity, "Room 3A, 10:00-11:00", arrayListOf(company), "Free cancellation until 9:00", true,
            activity.getString(R.string.i), "120.00", company, false, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The reservation dialog is the most recently added fragment, so last() picks it.
        val dialogTexts = texts(activity.supportFragmentManager.fragments.last().requireView())
        assertEquals(true, dialogTexts.contains("Room 3A, 10:00-11:00"))
        assertEquals(true, dialogTexts.contains("Acme Ltd"))
        // The currency "HKD" with cost "120.00" is rendered as "HK$120.00", so currency formatting
        // is checked too.
        assertEquals(true, dialogTexts.contains("HK$120.00"))
        assertEquals(true, dialogTexts.contains("Free cancellation until 9:00"))
    }

    /**
     * Collects the text of every TextView under the view in depth-first order, nested groups
     * included.
     */
    private fun texts(view: android.view.View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: android.view.View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}
