/*
 * Runs three scenarios across modules. In the first, an account signs in through the login form,
 * the me page is hosted and its building entry is tapped; the started building screen must receive
 * location id 2001. In the second, a post is sent from the editor while the community list is
 * hosted, and it must come to lead the list. In the third, a business need with a subject and
 * description but no type is published, which must show the no-type hint and leave no dialog
 * showing.
 */
package com.app.feed

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.edit.PostFeedActivity
import com.app.feed.list.FeedItemViewModel
import com.app.login.LoginTestKit
import com.app.login.login.main.LoginActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.building.detail.BuildingDetailActivity
import com.bralanix.businessneed.BusinessNeedTestKit
import com.bralanix.businessneed.post.PostBusinessNeedActivity
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The login's saved location read by Me › My building, a new post on the community list, a need without a type. */
@RunWith(RobolectricTestRunner::class)
class SavedLocationAndPostsTest {
    @Test
    fun myBuildingOpensTheBuildingOfTheLogin() {
        val app = LoginTestKit.start()
        val login = LoginTestKit.launch(LoginActivity::class.java).get()
        // The email icon switches the login screen to its email and password form before the
        // fields are typed.
        LoginTestKit.click(login, R.id.iv_email)
        LoginTestKit.type(login, R.id.et_email, "ada@example.com")
        LoginTestKit.type(login, R.id.et_password, "Passw0rd!")
        LoginTestKit.click(login, R.id.terms_check)
        LoginTestKit.click(login, R.id.btn_login)
        // Waits for the login to reach the app shell before the me page is hosted.
        LoginTestKit.waitForShell(app)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, Navigator.createFragment("/me/main")).commitNow()
        // Runs pending main-thread work so the fragment's views exist before tv_building is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<View>(R.id.tv_building).performClick()
        val opened = LoginTestKit.nextStarted(app)
        assertEquals(BuildingDetailActivity::class.java.name, opened.component?.className)
        // The building screen learns which building to show from the locationId extra.
        assertEquals("2001", opened.getStringExtra("locationId"))
    }

    @Test
    fun aNewPostComesFirstOnTheCommunityList() {
        FeedTestKit.signIn("1001")
        val fragment = ARouter.getInstance().build("/feed/list").navigation() as Fragment
        fragment.arguments = Bundle().apply { putString("type", "COMMUNITY") }
        // The backend is held while host() runs its idle step and released once the activity is
        // returned.
        FeedTestKit.backend.hold()
        val activity = FeedTestKit.host(fragment)
        FeedTestKit.backend.release()
        val list = activity.findViewById<PageRecyclerView>(R.id.recycler_view)
        val items = { ((list.adapter as? LRecyclerViewAdapter)?.innerAdapter as? AbstractAdapter<FeedItemViewModel>)?.getItems().orEmpty() }
        FeedTestKit.waitFor("the building's posts") { items().any { it.feedId == "feed-101" } }

        val post = Robolectric.buildActivity(PostFeedActivity::class.java).setup().get()
        post.findViewById<MentionEditText>(R.id.et_msg).setText("Fresh bagels at the reception desk")
        FeedTestKit.click(post, "Post")
        FeedTestKit.waitFor("the screen closed") { post.isFinishing }
        // The new post's id is read from the last entry the backend stored, since the test never
        // chooses it.
        val sent = FeedTestKit.backend.data.getAsJsonArray("feeds").last().asJsonObject.get("feedId").asString
        FeedTestKit.waitFor("the new post on top") { items().firstOrNull()?.feedId == sent }
        // The older post must still appear exactly once, so the list was brought up to date and
        // did not gain a duplicate.
        assertEquals(1, items().count { it.feedId == "feed-101" })
    }

    @Test
    fun aNeedWithoutATypeIsRefusedAndLeavesNoDialog() {
        BusinessNeedTestKit.signIn("1001")
        val activity = LoginTestKit.launch(PostBusinessNeedActivity::class.java).get()
        activity.findViewById<TextView>(R.id.et_bn_subject).text = "Office plants supplier"
        activity.findViewById<TextView>(R.id.et_bn_description).text = "Plants for two floors"
        // The publish button is found by the text of its string resource, so the match follows the
        // app's label.
        FeedTestKit.click(activity, activity.getString(com.bralanix.businessneed.R.string.business_need_publish))
        assertTrue(activity.findViewById<TextView>(R.id.tv_no_type).isShown)
        // A null latest dialog counts as not showing, so both no dialog at all and a dismissed one
        // pass.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }
}
