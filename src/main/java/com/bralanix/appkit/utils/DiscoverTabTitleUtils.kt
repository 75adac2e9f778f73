/*
 * Builds the ordered list of tab titles, whose order and contents depend on whether the active
 * user has full access, and finds where the H0 title sits in that list.
 */
package com.bralanix.appkit.utils

import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.R

object DiscoverTabTitleUtils {

  fun buildTabTitles(
    showBulletinBoard: Boolean = true,
    showCommunity: Boolean = true,
  ): List<String> {
    return if (ActiveUserManager.hasFullAccess()) {
      mutableListOf<String>().apply {
        if (showBulletinBoard) {
          add(Utils.getApp().getString(R.string.G))
        }
        if (showCommunity) {
          add(Utils.getApp().getString(R.string.H))
        }
        add(Utils.getApp().getString(R.string.I))
        add(Utils.getApp().getString(R.string.H0))
      }
    } else {
      listOf(
        Utils.getApp().getString(R.string.H0),
        Utils.getApp().getString(R.string.G),
        Utils.getApp().getString(R.string.H),
        Utils.getApp().getString(R.string.I),
      )
    }
  }

  fun getVrPreviewTabIndex(): Int {
    val tabTitle = Utils.getApp().getString(R.string.H0)
    // Uses the default flags (both true), so the result is 3 with full access and 0 otherwise.
    return buildTabTitles().indexOf(tabTitle)
  }
}
