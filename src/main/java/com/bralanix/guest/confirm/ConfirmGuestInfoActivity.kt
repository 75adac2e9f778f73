/*
 * Shows a guest's details for confirmation and lets the user change the location and the time
 * before submitting. Clicks only ask the view model to raise events. The activity observes those
 * events and then navigates or opens the picker. Location results return through onActivityResult
 * and go to setLocation, and picked dates go to setSelectedTime. onCreate seeds the view model
 * from the intent extras.
 */
package com.bralanix.guest.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.guest.BR
import com.bralanix.guest.R
import com.bralanix.guest.databinding.ActivityConfirmGuestInfoBinding
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.widgets.recyclerview.setUpWithDefaults
import java.util.Calendar

class ConfirmGuestInfoActivity :
    BaseDataBindingActivity<ActivityConfirmGuestInfoBinding, ConfirmGuestInfoViewModel>() {
    private val layoutId = R.layout.activity_confirm_guest_info

    /**
     * Kept across openings so that the submit button's listener and the visibility checks in
     * showTimePicker can reach the built picker. It stays null until the first opening.
     */
    private var pickerView: TimePickerView? = null

    override fun getLayoutId(): Int = layoutId

    override fun initData() {
        binding.model = viewModel
    }

    override fun initView() {
        super.initView()

        // Hands the adapter the list's current value rather than the LiveData, so later changes to
        // guestListLiveData are not passed in here.
        binding.recyclerView.setUpWithDefaults(
            viewModel.guestListLiveData.value,
            BR.item, { R.layout.item_confirm_guest }
        )

        binding.locationLayout.setOnClickListener {
            viewModel.requestLocationSelect(true)
        }

        binding.timeLayout.setOnClickListener {
            viewModel.requestTimeSelect(true)
        }

        binding.tvConfirm.setOnClickListener { viewModel.submit() }

        viewModel.locationEventLiveData.observe(this) {
            // Acts only when getContentIfNotHandled yields content. The current cityId and
            // cityName go under the keys countryCode and countryName, and requestCode 2 is the
            // value that onActivityResult matches.
            it?.getContentIfNotHandled()?.let {
                val bundle = Bundle()
                bundle.putString("countryCode", viewModel.cityId)
                bundle.putString("countryName", viewModel.cityName)
                Navigator.open(self, "/location/select/single", bundle, requestCode = 2)
            }

        }

        viewModel.timeEventLiveData.observe(this) {
            // The == true check treats null content and a false request alike, so
            // requestTimeSelect(false) opens nothing.
            if (it?.getContentIfNotHandled() == true) {
                showTimePicker()
            }
        }

        viewModel.guestHistoryEventLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { guest ->
                Bundle().apply {
                    putString("reservationId", guest.id)
                    putString("from", "register")
                }.let { data ->
                    Navigator.open(this, "/reservation/register_guest_history", data)
                }
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    // A missing extra casts to null, and setLocation then clears the name, id,
                    // city name and city id.
                    val location = data.getSerializableExtra("location") as LocationBean?
                    viewModel.setLocation(location)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate and seeds the default time, the guest list and the location
        // from the intent's parcelable extras, either of which may be absent.
        viewModel.setupGuestInfo(
            intent?.getParcelableExtra("locationInfo"),
            intent?.getParcelableExtra("guestInfo")
        )
    }

    private fun showTimePicker() {

        // The picker is rebuilt on each opening, so the callback and range use this opening's
        // startDate as their lower bound.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months count from 0: 11 is December.
        endDate.set(2099, 11, 30)

        // A new builder and picker are made only when no picker is on screen, so the dialog the
        // user is looking at is not replaced.
        if (pickerView?.isShowing != true) {
            val builder = TimePickerBuilder(
                this
            ) { date, _ ->
                // 注意需要运行在主线程 才能修改界面显示
                runOnUiThread {
                    viewModel.setSelectedTime(
                        startDate,
                        date
                    )
                }
            }
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_time_picker) { v ->
                    val tvSubmit = v.findViewById<TextView>(R.id.tv_submit)
                    // returnData passes the wheels' date to the callback above before dismiss
                    // closes the dialog.
                    tvSubmit.setOnClickListener {
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }
                    val timePickerLayout = v.findViewById<android.widget.LinearLayout>(R.id.time_picker_layout)
                    // Bottom padding of the navigation bar's height keeps the wheels clear of that
                    // bar once it is made transparent below.
                    timePickerLayout.setPadding(0, 0, 0, BarUtils.getNavBarHeight())
                }
                .setTextColorCenter(ContextCompat.getColor(this, R.color.picker_text_primary))
                .setTextColorOut(ContextCompat.getColor(this, R.color.picker_text_secondary))
                .setContentTextSize(15)
                .setTextXOffset(
                    0,
                    0,
                    0,
                    0,
                    0,
                    0
                )
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel(
                    getString(R.string.label_year),
                    getString(R.string.label_month),
                    getString(R.string.label_day),
                    getString(R.string.label_hour),
                    getString(R.string.label_minute),
                    getString(R.string.label_second)
                )
                .setLineSpacingMultiplier(1.6f)
                .setCyclic(false)
                .isDialog(true)
                .setDividerColor(ContextCompat.getColor(this, R.color.picker_background))
            // The picker shows columns from year to minute; the last false in setType switches off
            // the seconds column.
            pickerView = builder.build()
        }

        val dialog = pickerView?.dialog
        // Full width, content height and bottom gravity place the dialog's content at the bottom,
        // matching the window gravity and animation set next.
        val params =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        pickerView?.dialogContainerLayout?.layoutParams = params
        val win = dialog?.window
        win?.setWindowAnimations(R.style.BottomDialogAnimation)
        win?.setGravity(Gravity.BOTTOM)
        if (dialog != null) {
            // The immersion bar bound to this dialog is destroyed in its dismiss listener, so each
            // opening pairs one init with one destroy.
            ImmersionBar.with(
                this,
                dialog
            ).transparentNavigationBar().init()
            dialog.setOnDismissListener {
                ImmersionBar.destroy(
                    this,
                    dialog
                )
            }
        }
        if (!pickerView!!.isShowing) {
            pickerView?.show()
        }
    }
}
