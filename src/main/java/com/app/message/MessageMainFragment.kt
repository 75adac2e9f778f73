/*
 * Shows the notification list tab. Both view models are scoped to this fragment. One LiveData
 * observer drives the adapter, the end of pull-to-refresh and the empty hint. A refresh runs from
 * initData, from each time the tab becomes visible, and from pull-to-refresh, while load-more only
 * pages the notification list. A tap on an item logs an analytics event and then opens a
 * destination chosen from the item's path.
 */
package com.app.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.message.databinding.FragmentMessageMainBinding
import com.app.message.model.NotificationMessageItemModel
import com.app.message.notification.NotificationMessageAdapter
import com.app.message.notification.NotificationMessageViewModel
import com.app.message.viewmodel.MessageListViewModel
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.base.BaseAppFragment
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.widgets.recyclerview.PageableRecyclerView
import com.ww.tars.core.util.openMiniAppFromActivity

@Route(path = "/message/main")
class MessageMainFragment : BaseAppFragment() {

    private val notificationViewModel: NotificationMessageViewModel by lazy { ViewModelProvider(this).get(NotificationMessageViewModel::class.java) }
    private val messageListViewModel: MessageListViewModel by lazy { ViewModelProvider(this).get(MessageListViewModel::class.java) }
    private var binding: FragmentMessageMainBinding? = null
    private var adapter: NotificationMessageAdapter? = null

    /**
     * Sends objectName, screenName and feature as flat params. Any extra properties are serialised
     * by Gson into a single JSON string under add_properties, so a map with content and
     * notice_type becomes one value such as {"content":"…","notice_type":"…"}.
     */
    private fun trackEvent(objectName: String, screenName: String, feature: String, eventName: String, properties: HashMap<String, String>? = null) {
        val params = HashMap<String, String>()
        params["object"] = objectName
        params["screen_name"] = screenName
        params["feature"] = feature
        if (properties != null) {
            params["add_properties"] = GsonUtil.getInstance().toJsonTree(properties).toString()
        }
        AnalyticsUtil.trackEvent(eventName, params)
    }

    override fun createContentView(): ConstraintLayout {
        return FragmentMessageMainBinding.inflate(LayoutInflater.from(requireContext())).let {
            binding = it
            it.root
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        binding?.toolBar?.setCenterText(getString(R.string.message_notification))
        binding?.toolBar?.setShowBottomLine(true)
        initRecyclerView()
    }

    override fun initBeforeView() {
        super.initBeforeView()
        // The fragment is the lifecycle owner here. Safe calls turn the adapter and binding steps
        // into no-ops if a value arrives before initView has built them.
        notificationViewModel.messageList.observe(this, Observer {
            // A null or empty result leaves the previous items in place, so the empty hint only
            // appears while the adapter has never received data.
            if (it != null && it.isNotEmpty()) {
                adapter?.updateData(it)
            }
            binding?.recyclerView?.refreshComplete(notificationViewModel.pageSize)
            // The empty state follows the adapter's item count, not the emitted list: the hint and
            // the list are always shown opposite to each other.
            val isEmpty = (adapter?.itemCount ?: 0) <= 0
            binding?.tvEmptyHint?.setVisible(isEmpty)
            binding?.recyclerView?.setVisible(!isEmpty)
        })
    }

    override fun initData() {
        refreshData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads and logs a screen_view every time the tab becomes visible, in addition to the
        // load in initData. A shell that opens on this tab sets the hint before the page is
        // attached; initData loads it then.
        if (isVisibleToUser && isAdded) {
            refreshData()
            // report screen_view
            trackEvent("screen_view", "notifications", "notifications", "screen_view")
        }
    }

    private fun refreshData() {
        // Refresh reloads the notifications and also asks for the unread state; load-more touches
        // only the notification list.
        notificationViewModel.refresh()
        messageListViewModel.fetchUnreadState()
    }

    private fun initRecyclerView() {
        adapter = NotificationMessageAdapter()
        adapter?.setOnItemClick { data ->
            this.handleNotificationClick(data)
        }
        val linearLayoutManager = LinearLayoutManager(binding?.recyclerView?.context, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.run {
            // With no item animator, updateData redraws rows without change animations.
            itemAnimator = null
            layoutManager = linearLayoutManager
            // The qualified this is needed: inside run, a plain adapter would refer to the
            // RecyclerView's own property, not the fragment's NotificationMessageAdapter.
            adapter = LRecyclerViewAdapter(this@MessageMainFragment.adapter)
            setPageableRecyclerViewListener(object : PageableRecyclerView.PageableRecyclerViewListener {
                override fun onRefresh() {
                    refreshData()
                }

                override fun onLoadMore() {
                    notificationViewModel.loadMore()
                }

            })
        }
    }

    /**
     * Every branch acts only while the fragment has an activity, so a click after detachment does
     * nothing.
     */
    private fun handleNotificationClick(msg: NotificationMessageItemModel) {
        val paramsMap = HashMap<String, String>()
        // Null fields are logged as empty strings so that the analytics map holds only non-null
        // values.
        paramsMap["content"] = msg.content ?: ""
        paramsMap["notice_type"] = msg.noticeType ?: ""
        paramsMap["message_id"] = msg.messageId ?: ""
        trackEvent("notification", "notification", "notification", "click", paramsMap)

        // One bundle is shared by all branches; each branch puts in only the key its destination
        // reads, such as event_uuid, feed_id, url, reservationId, userId or bn_id.
        val bundle = Bundle()
        val path = msg.path
        if (path == "/event/detail") {
            activity?.let {
                bundle.putString("event_uuid", msg.targetId)
                Navigator.open(it, msg.path, bundle)
            }
        } else if (path == RouterPath.getFeedService()?.getFeedDetailPath()) {
            activity?.let {
                bundle.putString("feed_id", msg.targetId)
                Navigator.open(it, msg.path, bundle)
            }
        } else if (path == "/feed/announcement") {
            activity?.let {
                val params = HashMap<String, String>()
                params["uuid"] = msg.targetId ?: ""
                // Announcements open a mini app with the target id as uuid instead of going
                // through Navigator.
                it.openMiniAppFromActivity("miniapp-announcement-detail", params)
            }
        } else if (path == "/web/view") {
            activity?.let {
                bundle.putString("url", msg.url)
                Navigator.open(it, msg.path, bundle)
            }
        } else if (path == "/reservation/detail") {
            activity?.let {
                bundle.putString("reservationId", msg.targetId)
                // This opens the room service's reservation detail path, not msg.path, and does
                // nothing if the service or its path is null.
                RouterPath.getRoomService()?.getReservationDetailPath()?.let { path -> Navigator.open(it, path, bundle) }
            }
        } else if (path == "/reservation/desk_history") {
            activity?.let {
                bundle.putString("reservationId", msg.targetId)
                // This opens the fixed /hotdesk/order route rather than msg.path.
                Navigator.open(it, "/hotdesk/order", bundle)
            }
        } else if (path == "/reservation/register_guest_history") {
            activity?.let {
                RouterPath.getGuestService()?.openGuestConfirm(it, msg.targetId)
            }
        } else if (path == "/user/profile") {
            activity?.let {
                bundle.putString("userId", msg.targetId)
                Navigator.open(it, msg.path, bundle)
            }
        } else if (path == "/businessneed/detail") {
            activity?.let {
                // An id missing from params is turned by toString() into the text "null" rather
                // than skipped.
                bundle.putString("bn_id", msg.params["id"].toString())
                Navigator.open(it, msg.path, bundle)
            }
        } else if (path == "/miniapp2/playground") {
            activity?.let { context ->
                val params = msg.params as HashMap<String, String>
                // A null miniAppId is passed on as an empty string.
                context.openMiniAppFromActivity(msg.miniAppId ?: "", params)
            }
        } else {
            // Unknown paths show the path-not-found page only in debug builds; in other builds the
            // click does nothing after the analytics event.
            if (AppConfig.isDebug() && activity != null) {
                Navigator.openPathNotFound(activity!!)
            }
        }
    }

}
