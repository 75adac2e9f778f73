/*
 * One day cell in the week strip, labelled with a weekday (or "today" / "tomorrow") and the day of
 * month. The constructor inflates the layout and binds the date at once. The picker calls bindDate
 * again later to reuse the cell, and setSelected switches the text colours, weight and the select
 * indicator together.
 */
package com.bralanix.widgets.numberpicker

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bralanix.widgets.R
import com.bralanix.widgets.databinding.WeekDateItemBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WeekDateItem(context: Context, startDate:String?, millis:Long) : LinearLayout(context) {

    /**
     * Holds the raw startDate passed to bindDate, which may be null or empty; the picker matches
     * on this value.
     */
    var dateStr: String?=null

    private lateinit var binding:WeekDateItemBinding

    private fun initLayout(context: Context){
        binding = WeekDateItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.week_date_item, this))
    }

    /**
     * Dates are compared as "yyyy-MM-dd" strings, so startDate must use that exact pattern to
     * match today or tomorrow and to parse.
     */
    fun bindDate(startDate:String?, millis:Long){
        this.dateStr = startDate
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        // A null or empty startDate means the day of millis itself is used.
        val start = if(TextUtils.isEmpty(startDate)){
            sdf.format(calendar.timeInMillis)
        }else{
            startDate
        }
        // Formatted before the calendar is moved forward one day below; the order is what
        // separates today from tomorrow.
        val currentDate = sdf.format(calendar.timeInMillis)

        calendar.add(Calendar.DAY_OF_MONTH,1)
        val tomorrow = sdf.format(calendar.timeInMillis)

        // Example: if millis falls on the 7th and start is the 8th of the same month, the first
        // test fails and the second gives "tomorrow".
        if(currentDate == start){
            binding.reserveListItemWeekday.text = context.getString(R.string.today)
        }else if(tomorrow == start){
            binding.reserveListItemWeekday.text = context.getString(R.string.tomorrow)
        }else{
            // Parsing loads the date into the formatter's own calendar, which the next line reads.
            sdf.parse(start)
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the index runs from 0 for
            // Sunday to 6 for Saturday; a Wednesday (4) takes weekdays[3].
            var weekday = sdf.calendar.get(Calendar.DAY_OF_WEEK) - 1
            binding.reserveListItemWeekday.text = context.resources.getStringArray(R.array.weekdays)[weekday]
        }
        // Parsed again so the day of month is read in every branch, not only the weekday branch.
        sdf.parse(start)
        var day = sdf.calendar.get(Calendar.DAY_OF_MONTH)
        // Shown without a leading zero, so "…-07" displays as "7".
        val dateStr = day.toString()
        binding.reserveListItemDate.text = dateStr
    }

    /**
     * Both states set the same five properties, so any earlier state is fully replaced.
     */
    override fun setSelected(selected: Boolean) {
        val res = getContext().resources
        if(selected){
            binding.reserveListItemDate.setTextColor(res.getColor(R.color.date_selected))
            binding.reserveListItemDate.setTypeface(null, Typeface.BOLD)
            binding.reserveListItemWeekday.setTextColor(context.resources.getColor(R.color.date_selected))
            binding.reserveListItemWeekday.setTypeface(null, Typeface.BOLD)
            binding.reserveListSelectIndicator.visibility = VISIBLE
        }else{
            binding.reserveListItemDate.setTextColor(res.getColor(R.color.date_unselected))
            binding.reserveListItemDate.setTypeface(null, Typeface.NORMAL)
            binding.reserveListItemWeekday.setTextColor(context.resources.getColor(R.color.date_unselected))
            binding.reserveListItemWeekday.setTypeface(null, Typeface.NORMAL)
            binding.reserveListSelectIndicator.visibility = GONE
        }
    }

    /**
     * Runs after initLayout has set binding, which bindDate needs.
     */
    init {
        initLayout(context)
        bindDate(startDate, millis)
    }
}
