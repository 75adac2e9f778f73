/*
 * Provides the guest module's routed service, which opens the guest-confirm mini app and shows a
 * bottom-sheet date picker. showDatePicker builds the picker, stores it in the picker field and
 * shows it. Its confirm button calls dismissPicker. That pushes the wheel selection through
 * onTimeSelected to the caller's callback, then dismisses the picker and clears the field.
 */
package com.bralanix.guest.service

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.appkit.service.DataPickFormat
import com.bralanix.appkit.service.IGuestModuleService
import com.bralanix.foundation.DateUtil
import com.bralanix.guest.R
import com.ww.tars.core.util.openMiniApp
import java.util.Calendar
import java.util.Date

@Route(
    path = "/guestregistration/service"
)
class GuestModuleService : IGuestModuleService {

    /**
     * Holds the picker most recently built so dismissPicker can reach it. showDatePicker replaces
     * it on each call, and dismissPicker resets it to null.
     */
    private var picker: TimePickerView? = null
    override fun init(context: Context?) {
    }

    override fun openGuestConfirm(context: Context, uuid: String?) {
        val params = HashMap<String, String>()
        // A null uuid is passed on as an empty string, because the map's value type is non-null.
        params["uuid"] = uuid ?: ""
        context.openMiniApp("miniapp-guest-confirm", params)
    }

    override fun showDatePicker(
        context: Context?,
        datePickerFormat: DataPickFormat,
        defaultDateString: String,
        onTimeSelect: (date: String) -> Unit,
        minDate: String?
    ) {
        // A null context shows nothing and never calls onTimeSelect.
        context?.apply {
            var selectedDate: Calendar = Calendar.getInstance()
            if (defaultDateString.isNotEmpty()) {
                // The default is parsed with the same pattern as the picker format, and an empty
                // default keeps the current time.
                selectedDate.time = TimeUtils.string2Date(defaultDateString, datePickerFormat.format)
            }
            //选择器的起始日期
            var startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // Visible columns: year, month, day, hour, minute, second
            val type: BooleanArray
            when (datePickerFormat.format) {
                DataPickFormat.YM.format -> {
                    // Calendar months are zero-based, so this start is 30 December 2010. Every
                    // other format starts at the current moment, which makes past dates
                    // unreachable unless minDate is given.
                    startDate.set(2010, 11, 30)
                    type = booleanArrayOf(true, true, false, false, false, false)
                }
                DataPickFormat.YMD.format -> type = booleanArrayOf(true, true, true, false, false, false)
                // YMDHM shows five columns and hides only seconds. Any unlisted format shows all
                // six.
                DataPickFormat.YMDHM.format -> type = booleanArrayOf(true, true, true, true, true, false)
                else -> type = booleanArrayOf(true, true, true, true, true, true)
            }
            if (!minDate.isNullOrEmpty()) {
                // minDate replaces the start for every format, including the YM start above. For
                // example, YMD with a minDate starts the range at that parsed day.
                startDate = Calendar.getInstance()
                startDate.time = TimeUtils.string2Date(minDate, datePickerFormat.format)
            }
            // The upper bound is 30 December 2099, at the current time of day.
            endDate.set(2099, 11, 30)
            val picker = TimePickerBuilder(this) { date: Date, v: View? ->
                this@GuestModuleService.onTimeSelected(onTimeSelect, date, v)
            }
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(
                    R.layout.layout_guest_time_picker
                ) { pickerView ->
                    pickerView.findViewById<TextView>(R.id.tv_confirm)
                        .setOnClickListener { dismissPicker(it) }
                    // The confirm button closes the picker through dismissPicker. Bottom padding
                    // equal to the navigation bar height keeps the wheels above that bar.
                    pickerView.findViewById<LinearLayout>(R.id.ll_picker_root).setPadding(
                        0, 0, 0, BarUtils.getNavBarHeight()
                    )
                }
                .setTextColorCenter(ContextCompat.getColor(this, R.color.color_picker_text_center))
                .setTextColorOut(ContextCompat.getColor(this, R.color.color_picker_text_out))
                .setContentTextSize(15)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setType(type)
                .setLabel(
                    this.getString(R.string.label_year),
                    this.getString(R.string.label_month),
                    this.getString(R.string.label_day),
                    this.getString(R.string.label_hour),
                    this.getString(R.string.label_minute),
                    this.getString(R.string.label_second)
                )
                .setLineSpacingMultiplier(1.6f)
                .setCyclic(false)
                .isDialog(true)
                .setDividerColor(ContextCompat.getColor(this, R.color.color_picker_divider))
                .build()

            // The local picker shadows the field, and storing it lets dismissPicker act on this
            // instance.
            this@GuestModuleService.picker = picker
            val dialog = picker?.dialog
            val params = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            picker?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog?.window
            val attributes = dialogWindow?.attributes
            dialogWindow?.setWindowAnimations(R.style.picker_window_animation)
            dialogWindow?.setGravity(Gravity.BOTTOM)

            dialogWindow?.attributes = attributes
            val hostActivity = ActivityUtils.getActivityByContext(this)
            // ImmersionBar makes the navigation bar transparent for this dialog. The dismiss
            // listener below destroys that binding for the host activity.
            if (hostActivity != null && dialog != null) {
                ImmersionBar.with(hostActivity, dialog)
                    .transparentNavigationBar()
                    .init()
            }
            dialog?.setOnDismissListener {
                ActivityUtils.getActivityByContext(context)?.let { activity -> ImmersionBar.destroy(activity, dialog) }
            }
            // Shows the new picker only if it is not already visible.
            if (picker == null || picker.isShowing == false) {
                picker?.show()
            }
        }
    }

    private fun dismissPicker(view: View) {
        // returnData must run before dismiss so the current wheel value reaches the
        // TimePickerBuilder listener. Clearing the field afterwards drops the reference to the
        // closed picker.
        picker?.returnData()
        picker?.dismiss()
        picker = null
    }

    private fun onTimeSelected(resultCb: (date: String) -> Unit, date: Date, v: View?) {
        // Formats the chosen Date with DateUtil.formatIsoDateTime before passing it to the
        // caller's callback.
        resultCb.invoke(DateUtil.formatIsoDateTime(date))
    }
}
