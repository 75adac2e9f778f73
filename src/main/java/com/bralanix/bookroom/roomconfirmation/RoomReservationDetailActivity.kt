/*
 * Shows a booked room's details as a RecyclerView list and reacts to the view model's LiveData
 * events. onCreate loads the intent extras into the view model first, then builds the list, then
 * subscribes to the observers. The list is an AbstractAdapter that picks a row layout by item
 * type. It is wrapped in an LRecyclerViewAdapter that adds a header and a footer, both bound to
 * the view model. Attendee rows hold a nested horizontal avatar list. Its selector result comes
 * back through onActivityResult under request code 1 and is written into the view model's
 * attendees. The observers show the cancel confirmation, add a calendar event, show toasts after
 * cancelling, and show status dialogs on close.
 */
package com.bralanix.bookroom.roomconfirmation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.utils.showDoubleButtonDialog
import com.bralanix.appkit.utils.showSingleConfirmButtonDialog
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.ReservationAttendeeLayoutBinding
import com.bralanix.bookroom.databinding.RoomReservationDetailBinding
import com.bralanix.bookroom.model.AttendeeListItem
import com.bralanix.bookroom.model.RoomDetailListItem
import com.bralanix.bookroom.util.AttendeeAvatarUtil
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import com.bralanix.widgets.recyclerview.AbstractAdapter

import java.util.ArrayList
import java.util.HashMap

/**
 * 1. 用户可以查看已预留空间信息。
 * 2. 用户可以将活动添加到日历。
 * 3. 用户可以取消预订。
 */

@Route(path = "/bookroom/roomreserve/detail")
class RoomReservationDetailActivity : BaseDataBindingActivity<RoomReservationDetailBinding,
    RoomReservationDetailViewModel>() {

    /**
     * Layout resource that getLayoutId hands to the base activity.
     */
    private val layoutId = R.layout.x

    /**
     * Built lazily when initChildView first reads lRecyclerViewAdapter. It starts from a mutable
     * copy of the view model's listItems as they are at that moment, or from null if listItems has
     * no value yet.
     */
    private val mAdapter: AbstractAdapter<RoomDetailListItem> by lazy {
        // Maps a view type to a row layout: types 1, 3, 4 and 5 each get their own layout, and
        // every other type falls to R.layout.r, including the 0 that getItemViewType returns for a
        // missing item.
        object : AbstractAdapter<RoomDetailListItem>(viewModel.listItems.value?.toMutableList(), com.bralanix.bookroom.BR.b, { layoutIndex ->
            when (layoutIndex) {
                1 -> {
                    R.layout.q
                }
                3 -> {
                    R.layout.t
                }
                4 -> {
                    R.layout.s
                }
                5 -> {
                    R.layout.p
                }
                else -> {
                    R.layout.r
                }
            }
        }) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
                val holder = super.onCreateViewHolder(parent, viewType)
                // Type 5 is the attendee row. Its nested avatar adapter and horizontal layout
                // manager are attached once, when the holder is created, and not again on each
                // bind.
                if (viewType == 5) {
                    val attendeeLayoutBinding = holder.binding as ReservationAttendeeLayoutBinding
                    // Needs attendees to hold a value, because the !! throws if it is null when
                    // the first attendee row is created.
                    val attendeeAvatars = AttendeeAvatarUtil.buildAvatarLiveData(viewModel.attendees.value!!).value
                    val attendeeAdapter = object : AbstractAdapter<AttendeeInfo>(attendeeAvatars, com.bralanix.bookroom.BR.b, {
                        R.layout.d
                    }) {
                        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                            super.onBindViewHolder(viewHolder, position)
                            // Every avatar opens the same selector with the current attendees and
                            // capacity, whichever avatar was tapped.
                            viewHolder.itemView.setOnClickListener {
                                AttendeeAvatarUtil.openAttendeeSelector(
                                    self,
                                    viewModel.attendees.value, viewModel.capacity.value, false)
                            }
                        }
                    }
                    attendeeLayoutBinding.rvAttendeeList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@RoomReservationDetailActivity, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
                    attendeeLayoutBinding.rvAttendeeList.adapter = attendeeAdapter
                }
                return holder
            }

            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                // A null item list or a non-attendee item leaves the row with only the base data
                // binding.
                val item = getItems()?.get(position)
                if (item is AttendeeListItem && viewHolder is DataBindingViewHolder) {
                    val attendeeLayoutBinding = viewHolder.binding as ReservationAttendeeLayoutBinding
                    //设置参会人数的头像显示及人数上限
                    if (viewModel.attendeeAvatar.value == true) {
                        // The colour and the left drawable mirror the attendeeAvatar flag, which
                        // also decides whether tapping the description does anything.
                        attendeeLayoutBinding.tvShowDesc.setTextColor(resources.getColor(R.color.a))
                        attendeeLayoutBinding.tvShowDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m, 0, 0, 0)
                    } else {
                        attendeeLayoutBinding.tvShowDesc.setTextColor(resources.getColor(R.color.c))
                        attendeeLayoutBinding.tvShowDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.l, 0, 0, 0)
                    }

                    attendeeLayoutBinding.tvShowDesc.setOnClickListener {
                        showAttendeeAvatars(it)
                    }

                    // The format string receives capacity first, then the attendee count, so a
                    // capacity of 10 with 3 attendees passes (10, 3).
                    attendeeLayoutBinding.tvShowContent.text = String.format(resources.getString(R.string.e), viewModel.capacity.value, viewModel.attendees.value?.size)

                    // Rebuilds the avatar data on every bind, so the nested list follows the
                    // current attendees even though its adapter was set at creation. This also
                    // requires attendees to be non-null.
                    attendeeLayoutBinding.rvAttendeeList.setData(AttendeeAvatarUtil.buildAvatarLiveData(viewModel.attendees.value!!).value)
                }

            }

            private fun showAttendeeAvatars(view: View) {
                // Opens the selector with request code 1 only when attendeeAvatar is true, so its
                // result reaches onActivityResult. When the flag is false, the tap is ignored.
                if (viewModel.attendeeAvatar.value == true) {
                    AttendeeAvatarUtil.openAttendeeSelector(
                        self,
                        viewModel.attendees.value, viewModel.capacity.value, requestCode = 1)
                }
            }

            override fun getItemViewType(position: Int): Int {
                // Returns 0 when the list or the item is null, which selects the default row
                // layout.
                return getItems()?.get(position)?.getItemType() ?: 0
            }
        }
    }

    private val lRecyclerViewAdapter: LRecyclerViewAdapter by lazy {
        LRecyclerViewAdapter(mAdapter)
    }

    private fun initChildView() {
        binding.apply {
            this.recyclerView.adapter = lRecyclerViewAdapter
            this.recyclerView.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(this@RoomReservationDetailActivity)
            // Pull-to-refresh and load-more are both turned off, so the list shows only what the
            // adapter holds.
            this.recyclerView.setPullRefreshEnabled(false)
            this.recyclerView.setLoadMoreEnabled(false)
            // The header and footer are bound to the view model under the same variable id, so
            // both read the same state as the rows.
            this.recyclerView.addHeader(
                R.layout.v, com.bralanix.bookroom.BR.d, this@RoomReservationDetailActivity.viewModel
            )

            this.recyclerView.addFooter(R.layout.u, com.bralanix.bookroom.BR.d, this@RoomReservationDetailActivity.viewModel)

            // Logs a scroll event each time scrolling comes to rest, not for every scroll step.
            this@RoomReservationDetailActivity.binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滚动
                        trackEvent("scroll", "room_reserved")
                    }
                }
            })
        }
    }

    private fun initLiveData() {
        viewModel.let {
            // Each new cancel-rules text logs a click and shows a two-button dialog with the rules
            // as its body. Only the right button calls cancelReservation.
            it.cancelRulesText.observe(self, Observer<String> { cancelRulesText ->
                trackEvent("click", "cancel_reservation")
                self.showDoubleButtonDialog(self.resources.getString(R.string.j0),
                    cancelRulesText,
                    self.resources.getString(R.string.i0),
                    self.resources.getString(R.string.h0), rightClick = {
                    it.cancelReservation()
                })
            })
            // Each new detail with a non-empty start and finish opens a calendar insertion and
            // then logs the click. A null detail, or one missing a date, does nothing.
            it.detailData.observe(self, androidx.lifecycle.Observer { detail ->
                detail?.let { bean ->
                    if (!TextUtils.isEmpty(bean.start)
                        && !TextUtils.isEmpty(bean.finish)
                    ) {
                        // A date that fails to parse becomes 0 millis instead of aborting the
                        // calendar insertion.
                        val begin: Long =
                            DateUtil.parseDateMillis(bean.start) ?: 0
                        val end: Long = DateUtil.parseDateMillis(bean.finish) ?: 0
                        // Example: location name "Room A" and title "Sync" produce "Room A, "
                        // followed by the n0 string, a space and "Sync".
                        val title = "${bean.location?.locationName}, " + "${this.getString(R.string.n0)} ${it.reservationTitle.value}"
                        AppUtil.addCalendarEvent(
                            self,
                            begin,
                            end,
                            title,
                            bean.notes,
                            bean.location?.address ?: ""
                        )

                        trackEvent("click", "add_to_calendar")
                    }
                }
            })
            // Returns early when the event content comes back null. Otherwise it refreshes the
            // outer adapter and shows the success toast.
            it.cancelEvent.observe(self, Observer<ViewEvent<Boolean>> { event ->
                event.getContentIfNotHandled() ?: return@Observer
                this.binding.recyclerView.adapter?.notifyDataSetChanged()
                ToastUtil.getInstance().show(self, self.resources.getString(R.string.o0), Toast.LENGTH_SHORT)
            })
            // Shows the event's error text in a long toast.
            it.cancelErrorEvent.observe(self, Observer<ViewEvent<String>> { event ->
                ToastUtil.getInstance().show(self, event.getContentIfNotHandled(), Toast.LENGTH_LONG)
            })
            it.closeEvent.observe(self, Observer<ViewEvent<Boolean>> { event ->
                event.getContentIfNotHandled() ?: return@Observer
                // The close dialogs apply only to virtual reservations, and only to status REFUSED
                // or ON_CONFIRMING. Any other status closes with no dialog.
                if (viewModel.isVirtual.value ?: false) {
                    if (viewModel.reservationDetail?.status == "REFUSED") {
                        //request declined 弹窗
                        this@RoomReservationDetailActivity.showSingleConfirmButtonDialog(
                            viewModel.context.resources.getString(R.string.N), "", viewModel.context.resources.getString(R.string.m0))
                    } else if (viewModel.reservationDetail?.status == "ON_CONFIRMING") {
                        this@RoomReservationDetailActivity.showSingleConfirmButtonDialog(
                            viewModel.context.resources.getString(R.string.M), "", viewModel.context.resources.getString(R.string.m0))
                    }
                }
            })
        }
    }

    /**
     * Every tracked event carries the same feature and screen_name of room_reserved, plus the
     * given scene as the object value.
     */
    private fun trackEvent(evt: String, scene: String) {
        HashMap<String, String>().apply {
            put("feature", "room_reserved")
            put("object", scene)
            put("screen_name", "room_reserved")
        }.also {
            AnalyticsUtil.trackEvent(evt, it)
        }

    }

    override fun closeActivity() {
        val reservationOrigin: String? = intent?.extras?.getString("reservationOrigin")
        // Redirects only when this screen was opened from /bookroom/reserve and isLoading is
        // exactly false. A null isLoading falls through to the normal close.
        if (reservationOrigin == "/bookroom/reserve" && viewModel.isLoading.value == false) {
            AppUtil.hideKeyboard(self)
            Bundle().let {
                it.putString("reservationOrigin", "/bookroom/roomreserve/detail")
                // SINGLE_TOP together with CLEAR_TOP brings an existing main screen to the top
                // instead of stacking a new one. The origin extra tells it which screen it came
                // back from.
                Navigator.open(self, "/bookroom/main", it, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP, null, true)
            }
        } else {
            super.closeActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selector leaves the attendees untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val bundle = data?.extras
            // Expects the result to carry the attendee_list extra as a serializable ArrayList of
            // AttendeeInfo.
            val attendees: ArrayList<AttendeeInfo>? = bundle?.getSerializable("attendee_list") as ArrayList<AttendeeInfo>
            // Replaces the whole attendee list, then calls updateParticipants so the view model
            // can act on the new selection.
            viewModel.attendees.value = attendees
            viewModel.updateParticipants()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readArguments runs first, so the view model already holds the intent extras when the
        // list and the observers are set up.
        loadIntentData()
        initChildView()
        initLiveData()
    }

    override fun onResume() {
        super.onResume()
        HashMap<String, String>().apply {
            put("screen_name", "room_reserved")
        }.also {
            AnalyticsUtil.trackScreenEvent("screen_view", it)
        }

    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    fun loadIntentData() {
        viewModel.apply {
            this.readArguments(intent?.extras)
        }
    }

    override fun initData() {
        // Gives the layout's viewModel variable this activity's view model, so the root layout's
        // bindings read from it.
        binding.viewModel = viewModel
    }

}
