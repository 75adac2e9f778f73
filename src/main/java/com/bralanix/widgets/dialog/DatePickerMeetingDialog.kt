package com.bralanix.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bralanix.widgets.R
import com.bralanix.widgets.numberpicker.NumberPicker
import java.util.Calendar

/**
 * Year/month/day picker for meeting and booking dates, written from its callers. It opens on the
 * given date; with [fromCurrent] no day before [currentDate] (year, month, day) is offered. The
 * range reaches one year past the later of the two dates. Confirm reports the picked date as
 * `[year, month, day]` (month 1-12) with its parts, its day of week (Calendar.DAY_OF_WEEK), whether
 * it is [currentDate], and the meeting's start and end times as given.
 */
class DatePickerMeetingDialog(
    context: Context,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val currentDate: IntArray,
    private val fromCurrent: Boolean,
    private val startTime: Float,
    private val endTime: Float,
    private val listener: (date: IntArray, year: Int, month: Int, day: Int, dayOfWeek: Int, isCurrent: Boolean,
                           startTime: Float, endTime: Float) -> Unit
) : Dialog(context, R.style.CustomDialog) {

    /** Opens on [selected] (year, month, day) and reports only year, month and day. */
    constructor(context: Context, fromCurrent: Boolean, selected: IntArray, currentDate: IntArray,
                listener: (year: Int, month: Int, day: Int) -> Unit) :
            this(context, selected[0], selected[1], selected[2], currentDate, fromCurrent, 0f, 0f,
                { date, _, _, _, _, _, _, _ -> listener(date[0], date[1], date[2]) })

    private var root: View? = null
    private var pickersSet = false
    private lateinit var titleView: TextView
    private lateinit var yearPicker: NumberPicker
    private lateinit var monthPicker: NumberPicker
    private lateinit var dayPicker: NumberPicker

    fun initViews() {
        if (root != null) return
        val view = LayoutInflater.from(context).inflate(R.layout.widgets_date_picker_meeting_dialog, null)
        root = view
        titleView = view.findViewById(R.id.tv_date_picker_title)
        yearPicker = view.findViewById(R.id.picker_year)
        monthPicker = view.findViewById(R.id.picker_month)
        dayPicker = view.findViewById(R.id.picker_day)
        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            picker.wrapSelectorWheel = false
            picker.setOnValueChangedListener { _, _, _ -> updateRanges() }
        }
        view.findViewById<View>(R.id.tv_date_picker_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_date_picker_confirm).setOnClickListener {
            dismiss()
            reportPicked()
        }
        setContentView(view)
    }

    /** Sets the columns to the opening date. */
    fun initPickers() {
        initViews()
        pickersSet = true
        yearPicker.minValue = if (fromCurrent) currentDate[0] else minOf(year, currentDate[0]) - 1
        yearPicker.maxValue = maxOf(year, currentDate[0]) + 1
        yearPicker.value = year
        updateRanges()
        monthPicker.value = month
        updateRanges()
        dayPicker.value = day
    }

    fun hideDayColumn() {
        initViews()
        dayPicker.visibility = View.GONE
    }

    fun setTitleText(text: CharSequence?) {
        initViews()
        titleView.text = text
    }

    fun showTitle() {
        initViews()
        titleView.visibility = View.VISIBLE
    }

    override fun show() {
        if (!pickersSet) initPickers()
        super.show()
    }

    /** Month and day columns follow the picked year and month (and the current date's limit). */
    private fun updateRanges() {
        val y = yearPicker.value
        val inCurrentYear = fromCurrent && y == currentDate[0]
        monthPicker.minValue = if (inCurrentYear) currentDate[1] else 1
        monthPicker.maxValue = 12
        val m = monthPicker.value
        val inCurrentMonth = inCurrentYear && m == currentDate[1]
        val calendar = Calendar.getInstance().apply { clear(); set(y, m - 1, 1) }
        dayPicker.minValue = if (inCurrentMonth) currentDate[2] else 1
        dayPicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun reportPicked() {
        val y = yearPicker.value
        val m = monthPicker.value
        val d = dayPicker.value
        val calendar = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }
        val isCurrent = y == currentDate[0] && m == currentDate[1] && d == currentDate[2]
        listener(intArrayOf(y, m, d), y, m, d, calendar.get(Calendar.DAY_OF_WEEK), isCurrent, startTime, endTime)
    }
}
