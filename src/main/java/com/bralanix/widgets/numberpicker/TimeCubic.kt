package com.bralanix.widgets.numberpicker

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bralanix.widgets.databinding.TimeCubicBinding

/**
 * One time block in the scrolling picker, inflated from its own layout with a single label showing
 * the time text. It also carries four length values that callers set and read.
 */
class TimeCubic(context: Context) : LinearLayout(context) {

    var time: String? = null
    var hourMinLength = 0
    var hourMaxLength = 0
    var halfHourMinLength = 0
    var halfHourMaxLength = 0

    private val binding: TimeCubicBinding = TimeCubicBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stores the text and shows it, so time and the label never differ after this call.
     */
    fun setTimeDesc(timeDesc: String) {
        time = timeDesc
        binding.timeBlockDesc.text = time
    }
}
