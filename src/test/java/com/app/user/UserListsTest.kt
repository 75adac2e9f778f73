/*
 * Opens the member, follower and followed lists as account 1001 and checks the names each shows
 * after a pull refresh. It then builds a company of 12 members to see a second page follow the
 * first. The paging test also waits a fixed time, so that both page-1 answers have landed before
 * it asks for more.
 */
package com.app.user

import androidx.recyclerview.widget.RecyclerView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.user.UserTestKit.open
import com.app.user.UserTestKit.pull
import com.app.user.UserTestKit.rows
import com.app.user.UserTestKit.signInAs
import com.app.user.UserTestKit.text
import com.app.user.ui.UserFollowedListActivity
import com.app.user.ui.UserListActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Member and follower lists (/user/lists) and the members I follow (/user/followlists), ten to a page. */
@RunWith(RobolectricTestRunner::class)
class UserListsTest {
    /**
     * Reads the nickname of each laid-out row, skipping rows without that view, such as a header
     * or footer.
     */
    private fun names(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<android.widget.TextView>(R.id.tv_nick_name)?.text?.toString() }

    @Test
    fun membersFollowersAndFollowedLoadAndPage() {
        signInAs("1001")
        // Company 501 has three seeded members.
        val members = open(UserListActivity::class.java, "userKey" to "members", "userId" to "501")
        val memberList = pull(members.findViewById(R.id.recycler_view))
        waitFor("Acme's members") { names(memberList).size == 3 }
        assertEquals(listOf("Ada Chen", "Dan Park", "Finn Ho"), names(memberList))
        assertEquals("3 members", text(members, R.id.tv_title))

        val followers = open(UserListActivity::class.java, "userKey" to "follower", "userId" to "1001", "followType" to "M2M")
        val followerList = pull(followers.findViewById(R.id.recycler_view))
        waitFor("Ada's followers") { names(followerList) == listOf("Dan Park") }

        val followed = open(UserFollowedListActivity::class.java)
        val followedList = pull(followed.findViewById(R.id.recycler_view))
        waitFor("whom Ada follows") { names(followedList).contains("Eve Zhang") }
    }

    @Test
    fun aSecondPageFollowsTheFirst() {
        signInAs("1001")
        val accounts = LoginTestKit.backend.data.getAsJsonArray("accounts")
        // Adds 12 accounts in company 599. A ten-row first page then leaves 2 for the second, 10 +
        // 2 = 12.
        for (i in 1..12) accounts.add(JsonObject().apply {
            addProperty("id", "9$i"); addProperty("nickName", "Member $i")
            add("companyRole", JsonObject().apply { add("company", JsonObject().apply { addProperty("id", "599") }) })
        })
        val members = open(UserListActivity::class.java, "userKey" to "members", "userId" to "599")
        val list = pull(members.findViewById(R.id.recycler_view))
        waitFor("the first page") { names(list).size == 10 }
        // the screen's own first load and the pull each answer page 1; the later one must land before the scroll
        repeat(25) { Thread.sleep(20); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() }
        // Lays the rows out, so the list has children when the idle scroll is reported.
        rows(list)
        // Reporting the scroll as stopped is what makes the list ask for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        waitFor("the second page") { (list.adapter as com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).innerAdapter.itemCount == 12 }
    }
}
