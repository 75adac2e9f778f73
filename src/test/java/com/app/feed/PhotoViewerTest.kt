package com.app.feed

import android.content.Intent
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.app.feed.picture.PhotoViewPagerActivity
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** /feed/photo: a post's pictures, opened at the one tapped, paged through, closed with back. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewerTest {
    @Test
    fun pagesThroughAPostsPictures() {
        FeedTestKit.signIn("1001")
        val pictures = FeedTestKit.feed("feed-104")!!.getAsJsonArray("pictures").map { p ->
            GridPictureItem().apply { path = p.asJsonObject.get("path").asString; width = 800; height = 600 }
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), PhotoViewPagerActivity::class.java)
            .putExtra("pictures", ArrayList(pictures)).putExtra("position", 1)
        val activity = Robolectric.buildActivity(PhotoViewPagerActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        FeedTestKit.idle()

        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.ll_point).childCount)
        pager.setCurrentItem(2, false)
        FeedTestKit.idle()
        assertEquals(2, pager.currentItem)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
