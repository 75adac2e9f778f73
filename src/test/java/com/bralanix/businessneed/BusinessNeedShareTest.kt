/*
 * Opens a need's detail as 1001 and waits for the need to load. It then presses the toolbar's
 * right action and gathers every text in the dialog that appears. The sheet must carry both the
 * share title and the WeChat label, and the full list of texts is the failure message.
 */
package com.bralanix.businessneed

import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import androidx.test.core.app.ApplicationProvider
import com.app.feed.FeedTestKit
import com.bralanix.businessneed.detail.BusinessNeedDetailActivity
import com.bralanix.businessneed.detail.BusinessNeedDetailViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A need's Share (the detail's toolbar) opens a sheet with its title and a labelled WeChat button. */
@RunWith(RobolectricTestRunner::class)
class BusinessNeedShareTest {
    @Test
    fun theShareSheetShowsItsTitleAndWeChat() {
        BusinessNeedTestKit.signIn("1001")
        val intent = Intent(ApplicationProvider.getApplicationContext(), BusinessNeedDetailActivity::class.java).putExtra("bn_id", "feed-114")
        val detail = Robolectric.buildActivity(BusinessNeedDetailActivity::class.java, intent).setup().get()
        // The share action is pressed only after the need is in the model.
        BusinessNeedTestKit.waitFor("the need") { ViewModelProviders.of(detail).get(BusinessNeedDetailViewModel::class.java).businessNeedItemLiveData.value != null }
        detail.findViewById<android.view.View>(R.id.tv_tool_bar_right).performClick()
        val shown = FeedTestKit.texts(com.bralanix.bookhotdesk.DeskTestKit.waitForDialog(detail))
        assertTrue(shown.toString(), shown.containsAll(listOf("Share this business need", "WeChat")))
    }
}
