/*
 * Shows a paged, pull-to-refresh list of events bound to EventsViewModel, with skeleton
 * placeholder rows until the first load is finished. initView builds the adapter and the recycler,
 * then calls bindObserver. bindObserver restores the saved location and observes the view model's
 * one-shot events: filter dialog, toasts, opening an event's detail, login and load finished. It
 * also subscribes to two Rx message categories that update attended flags. The filter dialog
 * reports back through onActivityResult with request code 44, and the Rx subscriptions are
 * disposed in onDestroyView.
 */
package com.app.event.list

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.event.BR
import com.app.event.EventConst
import com.app.event.R
import com.app.event.databinding.FragmentEventListBinding
import com.app.event.filter.EventFilterDialogFragment
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingFragment
import com.bralanix.appkit.ext.dp2Px
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.widgets.recyclerview.PageableAdapter
import com.bralanix.widgets.recyclerview.PageableRecyclerView
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen

@Route(path = "/event/fragment")
class EventListFragment : BaseDataBindingFragment<FragmentEventListBinding, EventsViewModel>() {

    private val layoutId: Int = R.layout.fragment_event_list

    /**
     * Scoped to this fragment and created on first access, which happens in bindObserver.
     */
    private val rxViewModel: RxViewModel by lazy {
        ViewModelProviders.of(this).get(RxViewModel::class.java)
    }

    private var skeletonScreen: SkeletonScreen? = null
    private var filterDialog: EventFilterDialogFragment? = null
    /**
     * Holds one dispose lambda per Rx subscription made in bindObserver, so the subscriptions end
     * with the view rather than with the fragment.
     */
    private val rxDisposers = ArrayList<() -> Unit>()

    override fun getLayoutId(): Int = layoutId

    override fun onDestroyView() {
        // Runs every disposer, then clears the list so it does not grow each time the view is
        // recreated.
        rxDisposers.forEach { it() }
        rxDisposers.clear()
        super.onDestroyView()
    }
    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initView() {
        bindViewModel()
        // Uses whatever list is already loaded, or an empty one. Later data reaches the recycler
        // through appendItems in bindObserver.
        val items = viewModel.eventsLiveData.value ?: ArrayList<Event>()
        val mAdapter = object :
            PageableAdapter<Event>(items, BR.community, { R.layout.item_event }) {

            override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int
            ) {
                // Sets the item variable and executes pending bindings at once, so a recycled row
                // shows its new event before its listeners are attached.
                super.onBindViewHolder(holder, position)
                (holder as DataBindingViewHolder).let {
                    val event = this.items[position]
                    it.binding.setVariable(variableId, event)
                    it.binding.executePendingBindings()

                    it.binding.root.setOnClickListener {
                        // Only hands the UUID to the view model; the navigation happens in the
                        // messageEvent observer.
                        viewModel.showMessage(event?.eventUUId)
                    }

                    val eventItemAttendBtn = it.binding.root.findViewById<TextView>(R.id.event_item_attend_btn)
                    eventItemAttendBtn.setOnClickListener {view ->
                        if (EventConst.isChecked(view) == true) {
                            viewModel.onAttendClick(event)
                        }

                        val properties = HashMap<String, String>()
                        properties["feature"] = "events"
                        properties["object"] = "attend"
                        properties["screen_name"] = "events"
                        AnalyticsUtil.addProperty(properties, "event_id", event?.eventUUId ?: "")
                        AnalyticsUtil.trackEvent("click", properties)
                    }

                    // Sent on every bind, so scrolling back to a row sends the "scroll" event
                    // again.
                    val properties = HashMap<String, String>()
                    properties["feature"] = "events"
                    properties["screen_name"] = "events"
                    properties["object"] = "event_list"
                    AnalyticsUtil.addProperty(properties, "event_id", event?.eventUUId ?: "")
                    AnalyticsUtil.trackEvent("scroll", properties)
                }
            }
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            val decoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The first adapter position gets no bottom gap, and every other row gets 16
                    // dp. A view without an adapter position (-1) also gets 16 dp.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == 0) {
                        outRect.bottom = 0.dp2Px()
                    } else {
                        outRect.bottom = 16.dp2Px()
                    }
                }
            }
            addItemDecoration(decoration)
            // Leaves load-more enabled when the list starts.
            setNoMore(false)
            adapter = LRecyclerViewAdapter(mAdapter)
            adapter?.let {
                // Draws 10 item_event_skeleton rows, without shimmer, over the wrapped adapter
                // until showOriginal is called.
                skeletonScreen = Skeleton.bind(binding.recyclerView)
                    .setAdapter(it as LRecyclerViewAdapter)
                    .setShimmer(false)
                    .setShimmerAngle(20)
                    .setFreezeLayout(false)
                    .setShimmerDuration(1200)
                    .setItemCount(10)
                    .setLayoutId(R.layout.item_event_skeleton)
                    .build()
            }

            setPageableRecyclerViewListener(object : PageableRecyclerView.PageableRecyclerViewListener {
                override fun onLoadMore() {
                    viewModel.loadMore()
                }

                override fun onRefresh() {
                    viewModel.resetEvents()
                }
            })
        }

        bindObserver()
    }

    private fun bindObserver() {
        // Reads the saved location as a JSON string, parses it into a LocationBean and hands it to
        // the view model before any observer is registered.
        val preLocation by Preference("preferenceLocation", "")
        val locationBean = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)
        viewModel.onLocationSelected(locationBean)

        // getContentIfNotHandled delivers each event once, and the dialog opens only for true.
        // trackClick runs on every emission, including ones that were already handled.
        viewModel.openFilterEvent.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                if (this) {
                    showFilterDialog()
                }
            }
            viewModel.trackClick("location_filter", null)
        })

        viewModel.eventsLiveData.observe(viewLifecycleOwner, Observer { events ->
            binding.recyclerView.appendItems(events)
        })

        viewModel.toastEvent.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                // Zero means there is no message; any other value is used as a string resource id.
                if (this != 0) {
                    ToastUtil.getInstance().show(requireActivity(), getString(this), Toast.LENGTH_SHORT)
                }
            }
        })

        // The content is an event UUID. The click is tracked first, then the detail route opens
        // with it as "event_uuid"; this is skipped when the fragment has no context.
        viewModel.messageEvent.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                with(HashMap<String, String>()) {
                    put("feature", "events")
                    put("object", "event")
                    put("screen_name", "events")
                    AnalyticsUtil.addProperty(this, "event_id", this@run)
                    AnalyticsUtil.trackEvent("click", this)
                }
                val bundle = Bundle().apply {
                    putString("event_uuid", this@run)
                }
                context?.also {
                    Navigator.open(it, "/event/detail", bundle)
                }
            }
        })

        viewModel.loginEvent.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                RouterPath.getLoginService()?.navigateToLogin(binding.root)
            }
        })

        viewModel.loadFinishedLiveData.observe(this, Observer {
            // Replaces the skeleton with the real list only on true; false or null leave the
            // placeholders in place.
            if (it == true) {
                skeletonScreen?.showOriginal()
            }
        })

        // Both categories feed the same handler, and each disposer is registered so onDestroyView
        // ends the subscription.
        val detailDisposable = rxViewModel.getCategoryProcessor("rx_msg_event_detail").subscribe {
            updateAttendedState(it)
        }
        rxDisposers.add { detailDisposable.dispose() }

        val recommendDisposable = rxViewModel.getCategoryProcessor("rx_msg_event_from _recommend_List").subscribe {
            updateAttendedState(it)
        }
        rxDisposers.add { recommendDisposable.dispose() }
    }

    private fun updateAttendedState(msg: RxMessage) {
        // Only this message kind is handled: arg1String is the event UUID and arg2Boolean is its
        // new attended state. For example, ("abc", true) marks every event with UUID "abc" as
        // attended. The same list is then set again on eventsLiveData so its observers run, and
        // the cast requires that it be a MutableLiveData.
        if (msg.what == "msg_event_detail_uuid") {
            val eventUUID = msg.arg1String
            val attended = msg.arg2Boolean
            val list = viewModel.eventsLiveData.value
            list?.onEach {
                if (it.eventUUId == eventUUID) {
                    it.attended = attended
                }
            }
            (viewModel.eventsLiveData as MutableLiveData<List<Event>>).value = list
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent is ignored, even for the filter request.
        val control = data ?: return
        // 44 is the request code that showFilterDialog gives the dialog. The region, city and
        // combined id lists go to setLocation, and a missing name becomes "".
        if (requestCode == 44) {
            val bundle = control.extras
            val regionUuids = control.getStringArrayListExtra("bundle_location_id_list")
            val locationName = control.getStringExtra(EventConst.BUNDLE_LOCATION_NAME) ?: ""
            val cityUuids = control.getStringArrayListExtra("bundle_city_id_list")
            val locationUuids = control.getStringArrayListExtra("bundle_all_id_list")

            viewModel.setLocation(regionUuids, cityUuids, locationUuids, locationName)
        }
    }

    private fun showFilterDialog() {
        // The previous selection is pre-filled in the dialog; null lists in the view model become
        // empty ones.
        val lastSelectIds = viewModel.locationUuids as ArrayList<String>? ?: arrayListOf()
        val lastCityUuids = viewModel.cityUuids as ArrayList<String>? ?: arrayListOf()

        // A new dialog is created only when none exists or the last one is no longer showing, so
        // repeated open events do not stack dialogs. Nothing is shown when fragmentManager is
        // null.
        if (filterDialog == null || filterDialog?.isDialogShowing() == false) {
            filterDialog = EventFilterDialogFragment.newInstance(lastSelectIds, lastCityUuids)
            filterDialog?.setTargetFragment(this, 44)
            fragmentManager?.let {
                filterDialog?.show(it, "EventFilterDialogFragment")
            }
        }
    }
}
