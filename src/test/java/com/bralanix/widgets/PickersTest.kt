/*
 * Exercises four picker widgets in a Robolectric activity: the week strip of dates, the meeting
 * date dialog built on NumberPicker wheels, the RecyclerView-based single wheel and the scrolling
 * time picker. Each case sets up its widget with fixed data and then acts as a user would, by
 * tapping, setting a wheel value or scrolling. It then checks what the widget reports through its
 * listener or property. The date cases fix today's date, so the weekday labels and the earliest
 * day offered are predictable.
 */
package com.bralanix.widgets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.singleWheel.adapter.ScrollPickerAdapter
import com.bralanix.widgets.singleWheel.view.ScrollPickerView
import com.bralanix.widgets.dialog.DatePickerMeetingDialog
import com.bralanix.widgets.numberpicker.NumberPicker
import com.bralanix.widgets.numberpicker.ScrollingTimePicker
import com.bralanix.widgets.numberpicker.WeekDateItem
import com.bralanix.widgets.numberpicker.WeekDatePicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PickersTest {

    @Test
    fun weekDatePickerMarksTodayAndReportsThePickedDate() {
        val activity = hostActivity()
        val picker = WeekDatePicker(activity, Robolectric.buildAttributeSet().build())
        // Fixing today at 2024-05-06, a Monday, makes the labels deterministic: the third item,
        // the 8th, is a Wednesday.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2024-05-06")!!.time
        var picked: String? = null
        // The click callback records the tapped item's date and then calls selectItem; the
        // indicator checks further down depend on that second call.
        picker.addDateItems(arrayListOf("2024-05-06", "2024-05-07", "2024-05-08"), today) { v ->
            picked = (v as WeekDateItem).dateStr
            picker.selectItem(v)
        }
        // startDate is expected to be the first date string in the list.
        assertEquals("2024-05-06", picker.startDate)

        // The items are read back as children of the week_datepicker_content row, in the order the
        // dates were added.
        val items = (0 until 3).map { picker.findViewById<android.widget.LinearLayout>(R.id.week_datepicker_content).getChildAt(it) as WeekDateItem }
        assertEquals("Today", items[0].findViewById<TextView>(R.id.reserve_list_item_weekday).text.toString())
        assertEquals("Tomorrow", items[1].findViewById<TextView>(R.id.reserve_list_item_weekday).text.toString())
        assertEquals("Wed", items[2].findViewById<TextView>(R.id.reserve_list_item_weekday).text.toString())
        assertEquals("8", items[2].findViewById<TextView>(R.id.reserve_list_item_date).text.toString())

        items[2].performClick()
        assertEquals("2024-05-08", picked)
        // After the tap, only the selected item shows its indicator, and the first item's
        // indicator is hidden.
        assertEquals(android.view.View.VISIBLE, items[2].findViewById<android.view.View>(R.id.reserve_list_select_indicator).visibility)
        assertEquals(android.view.View.GONE, items[0].findViewById<android.view.View>(R.id.reserve_list_select_indicator).visibility)
    }

    @Test
    fun meetingDatePickerReportsTheDatePickedWithTheMeetingTimes() {
        val picked = ArrayList<Any>()
        // The int array 2024, 5, 6 acts as the current date: the day wheel's lowest value, 6,
        // comes from it. The callback gathers the picked date, the day of week, the current-day
        // flag and both times.
        val dialog = DatePickerMeetingDialog(hostActivity(), 2024, 5, 8, intArrayOf(2024, 5, 6), true, 9.5f, 10f) {
                date, _, _, _, dayOfWeek, isCurrent, start, end -> picked.addAll(listOf(date.toList(), dayOfWeek, isCurrent, start, end)) }
        dialog.show()
        val day = dialog.findViewById<NumberPicker>(R.id.picker_day)
        assertEquals(6, day.minValue) // days before the current date are not offered
        // Moving to month 6 and day 30 gives 2024-06-30, a Sunday that is not the current day,
        // hence false in the expected result.
        dialog.findViewById<NumberPicker>(R.id.picker_month).value = 6
        day.value = 30
        dialog.findViewById<View>(R.id.tv_date_picker_confirm).performClick()
        // The start and end times, 9.5 and 10, come back exactly as they were passed in.
        assertEquals(listOf(listOf(2024, 6, 30), java.util.Calendar.SUNDAY, false, 9.5f, 10f), picked)
    }

    @Test
    fun singleWheelReportsTheItemItSettlesOn() {
        val activity = hostActivity()
        val wheel = ScrollPickerView(activity)
        wheel.layoutManager = LinearLayoutManager(activity)
        val picked = ArrayList<String?>()
        // lateinit lets the scroll listener read back the adapter it is being built into.
        lateinit var adapter: ScrollPickerAdapter<String>
        // Three rows are visible, with the selected row offset by one.
        adapter = ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(activity)
            .setDataList(mutableListOf("Jan", "Feb", "Mar", "Apr"))
            .selectedItemOffset(1)
            .visibleItemNumber(3)
            .setOnScrollListener(object : ScrollPickerAdapter.OnScrollListener {
                override fun onScrolled(view: View?, position: Int) { picked.add(adapter.getDataList()[position]) }
            })
            .build()
        wheel.adapter = adapter
        // Attaching the wheel and draining the looper lays the wheel out before it is scrolled by
        // itemHeight.
        activity.setContentView(wheel)
        idle()

        wheel.scrollBy(0, adapter.itemHeight * 2)
        // The idle callback is invoked directly after scrollBy. Mar is the entry two places after
        // Jan, matching the two-row scroll, and the single-entry list shows the listener fired
        // once.
        wheel.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(listOf("Mar"), picked)
    }

    @Test
    fun scrollingTimePickerReportsTheIndicatedTime() {
        val activity = hostActivity()
        val picker = ScrollingTimePicker(activity, Robolectric.buildAttributeSet().build())
        // With no text set yet, the picker reports its DEFAULT_TIME.
        assertEquals(picker.DEFAULT_TIME, picker.indicatedTime)
        // indicatedTime is read back from the text of time_picker_indicated_value, so writing that
        // view changes it.
        picker.findViewById<TextView>(R.id.time_picker_indicated_value).text = "09:30"
        assertEquals("09:30", picker.indicatedTime)
    }
}
