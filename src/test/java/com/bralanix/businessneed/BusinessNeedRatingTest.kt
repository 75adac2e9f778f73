/*
 * Opens the rating screen for feed-115 as 1003, and its rating dialog is already showing when
 * setup ends. The dialog's single button plays two roles. After a star value is set, the button
 * submits it and the backend's rating record is checked. The button's label then changes, and the
 * second press closes the screen.
 */
package com.bralanix.businessneed

import android.content.Intent
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.app.feed.FeedTestKit
import com.bralanix.businessneed.rating.BusinessNeedRatingActivity
import com.bralanix.wewidgets.rating.RatingBarLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** /businessneed/rating: the owner of a closed need rates how the community helped. */
@RunWith(RobolectricTestRunner::class)
class BusinessNeedRatingTest {
    @Test
    fun rateMyClosedNeed() {
        BusinessNeedTestKit.signIn("1003")
        val intent = Intent(ApplicationProvider.getApplicationContext(), BusinessNeedRatingActivity::class.java).putExtra("bn_id", "feed-115")
        val activity = Robolectric.buildActivity(BusinessNeedRatingActivity::class.java, intent).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBarLayout>(R.id.layout_rating_bar).ratingBar.rating = 4f
        // Lets the rating change settle before the button is read.
        FeedTestKit.idle()
        val button = dialog.findViewById<Button>(R.id.btn_positive)
        assertEquals(activity.getString(R.string.business_need_rating_submit), button.text.toString())
        button.performClick()
        BusinessNeedTestKit.waitFor("the rating stored") { BusinessNeedTestKit.need("feed-115")!!.has("rating") }
        val rating = BusinessNeedTestKit.need("feed-115")!!.getAsJsonObject("rating")
        assertEquals(4.0, rating.get("rating").asDouble, 0.0)
        assertEquals("SUBMIT", rating.get("userAction").asString)

        // The same button now reads as done, and pressing it finishes the activity instead of
        // submitting again.
        assertEquals(activity.getString(R.string.business_need_rating_done), button.text.toString())
        button.performClick()
        BusinessNeedTestKit.waitFor("the screen closed") { activity.isFinishing }
    }
}
