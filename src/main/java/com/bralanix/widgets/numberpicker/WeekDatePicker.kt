/*
 * A week strip that lists WeekDateItem cells in a scrollable row, with one cell selected at a
 * time, plus a calendar icon. Callers fill it with addDateItems, move the selection with
 * selectItem, selectItemAt or selectDate, and rebind the same cells with updateDates. selectedItem
 * is the only record of the current selection, and every selection path clears the old cell before
 * marking the new one.
 */
package com.bralanix.widgets.numberpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bralanix.widgets.databinding.WeekDatepickerBinding

class WeekDatePicker(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var selectedItem: WeekDateItem? = null

    private lateinit var binding: WeekDatepickerBinding

    /**
     * Every cell gets the same initStartDate as its reference day for "today" and "tomorrow"; the
     * first cell is then selected, so selectedDays must not be empty.
     */
    fun addDateItems(selectedDays:ArrayList<String>, initStartDate:Long, listener:OnClickListener){
        for (day in selectedDays) {
            val schedule = WeekDateItem(context, day, initStartDate)
            schedule.setOnClickListener(listener)
            addItem(schedule)
        }
        selectItemAt(0)
    }

    /**
     * The date string of the first cell, or null when there is no first cell or it is not a
     * WeekDateItem.
     */
    val startDate:String?
        get() {
            val childView = binding.weekDatepickerContent.getChildAt(0)
            if(childView is WeekDateItem){
                return childView.dateStr
            }
        return null

    }

    private fun initView(context: Context) {
        binding = WeekDatepickerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun selectItemAt(index: Int){
        val item = binding.weekDatepickerContent.getChildAt(index) as WeekDateItem
        selectItem(item)
    }

    /**
     * Passing null only clears the current selection.
     */
    fun selectItem(item: WeekDateItem?){
        selectedItem?.isSelected = false
        selectedItem = item
        selectedItem?.isSelected = true
    }

    /**
     * Selects the first cell whose dateStr equals targetDate; with no match the selection stays as
     * it was.
     */
    fun selectDate(targetDate: String){
        for(index in 0 until binding.weekDatepickerContent.childCount){
            val item = binding.weekDatepickerContent.getChildAt(index) as WeekDateItem
            if(item.dateStr == targetDate){
                selectItem(item)
                break
            }
        }
    }

    /**
     * Only rebinds the cells that already exist, so dates needs at least childCount entries; any
     * extras are ignored.
     */
    fun updateDates(dates:ArrayList<String>, millis: Long){
        for(index in 0 until binding.weekDatepickerContent.childCount){
            val childView = binding.weekDatepickerContent.getChildAt(index) as WeekDateItem
            childView.bindDate(dates[index], millis)
        }
        // After rebinding, the selection always moves back to the first cell.
        selectedItem?.isSelected = false
        val firstChildView = binding.weekDatepickerContent.getChildAt(0)
        selectedItem = firstChildView as WeekDateItem
        selectedItem?.isSelected = true
    }

    init {
        initView(context)
    }

    private fun resetScroll(picker: WeekDatePicker){
        picker.binding.weekDatepickerScroller.scrollTo(0, 0)
    }

    /**
     * Posting defers the scroll to the view's message queue, so it runs after the work in
     * progress, such as adding cells, has finished.
     */
    fun scheduleScrollReset(){
        post(Runnable {
            resetScroll(this)
        })
    }

    fun addItem(view: WeekDateItem){
        binding.weekDatepickerContent.addView(view)
    }

    fun setOnCalendarClickListener(listener: OnClickListener){
        binding.weekDatepickerCalendarIcon.setOnClickListener(listener)
    }
}
