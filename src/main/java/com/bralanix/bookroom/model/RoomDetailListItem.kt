/*
 * Base for titled list entries: subclasses report an item type, and any can hide the keyboard.
 */
package com.bralanix.bookroom.model

import android.view.View

import com.bralanix.appkit.utils.AppUtil

abstract class RoomDetailListItem(val title: String) {
    abstract fun getItemType() : Int
    fun hideKeyboard(view: View) {
        AppUtil.hideKeyboardFromView(view)
    }
}
