/*
 * A horizontal time strip made of TimeCubic blocks with a text field that shows the indicated
 * time. Layout inflation, binding and the side padding value are all set up in the constructor
 * through initView. Callers add blocks to timeBlocks, read indicatedTime, and register a scroll
 * callback that is only stored here.
 */
package com.bralanix.widgets.numberpicker

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.bralanix.widgets.R
import com.bralanix.widgets.databinding.ScrollingTimePickerBinding
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.viewDpToPx

class ScrollingTimePicker(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var binding: ScrollingTimePickerBinding

    var startTime: String? = null
    var endTime: String? = null

    val timeBlocks = ArrayList<TimeCubic>()

    /**
     * Reads the indicator text on each access, so it always reflects what the view shows right
     * now.
     */
    val indicatedTime:String
        get() {
            var time = binding.timePickerIndicatedValue.text.toString()
            // An empty or blank-free empty label falls back to DEFAULT_TIME ("24:00") rather than
            // returning an empty string.
            if (TextUtils.isEmpty(time)) return DEFAULT_TIME
            return time
        }

    private val itemWidth: Int
        get() = (binding.timePickerContent.width-centerOffset*2)/timeBlocks.size/2

    val DEFAULT_TIME = "24:00"

    private var centerOffset = 0

    /**
     * Evaluated while properties are initialised, before the init block calls initView, so
     * centerOffset can use it there.
     */
    val TIME_BLOCK_WIDTH = dpToPx(41)

    var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.scrolling_time_picker, this, true)
        // Space on each side so that a time block can sit in the middle of the screen
        centerOffset = DeviceUtil.getScreenWidth(getContext()) / 2 - TIME_BLOCK_WIDTH / 2 - viewDpToPx(1F)
        binding = ScrollingTimePickerBinding.bind(view)
    }

    var init: Boolean = false

    init {
        initView(context)
    }

    /**
     * Uses the system display density rather than this view's context, truncating the result; at
     * density 2.75, 41 dp gives 112 px.
     */
    fun dpToPx(dp: Int): Int {
        val density: Float = Resources.getSystem().getDisplayMetrics().density;
        return (dp*density).toInt()
    }

    fun setOnScrollingListener(listener: ViewTreeObserver.OnScrollChangedListener) {
        scrollListener = listener
    }
}
