/*
 * Describes one settings row: left and right text, a right icon and whether to show it, an
 * optional subtitle, and a click type that defaults to UNKNOWN.
 */
package com.bralanix.setting.model

import com.blankj.utilcode.util.Utils
import com.bralanix.setting.R

data class SettingsItemData(
    val leftText: String,
    val rightText: String,
    val rightIcon: Int,
    val isShowRightIcon: Boolean,
    val leftSubtitle: String? =null,
    val type: AccountManagerItemClickType = AccountManagerItemClickType.UNKNOWN
) {
    /**
     * Compares the right text with the default_right_text resource, read from the application that
     * Utils.getApp returns.
     */
    fun isRightTextDefault(): Boolean {
        return rightText == Utils.getApp().getString(R.string.default_right_text)
    }

    /**
     * Both a null and an empty subtitle count as absent.
     */
    fun hasLeftSubtitle(): Boolean {
        return leftSubtitle?.isNotEmpty() == true
    }
}
