package com.bralanix.widgets.numberpicker

import android.widget.LinearLayout
import com.bralanix.widgets.databinding.TimeCubicBinding

class TimeCubic protected constructor() : LinearLayout(null) {

    var time: String? = null
    var hourMinLength = 0
    var hourMaxLength = 0
    var halfHourMinLength = 0
    var halfHourMaxLength = 0

    private lateinit var binding: TimeCubicBinding

    /**
     * Keeps time equal to the label text, so reading time returns what is shown.
     */
    fun setTimeDesc(timeDesc: String) {
        time = timeDesc
        binding.timeBlockDesc.text = time
    }
}
