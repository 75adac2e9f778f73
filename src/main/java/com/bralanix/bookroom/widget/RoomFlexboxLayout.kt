/*
 * A flexbox that stores a list of BookFilterItem entries and a room-filter listener, with no
 * view-building code.
 */
package com.bralanix.bookroom.widget

import androidx.appcompat.app.AppCompatActivity
import com.google.android.flexbox.FlexboxLayout
import com.bralanix.bookroom.model.BookFilterItem

class RoomFlexboxLayout protected constructor() : FlexboxLayout(null, null) {


    var lists: MutableList<BookFilterItem>? = null
    var listener: OnRoomFilterListener? = null

    lateinit var activity: AppCompatActivity

    interface OnRoomFilterListener

    /**
     * Returns the stored list itself, or a fresh empty list when none is set, so the result is
     * never null.
     */
    fun getItems(): MutableList<BookFilterItem> {
        return if (null == lists) mutableListOf()
        else lists as MutableList<BookFilterItem>
    }

    fun setOnRoomFilterListener(listener: OnRoomFilterListener) {
        this.listener = listener
    }
}
