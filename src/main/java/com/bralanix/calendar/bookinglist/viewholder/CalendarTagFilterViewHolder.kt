/*
 * Binds one calendar filter tag, setting its title plus a text color and background from two
 * flags. A tag with hasEnable false ignores isSelect and always gets the unselected background
 * with light grey text. Otherwise isSelect chooses between white text on the selected background
 * and dark text on the unselected one.
 */
package com.bralanix.calendar.bookinglist.viewholder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bralanix.appkit.base.BaseViewHolder
import com.bralanix.calendar.R
import com.bralanix.calendar.databinding.ItemCalendarTagFilterBinding
import com.bralanix.calendar.model.CalendarDateFilterModel

class CalendarTagFilterViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.item_calendar_tag_filter, parent) {

    val binding: ItemCalendarTagFilterBinding = ItemCalendarTagFilterBinding.bind(itemView)

    fun bindTag(data: CalendarDateFilterModel) {
        binding.tvTag.apply {
            text = data.title
            // Every branch sets both text color and background, so a recycled holder never keeps
            // the look of the tag it showed before.
            if (data.hasEnable) {
                if (data.isSelect) {
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.drawable.bg_calendar_tag_select)
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.color_32343A))
                    setBackgroundResource(R.drawable.bg_calendar_tag_unselected)
                }
            } else {//enable为false，无论选择与否都显示同样表现
                setBackgroundResource(R.drawable.bg_calendar_tag_unselected)
                setTextColor(ContextCompat.getColor(context, R.color.color_C3C3C5))
            }
        }
    }

}
