/*
 * A number picker that shows a list of labels and reports the chosen label and index to one
 * listener. A selection made in code reports isManualClick false. A scroll that comes to rest
 * reports true after a 250 ms delay through a WeakHandler.
 */
package com.bralanix.bookroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker.OnScrollListener
import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.widgets.numberpicker.NumberPicker

/**
 *会议室过滤器subview
 * */
class BookFilterPicker : NumberPicker {
    private var handler: WeakHandler = WeakHandler()
    private var filterListener: BookFilterPickerListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet
    ) {}

    fun selectDisplayValue(displayedValue: String?) {
        setCurrentDisplayValue(displayedValue)
        // This indexes displayedValues with the new value, so setDisplayedItems must have run
        // first.
        filterListener?.onValueChanged(displayedValues[value], value, false)
    }

    fun selectValue(value: Int) {
        setValue(value)
        filterListener?.onValueChanged(displayedValues[this.value], this.value, false)
    }

    fun setDisplayedItems(items: MutableList<String>?, unit: String? = null) {
        if (items == null) return
        // The unit is appended to every label except index 0: ["Any", "2", "4"] with "h" gives
        // ["Any", "2 h", "4 h"].
        val labels = items.mapIndexed { index, item ->
            if (index != 0 && !unit.isNullOrEmpty()) "$item $unit"
            else item
        }.toTypedArray()
        minValue = 0
        maxValue = labels.size - 1
        displayedValues = labels
        wrapSelectorWheel = false
        isFocusableInTouchMode = true
        isFocusable = true
        setOnScrollListener { picker, scrollState ->
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // The callback reads the label array from this call and the picker's value at the
                // moment it fires.
                handler.postDelayed({ filterListener?.onValueChanged(labels[picker.value], picker.value, true) }, 250L)
            }
        }
    }

    fun setCurrentDisplayValue(value: String?) {
        val displayedValues = displayedValues
        if (value != null && displayedValues != null) {
            // A label that is not present makes indexOf return -1, and that value is passed to
            // setValue unchanged.
            setValue(displayedValues.indexOf(value))
        }
    }

    fun setBookFilterPickerListener(listener: BookFilterPickerListener) {
        this.filterListener = listener
    }

    interface BookFilterPickerListener {
        fun onValueChanged(value: String, index: Int, isManualClick: Boolean)
    }

}
