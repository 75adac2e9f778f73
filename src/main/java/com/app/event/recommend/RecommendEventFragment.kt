/*
 * Shows the recommended events on the homepage and turns the view model's one-shot events into
 * navigation, login prompts, toasts and analytics. observeViewModel builds the adapter from the
 * view model's current list. It then observes four LiveData streams and subscribes to two
 * RxViewModel categories, whose messages patch the attended flag of listed events. Row taps and
 * attend taps go to the view model, which answers through those streams. The Rx subscriptions stay
 * in rxDisposables until onDestroyView clears them, and new event lists arrive through
 * onArgumentsChanged.
 */
package com.app.event.recommend

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.event.BR
import com.app.event.R
import com.app.event.databinding.FragmentRecommendEventBinding
import com.bralanix.appkit.base.BaseUpdatableFragment
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.SingleAdapter
import io.reactivex.disposables.CompositeDisposable

@Route(path = "/event/recommend")
class RecommendEventFragment :
    BaseUpdatableFragment<FragmentRecommendEventBinding, RecommendEventViewModel>() {
    /**
     * Created on first access and scoped to this fragment, so both category processors come from
     * the same RxViewModel instance.
     */
    private val rxViewModel: RxViewModel by lazy {
        ViewModelProviders.of(this).get(RxViewModel::class.java)
    }

    private val layoutId: Int = R.layout.fragment_recommend_event
    /**
     * Collects the two category subscriptions made in observeViewModel.
     */
    private val rxDisposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but keeps the container usable, so
        // observeViewModel on a recreated view can add to it again.
        rxDisposables.clear()
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        // The item decoration below applies this pixel margin on both sides of every row; for
        // example, a 16px dimen gives each row 16px on the left and 16px on the right.
        val marginOffset = resources.getDimensionPixelSize(R.dimen.recommend_event_item_margin)
        // The adapter gets the view model's list as it is at this moment, bound to the layout
        // variable BR.event. onBind logs a "scroll" analytics event for each bound item that has
        // an id.
        val adapter =
            @Suppress("SpellCheckingInspection") object : SingleAdapter<Event>(
                viewModel.eventsLiveData.value,
                BR.event,
                layoutIdProvider = { R.layout.item_recommend_event },
                onBind = {
                    it.eventUUId?.let { eventId ->
                        val bundle = hashMapOf(
                            "feature" to "events",
                            "screen_name" to "homepage",
                            "object" to "recommended_events"
                        )
                        AnalyticsUtil.addProperty(bundle, "event_id", eventId)
                        AnalyticsUtil.trackEvent("scroll", bundle)
                    }
                }
            ) {

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // After the base binding, the variable is set again and executePendingBindings
                    // makes the row show the model at once, so the click handlers below act on the
                    // item that is shown.
                    super.onBindViewHolder(holder, position)
                    @Suppress("UNCHECKED_CAST")
                    val dataHolder = holder as AbstractAdapter.DataBindingViewHolder
                    // If this is null, openDetail passes a null id, which openEventDetail ignores.
                    val model = getItems()?.get(position)

                    dataHolder.binding.setVariable(variableId, model)
                    dataHolder.binding.executePendingBindings()

                    dataHolder.binding.root.setOnClickListener { openDetail(this@RecommendEventFragment, model, it) }
                    // The attend button is looked up by id inside the row, so item_recommend_event
                    // must contain a TextView with id tv_attend.
                    val attendBtn = dataHolder.binding.root.findViewById<TextView>(R.id.tv_attend)
                    attendBtn.setOnClickListener { onAttendClicked(model, this@RecommendEventFragment, it) }
                }

                // The "attend" analytics click is logged only when the event is not yet attended,
                // and null counts as not attended. The view model call runs in every case, even
                // for a null model.
                private fun onAttendClicked(model: Event?, fragment: RecommendEventFragment, view: View) {
                    model?.let { event ->
                        event.eventUUId?.let { eventId ->
                            // attend clicked
                            if (event.attended != true) {
                                val bundle = hashMapOf(
                                    "feature" to "events",
                                    "screen_name" to "homepage",
                                    "object" to "attend"
                                )
                                AnalyticsUtil.addProperty(bundle, "event_id", eventId)
                                AnalyticsUtil.trackEvent("click", bundle)
                            }
                        }
                    }
                    // The view model decides whether to attend, cancel or ask for login.
                    fragment.viewModel.onAttendClick(model)
                }

                private fun openDetail(
                    fragment: RecommendEventFragment,
                    model: Event?,
                    view: View
                ) {
                    fragment.viewModel.openEventDetail(model?.eventUUId)
                }
            }
        binding.recyclerView.apply {
            this.adapter = adapter
            // The decoration sets only the horizontal offsets; top and bottom keep what the base
            // implementation gives.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View, parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)

                    outRect.left = marginOffset
                    outRect.right = marginOffset
                }
            })
        }
    }

    /**
     * Builds a homepage click payload from the given feature and object name; it is used for the
     * "view all" action.
     */
    private fun trackClick(feature: String, objectName: String) {
        val paramMap = hashMapOf(
            "feature" to feature,
            "object" to objectName,
            "screen_name" to "homepage"
        )
        AnalyticsUtil.trackEvent("click", paramMap)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The adapter is built here, after the base observation setup, so it reads the view
        // model's list at that time.
        initRecyclerView()
        // Navigation happens only when the content is true and not yet consumed, but the
        // "all_events" click is tracked on every emission the observer receives.
        viewModel.viewAllEvents.observe(this) { event ->
            if (event?.getContentIfNotHandled() == true) {
                context?.let {
                    Navigator.open(it, "/event/list")
                }
            }
            trackClick("events", "all_events")
        }
        // Each detail request is logged with its event id, then opens the detail route with the id
        // under "event_uuid". Nothing opens when there is no context.
        viewModel.openDetailEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { eventId ->
                val bundle = hashMapOf(
                    "feature" to "events",
                    "screen_name" to "homepage",
                    "object" to "event"
                )
                AnalyticsUtil.addProperty(bundle, "event_id", eventId)
                AnalyticsUtil.trackEvent("click", bundle)

                Bundle().let {
                    it.putString("event_uuid", eventId)
                    context?.let { ctx -> Navigator.open(ctx, "/event/detail", it) }
                }
            }
        }
        viewModel.loginRequiredEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                // When no login service is available, the request is dropped.
                RouterPath.getLoginService()?.navigateToLogin(view)
            }
        }
        viewModel.messageEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                // A resource id of zero means there is no message, so neither getString nor the
                // toast is called.
                if (it != 0) {
                    ToastUtil.getInstance().show(activity, getString(it), Toast.LENGTH_SHORT)
                }
            }
        }

        // Both categories feed the same handler, so an attend change reported from either source
        // updates this list in the same way.
        val msgSource1 = rxViewModel.getCategoryProcessor("rx_msg_event_detail")
        rxDisposables.add(msgSource1.subscribe { msg ->
            handleEventDetailMessage(msg)
        })

        val msgSource2 =
            rxViewModel.getCategoryProcessor("rx_msg_event_from _discover_event_List")
        rxDisposables.add(msgSource2.subscribe { msg ->
            handleEventDetailMessage(msg)
        })
    }

    private fun handleEventDetailMessage(msg: RxMessage) {
        // Messages with any other what value are ignored. arg1String carries the event id and
        // arg2Boolean the new attended state.
        if (msg.what == "msg_event_detail_uuid") {
            val eventId = msg.arg1String
            val attended = msg.arg2Boolean
            // update event state in event list
            viewModel.eventsLiveData.value?.forEach { event ->
                if (event.eventUUId == eventId) {
                    // update state
                    event.attended = attended
                }
            }
            // Reassigning the same list makes LiveData notify observers, because the items were
            // changed in place and the list reference stayed the same.
            viewModel.eventsLiveData.value = viewModel.eventsLiveData.value
        }
    }

    override fun onArgumentsChanged(args: Bundle?) {
        super.onArgumentsChanged(args)

        // Reads the new arguments. When there is no "events" entry, the current list is
        // kept.
        args?.getParcelableArrayList<Event>("events")?.let {
            viewModel.setEvents(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun initView() {
        binding.viewModel = viewModel
    }

    /**
     * Returns the layout that the base fragment inflates.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }
}
