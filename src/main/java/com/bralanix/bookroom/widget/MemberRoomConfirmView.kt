/*
 * Holds a cancel-policy label and a listener slot for a booking confirmation layout.
 */
package com.bralanix.bookroom.widget

import android.widget.LinearLayout
import com.bralanix.bookroom.databinding.WidgetMemberConfirmBinding

/**
 * 预定会议室确认view
 * */

class MemberRoomConfirmView protected constructor() : LinearLayout(null) {

    private lateinit var binding: WidgetMemberConfirmBinding

    var listener: MemberRoomConfirmListener? = null


    fun setCancelPolicy(text: String) {
        binding.tvCancelPolicy.text = text
    }

    fun setMemberRoomConfirmListener(listener: MemberRoomConfirmListener) {
        this.listener = listener
    }

    /**
     * A marker interface with no methods; the view only stores the instance that is set.
     */
    interface MemberRoomConfirmListener

}
