/*
 * Formats a chosen booking duration into the view's minute label.
 */
package com.bralanix.bookroom.widget

import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.WidgetBookDurationBinding

/**
 * 选择时长view
 * */
class BookDurationView : ExtendView() {
    private lateinit var binding: WidgetBookDurationBinding

    var durationOfTheDate = 1f

    private fun setDurationValue(value: Float) {
        // The range is inclusive at both ends, so 0.5 and 1.0 take the half-hour string and 1.5
        // takes the hours string.
        val duration = if (value in 0.5f..1.0f) {
            context.getString(R.string.duration_half_hour, value)
        } else {
            context.getString(R.string.duration_hours, value)
        }
        binding.tvDurationMinute.text = duration
    }

}
