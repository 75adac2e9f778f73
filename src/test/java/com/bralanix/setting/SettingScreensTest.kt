/*
 * Checks the settings menu and the user guide by their row texts, and checks that clicking four of
 * the menu rows starts the matching screen. The menu is read only after the Switch company row has
 * appeared, since the test waits for that row before comparing the full list. The guide test only
 * compares its page titles in order.
 */
package com.bralanix.setting

import android.view.View
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.waitFor
import com.bralanix.appkit.AppKitConst
import com.bralanix.setting.SettingTestKit.clickRow
import com.bralanix.setting.SettingTestKit.open
import com.bralanix.setting.SettingTestKit.rows
import com.bralanix.setting.SettingTestKit.signInLoaded
import com.bralanix.setting.account.AccountManagementActivity
import com.bralanix.setting.compaylist.CompanyListSettingActivity
import com.bralanix.setting.guide.UserGuideActivity
import com.bralanix.setting.languagesetting.LanguageSettingActivity
import com.bralanix.setting.setting.SettingActivity
import com.bralanix.widgets.upgrade.UpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings menu and the user guide: each row opens its page; . */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    @Test
    fun settingsOpenEachSubPage() {
        signInLoaded("1001")
        val settings = open(SettingActivity::class.java)
        waitFor("the switch-company row") { rows(settings, R.id.recycler_view, R.id.tv_left).contains("Switch company") }
        assertEquals(listOf("Account management", "Identity verification", "User guide", "Privacy", "Switch company", "Language"),
            rows(settings, R.id.recycler_view, R.id.tv_left))
        val app = LoginTestKit.start()
        for ((row, screen) in listOf("Account management" to AccountManagementActivity::class.java, "User guide" to UserGuideActivity::class.java,
                "Switch company" to CompanyListSettingActivity::class.java, "Language" to LanguageSettingActivity::class.java)) {
            clickRow(settings, R.id.recycler_view, R.id.tv_left, row)
            // The row text is the assertion message, so a failure names the row whose screen
            // differed.
            assertEquals(row, screen.name, nextStarted(app).component?.className)
        }

    }

    @Test
    fun theGuideListsItsPages() {
        signInLoaded("1001")
        val guide = open(UserGuideActivity::class.java)
        // The guide lists exactly these four pages, in this order.
        assertEquals(listOf("App guide", "Network guide", "Privacy guide", "Cookie policy"), rows(guide, R.id.recycler_view, R.id.tv_title))
    }
}
