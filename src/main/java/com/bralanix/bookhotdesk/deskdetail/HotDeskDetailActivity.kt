/*
 * Shows one hot desk's details and runs the reservation flow for it. onCreate reads the desk from
 * the intent into the view model, builds the detail list and then subscribes to the view model's
 * events. When credit info arrives as a confirm event, it opens a dialog that offers to reserve,
 * to buy credits or only to close. A successful reservation jumps to the main tab screen.
 * Scrolling the list fades the toolbar in and swaps the back icon and status bar font at the two
 * ends of the fade.
 */
package com.bralanix.bookhotdesk.deskdetail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.bookhotdesk.BR
import com.bralanix.bookhotdesk.R
import com.bralanix.bookhotdesk.databinding.ActivityHotDeskDetailBinding
import com.bralanix.bookhotdesk.model.HotDesk
import com.bralanix.foundation.NumberUtils
import com.bralanix.widgets.dialog.hotdeskDialog.HotDeskReservation
import com.bralanix.widgets.dialog.hotdeskDialog.HotDeskReservationDialog
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.dpToPx
import com.ww.tars.core.WebConsts

@Route(path = "/hotdesk/detail")
class HotDeskDetailActivity :
    BaseDataBindingActivity<ActivityHotDeskDetailBinding, HotDeskDetailViewModel>() {

    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque. It stays 0
     * until initRecyclerView sets it, and the scroll listener divides by it.
     */
    var headerHeight = 0
        private set

    /**
     * Mirrors the font colour last pushed to immersionBar, so the bar is re-initialised only when
     * the colour actually changes. It starts true to match applyStatusBarStyle.
     */
    private var statusBarDark = true

    override fun getLayoutId() = R.layout.activity_hot_desk_detail

    /**
     * Alpha runs from 0 to 255. The colour is set again on every call before the alpha is applied
     * to the background drawable.
     */
    private fun setToolbarAlpha(alpha: Int) {
        binding.toolBar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.c8
            )
        )
        binding.toolBar.background.alpha = alpha


        // Values strictly between 0 and 255 change only the alpha. The icon and status bar font
        // switch only at the two ends.
        if (alpha == 0) {
            binding.toolBar.setLeftDrawable(R.drawable.bg_svg_back)
            if (statusBarDark && immersionBar != null) {
                immersionBar
                    ?.statusBarDarkFont(false)
                    ?.init()
                statusBarDark = false
            }
        } else if (alpha == 255) {
            binding.toolBar.setLeftDrawable(R.drawable.bg_svg_back_white)
            if (!statusBarDark && immersionBar != null) {
                immersionBar
                    ?.statusBarDarkFont(true)
                    ?.init()
                statusBarDark = true
            }
        }
    }

    override fun initData() {

        binding.viewModel = viewModel
    }

    override fun observeViewModel() {

        // Pushes the toolbar's content below the transparent status bar by padding its top with
        // the status bar height.
        toolBar = binding.toolBar

        toolBar?.let {
            val topPadding = DeviceUtil.getStatusBarHeight(self)
            it.setPadding(it.paddingLeft, topPadding, it.paddingRight, it.paddingBottom)
        }

        super.observeViewModel()
    }

    private fun initLiveData() {
        viewModel.run {
            // Fires after fetchCredits succeeds, so credits.value already holds the fresh result
            // when this runs.
            getConfirmEvent().observe(this@HotDeskDetailActivity, Observer {
                val reservationLayouts = arrayListOf<HotDeskReservation>()
                // With no credit info the balance counts as 0, so any desk with a positive cost
                // takes the insufficient-credit branch.
                val userCredits = credits.value?.availableCredits ?: 0.0F
                reservationLayouts.add(
                    HotDeskReservation(
                        R.string.hotdesk_reservation_dialog_total,
                        NumberUtils.format2(userCredits),
                        0
                    )
                )
                reservationLayouts.add(
                    HotDeskReservation(
                        R.string.hotdesk_reservation_dialog_desk_name,
                        "-${getDesk()?.credits ?: 0}",
                        0
                    )
                )

                val cost = getDesk()?.credits?.toFloat() ?: 0.0F
                var opLabel = 0
                // 0: reserve the desk, 1: buy credits, 2: only close the dialog
                var opType = 0
                var msg: String? = null
                // Example: balance 5.0 and cost 8 gives "buy" (type 1) if purchasing is allowed,
                // otherwise "ok" (type 2) with the insufficient-credit message. Balance 10.0 and
                // cost 10 is not greater, so it gives "confirm" (type 0).
                if (cost > userCredits) {
                    if (credits.value?.allowPurchasingCredit == true) {
                        opLabel = R.string.hotdesk_reservation_dialog_buy
                        opType = 1
                    } else {
                        opLabel = R.string.hotdesk_reservation_dialog_ok
                        opType = 2
                        msg = getString(R.string.hotdesk_reservation_dialog_insufficient_desc)
                    }
                } else {
                    opLabel = R.string.hotdesk_reservation_dialog_confirm
                    opType = 0
                }

                // Type 2 has no branch in onConfirm, so that button only closes the dialog. The
                // dialog is dismissed in every case.
                val listener = object : HotDeskReservationDialog.RoomTypeFreeDialogListener {
                    override fun onConfirm(dialog: Dialog?) {
                        when (opType) {
                            0 -> {
                                reserveDesk()
                            }

                            1 -> {
                                launchCreditsPlayground()
                            }
                        }
                        dialog?.dismiss()
                    }

                }
                showReservationDialog(opLabel, msg, reservationLayouts, getDesk()?.cancelRule, listener)
            })

            getReservationEvent().observe(this@HotDeskDetailActivity, Observer {
                // getContentIfNotHandled lets each reservation id navigate only once, even if the
                // event is delivered again.
                it?.getContentIfNotHandled()?.let { reservationId ->
                    val bundle = Bundle()
                    bundle.putInt("tabType", 12)
                    bundle.putString("reservationId", reservationId)
                    // Opens the main tab screen with a new task and cleared top, passing the new
                    // reservation id.
                    Navigator.open(
                        self,
                        "/main/tab",
                        bundle,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    // Broadcasts on the RxBus so subscribers of "rxLoadHistory" can refresh their
                    // upcoming list.
                    RxBus.getInstance().post("rxLoadHistory", RxMessage("rx_upcoming_update"))
                }
            })

            getErrorMessage().observe(this@HotDeskDetailActivity, Observer {
                // Any credit lookup error disables the confirm button, whatever the message says.
                setConfirmEnabled(false)
            })

            getSeatNumber().observe(this@HotDeskDetailActivity, Observer {
                // The button is enabled only when at least one seat is available. LiveData
                // delivers the value set in bindDesk as soon as this observer is added.
                setConfirmEnabled(it > 0)
            })
        }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.tvConfirmReservation.isEnabled = enabled
        binding.tvConfirmReservation.setBackgroundResource(
            if (enabled) R.drawable.bg_btn_primary else R.drawable.bg_divider_btn
        )
    }

    private fun showReservationDialog(
        titleRes: Int,
        message: String?,
        items: ArrayList<HotDeskReservation>,
        cancelRule: String?,
        listener: HotDeskReservationDialog.RoomTypeFreeDialogListener
    ) {
        HotDeskReservationDialog().apply {
            show(self, message, titleRes, items, cancelRule, listener)
        }
    }

    private fun initRecyclerView() {
        // 200dp of scrolling, converted to pixels, fully reveals the toolbar.
        headerHeight = dpToPx(200f)
        // Starts transparent, which also sets the first back icon and switches the status bar to
        // light font.
        setToolbarAlpha(0)

        // Takes a snapshot of the current list value. This is why onCreate must call
        // loadDeskFromIntent before this method.
        val detailAdapter = HotDeskDetailAdapter(
            viewModel.getDetailItems().value,
            BR.item
        ) { R.layout.item_hot_desk_detail }

        binding.recyclerView.run {
            adapter = LRecyclerViewAdapter(detailAdapter)
            layoutManager = LinearLayoutManager(this@HotDeskDetailActivity)
            setPullRefreshEnabled(false)
            setLoadMoreEnabled(false)
            addFooter(
                R.layout.layout_empty_footer,
                BR.vm,
                viewModel
            )
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrolled = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Accumulates the signed dy, so the alpha follows the absolute offset. Example:
                // headerHeight 600 and scrolled 300 gives 0.5, so alpha 127. At 600 or more it is
                // clamped to 255.
                scrolled += dy
                var x = scrolled / headerHeight.toFloat()
                x = if (x > 1) 1F else x
                x = if (x < 0) 0F else x
                setToolbarAlpha((x * 255).toInt())
            }
        })
    }

    fun loadDeskFromIntent() {
        // A missing "desk" extra gives null, and bindDesk then leaves all the display data unset.
        val desk = intent.getParcelableExtra<HotDesk>("desk")
        viewModel.bindDesk(desk)
    }

    /**
     * Makes the status bar transparent with dark font, matching the initial statusBarDark = true.
     */
    override fun applyStatusBarStyle() {
        immersionBar
            ?.transparentStatusBar()
            ?.statusBarDarkFont(true)
            ?.init()
    }

    private fun launchCreditsPlayground() {
        val bundle = Bundle()
        val activeUser = ActiveUserManager.getActiveUser()
        // Without an active user nothing happens.
        if (activeUser != null) {
            bundle.putString(WebConsts.bundleNameKey, "miniapp-credits")
            // Any missing uuid is sent as an empty string, so all four keys are always present.
            val query = hashMapOf(
                "page" to "index",
                "locationUuid" to (activeUser.location?.uuid ?: ""),
                "userUuid" to (activeUser.uuid ?: ""),
                "companyUuid" to (activeUser.companyRole?.company?.uuid ?: "")
            )
            bundle.putSerializable(WebConsts.bundleParamsKey, query)
            Navigator.open(this, "/miniapp2/playground", bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here: the desk data must exist before the adapter reads it, and the
        // observers come last.
        loadDeskFromIntent()
        initRecyclerView()
        initLiveData()
    }
}
