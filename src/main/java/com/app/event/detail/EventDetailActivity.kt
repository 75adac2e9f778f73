/*
 * Shows an event's details through data binding with EventDetailViewModel, reacting to one-shot
 * ViewEvents from it. These events add the event to the calendar, redirect to login, show toasts
 * and open a photo viewer. The event id comes from the "event_uuid" intent extra and is given to
 * the view model while observers are set up. A toolbar share button opens the sharing dialog with
 * the loaded event's details. On close, the event id and attending state are posted on RxBus, and
 * each resume logs a screen view.
 */
package com.app.event.detail

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.event.databinding.ActivityEventDetailBinding
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.textview.LinkMovementClickMethod
import com.bralanix.widgets.upgrade.BaseDialogFragment

@Route(path = "/event/detail")
class EventDetailActivity :
    BaseDataBindingActivity<ActivityEventDetailBinding, EventDetailViewModel>() {

    override fun getLayoutId(): Int = com.app.event.R.layout.activity_event_detail

    override fun initData() {
        binding.viewModel = viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Makes links inside the description text clickable.
        binding.tvDesc?.movementMethod = LinkMovementClickMethod.getInstance()

        toolBar?.setMenuIcon(com.app.event.R.drawable.ic_share)
        toolBar?.setMenuOnClickListener(View.OnClickListener {
            // Does nothing until the event has loaded; the non-null assertions below depend on
            // this check.
            viewModel.getEvent().value ?: return@OnClickListener
            val bundle = Bundle()
            bundle.putString(
                "sharing_dialog_title",
                getString(com.ww.tars.core.R.string.sharing_dialog_title)
            )
            bundle.putString("sharing_dialog_subtitle", "")
            bundle.putString("sharing_webpage_url", viewModel.getEvent().value?.openShareUrl)
            bundle.putString(
                "sharing_channel_icon_url",
                viewModel.getEvent().value!!.imageUrl
            )

            bundle.putString(
                "wechat_share_card_description",
                viewModel.getEvent().value!!.description
            )
            bundle.putString(
                "wechat_share_card_title",
                getString(com.app.event.R.string.event_share_title_prefix) + viewModel.getEvent().value!!.eventName
            )
            bundle.putIntegerArrayList(
                "sharing_channel_types",
                arrayListOf(1, 5)
            )

            // The sharing screen is looked up by route path and must be a BaseDialogFragment, or
            // the cast throws.
            val fragment = Navigator.createFragment(
                "/sharing/main"
            ) as BaseDialogFragment

            fragment.arguments = bundle
            fragment.showDialog(supportFragmentManager)
        })

        // The id may be null when the extra is missing; it is passed on unchanged.
        viewModel.setEventId(intent?.getStringExtra("event_uuid"))
        // This close event is used to add the loaded event to the device calendar and then track
        // the click.
        viewModel.getCloseEvent().observe(this@EventDetailActivity, Observer {
            // Proceeds only when getContentIfNotHandled yields a value, so an already handled
            // event does nothing.
            it?.getContentIfNotHandled() ?: return@Observer
            // Also stops when the event is not loaded or is not an Event.
            val event = (viewModel.getEvent().value as? Event) ?: return@Observer
            AppUtil.addCalendarEvent(
                this,
                event.startTimestamp,
                event.endTimestamp,
                event.eventName,
                event.description,
                event.locationName
            )
            viewModel.trackClick("add_to_calendar")
        })
        viewModel.getLoginRequiredEvent().observe(this@EventDetailActivity, Observer {
            it?.getContentIfNotHandled()?.let {
                RouterPath.getLoginService()?.navigateToLogin(binding.root)
            }
        })
        viewModel.getMessageEvent().observe(this@EventDetailActivity, Observer {
            val msg = it?.getContentIfNotHandled()
            msg?.let {
                // 0 means no message; any other value is used as a string resource id.
                if (it != 0) {
                    ToastUtil.getInstance()
                        .show(this@EventDetailActivity, getString(it), Toast.LENGTH_SHORT)
                }
            }
        })

        viewModel.getImageEvent().observe(this, Observer {
            val image = it?.getContentIfNotHandled()
            image?.let {
                val bundle: Bundle = Bundle()
                // Opens the photo viewer with a single picture at position 0.
                bundle.putSerializable("pictures", arrayListOf(it))
                bundle.putInt("position", 0)
                Navigator.open(
                    this,
                    "/feed/photo",
                    bundle
                )
                // Suppresses the transition animation for the photo screen.
                overridePendingTransition(0, 0)
            }
        })
    }

    override fun closeActivity() {
        // The parent close runs first, then the current attending value is broadcast so listeners
        // can refresh this event's state.
        super.closeActivity()
        RxBus.getInstance().post(
            "rx_msg_event_detail",
            RxMessage(
                "msg_event_detail_uuid",
                viewModel.getEventId(),
                viewModel.getAttending().value
            )
        )
    }

    override fun onResume() {
        super.onResume()
        val properties = HashMap<String, String>()
        properties["screen_name"] =
            "event_detail"
        // Logged on every resume, including when returning from the sharing or photo screens.
        AnalyticsUtil.trackScreenEvent("screen_view", properties)
    }

}
