/*
 * Opens a post's detail screen, taps the second picture in its grid and follows it into the photo
 * pager. The pager must hold all three pictures, start at the tapped index, show one dot per
 * picture, move to the last page and finish on back. The intent the detail screen started is built
 * into a new Robolectric activity, because Robolectric records started activities without
 * launching them.
 */
package com.app.feed

import android.content.Intent
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.app.feed.detail.FeedDetailActivity
import com.app.feed.picture.PhotoViewPagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** /feed/photo: a post's pictures, shown in its detail's grid and opened at the one tapped, paged through, closed with back. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewerTest {
    @Test
    fun pagesThroughAPostsPictures() {
        FeedTestKit.signIn("1001")
        val detailIntent = Intent(ApplicationProvider.getApplicationContext(), FeedDetailActivity::class.java).putExtra("feed_id", "feed-104")
        val detail = Robolectric.buildActivity(FeedDetailActivity::class.java, detailIntent).setup().get()
        val grid = { detail.findViewById<RecyclerView>(R.id.m_recycler_view) }
        // The grid only creates rows once laid out, so each poll lays the window out again before
        // counting its children.
        FeedTestKit.waitFor("the post's three pictures") { FeedTestKit.layout(detail.window.decorView); grid()?.childCount == 3 }
        grid().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(PhotoViewPagerActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(PhotoViewPagerActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        FeedTestKit.idle()

        assertEquals(3, pager.adapter!!.count)
        // Index 1 matches the position of the row clicked above, carried to the pager in the
        // intent.
        assertEquals(1, pager.currentItem)
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.ll_point).childCount)
        pager.setCurrentItem(2, false)
        FeedTestKit.idle()
        assertEquals(2, pager.currentItem)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
