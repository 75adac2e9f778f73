/*
 * Drives the account screen: it binds the view model to the layout, fills a menu list, fades the
 * toolbar in as the page scrolls, and turns view-model events into navigation, mini-app launches
 * and analytics. initView subscribes to each view-model event with the view lifecycle owner, and
 * most handlers act only when the event content is true and a context is attached.
 * onActivityCreated builds the menu adapter and the scroll listener. onResume and
 * setUserVisibleHint refetch the user and then ask the view model to refresh, while loadData
 * starts the full load. The isVisible flag, set in initView, stops setUserVisibleHint from
 * refreshing before initView has run.
 */
package com.bralanix.me.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingFragment
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.model.KeyCardStatus
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.Preference
import com.bralanix.me.BR
import com.bralanix.me.R
import com.bralanix.me.databinding.FragmentMeMainBinding
import com.bralanix.me.model.MeItemModel
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.convertMembershipsToJson
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.dialog.applyDialogStyle
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.ww.tars.core.WebConsts
import com.ww.tars.core.util.openMiniApp
import com.ww.tars.core.util.openMiniAppFromActivity
import kotlin.math.min

@Route(path = "/me/main")
class MeMainFragment : BaseDataBindingFragment<FragmentMeMainBinding, MeMainViewModel>() {
    companion object {

        /**
         * Scroll offset in pixels, converted from dp, at which the toolbar starts to appear; the
         * fade completes over the next TOOLBAR_FADE_DISTANCE pixels.
         */
        private val TOOLBAR_FADE_START = SizeUtils.dp2px(70f)
        private val TOOLBAR_FADE_DISTANCE = SizeUtils.dp2px(5f)

    }

    /**
     * Becomes true in initView and is never reset in this class; only setUserVisibleHint reads it.
     */
    private var isVisible = false

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    /**
     * Maps the scroll offset to toolbar alpha: zero up to the start offset, then linear, capped at
     * one. At a density of 2 the start is 140 px and the distance is 10 px, so scrollY 145 gives
     * 0.5 and scrollY 160 or more gives 1.
     */
    private fun onScrollChanged(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        binding.toolBar.root.alpha = if (scrollY - TOOLBAR_FADE_START > 0) {
            min((scrollY - TOOLBAR_FADE_START).toFloat() / TOOLBAR_FADE_DISTANCE, 1f)
        } else 0f
    }

    /**
     * Opens the user profile with the event content as the user id, after logging the tap with the
     * active user's memberships; nothing happens while the fragment has no context.
     */
    private fun openUserProfile(event: ViewEvent<*>?) {
        context?.let {
            track(objectName = "member_card", feature = "member_name", screenName = "me") {
                putProperty("membership", ActiveUserManager.getActiveUser().convertMembershipsToJson())
            }
            val bundle = Bundle()
            bundle.putString("userId", event?.content as String?)
            Navigator.open(it, "/user/profile", bundle)
        }
    }

    /**
     * The company id comes from the event content; the analytics event is sent even when no
     * context is attached.
     */
    private fun openCompanyProfile(event: ViewEvent<*>?) {
        context?.let {
            val bundle = Bundle()
            bundle.putString("company_id", event?.content as String?)
            Navigator.open(it, "/company/profile", bundle)
        }
        trackEvent("company", "company")
    }

    /**
     * Dispatches a menu tap by comparing the event content with the localized title of each entry,
     * so the content must equal the exact resource string; an unmatched value only logs an error.
     */
    private fun handleMenuItemClick(event: ViewEvent<*>?) {
        activity?.let { activity ->
            when (event?.content) {
                activity.application.getString(R.string.c) -> { // Access Control
                    // A strict login check comes first, and only a true result, not false or null,
                    // calls verifyUserStatus; the tap is tracked either way.
                    RouterPath.getLoginService()?.let {
                        if (it.checkUserLoginStrict(binding.recyclerView, "") == true) {
                            viewModel.verifyUserStatus()
                        } }
                    trackEvent("access_control", "access_control")
                }
                activity.application.getString(R.string.h) -> { // My Bookings
                    context?.let {
                        Navigator.open(it, "/mybooking/main")
                    }
                }
                activity.application.getString(R.string.g) -> {
                    context?.let {
                        viewModel.selectAllFilter()
                    }
                }
                activity.application.getString(R.string.f) -> {
                    context?.let {
                        it.openMiniApp("miniapp-my-schedule", null)
                    }
                }
                activity.application.getString(R.string.e) -> { // Invoices
                    Navigator.open(activity, "/account/overview/fapiao")
                }
                activity.application.getString(R.string.b) -> { // Account Overview
                    Navigator.open(activity, "/account/overview/main")
                }
                activity.application.getString(R.string.i) -> { // My Credits
                    activity.openMiniAppFromActivity("miniapp-credit-accounts", HashMap())
                    trackEvent("my_credits", "my_credits")
                }
                activity.application.getString(R.string.d) -> { // Passes
                    activity.openMiniAppFromActivity("miniapp-pass-management", null)
                }
                else -> {
                    Log.e(
                        MeMainFragment::class.java.canonicalName,
                        "unknown menu item: ${event?.content}"
                    )
                }
            }
        }
    }

    /**
     * Routes on the key card status: an inactive card goes back to the strict login check, and any
     * other status opens the door support list with the status parceled in and the navigator's
     * interceptor enabled. A null event or content does nothing.
     */
    private fun handleKeyCardStatus(event: ViewEvent<KeyCardVerifyUserStatusBean>?) {
        event?.let {
            it.content?.let { status ->
                val bundle = Bundle()
                bundle.putParcelable("cardStatus", status)
                context?.let { ctx ->
                    if (status.cardStatus == KeyCardStatus.NOTACTIVE.toString()) {
                        RouterPath.getLoginService()?.checkUserLoginStrict(binding.recyclerView, "")
                    } else {
                        Navigator.open(ctx,
                            "/keyCardV2/doorSupportList",
                            bundle,
                            interceptor = true)
                    }
                }
            }
        }
    }

    /**
     * Opens the invite flow only when the event content is exactly true, then tracks the
     * join-a-company tap.
     */
    private fun handleInviteClick(event: ViewEvent<Boolean>?) {
        if (event?.content == true) {
            context?.let {
                Navigator.open(it, "/login/invite")
                track(objectName = "company", feature = "join_a_company", screenName = "me") {
                    putProperty("membership", ActiveUserManager.getActiveUser().convertMembershipsToJson())
                }
            }
        }
    }

    /**
     * Builds the analytics property map: null or empty object and feature names are left out,
     * screen_name is always me, and a null action falls back to click. The source is added as type
     * only for the order_btn object; for example trackEvent("order_btn", "my_orders", "click", s)
     * with a non-empty s sends object, feature, screen_name and type.
     */
    private fun trackEvent(elementName: String?, feature: String?, action: String? = "click", source: String? = null) {
        val events = HashMap<String, String>()
        elementName?.apply { if (isNotEmpty()) events["object"] = this }
        feature?.apply { if (isNotEmpty()) events["feature"] = this }
        events["screen_name"] = "me"
        source?.apply { if (this.isNotEmpty() && elementName == "order_btn") AnalyticsUtil.addProperty(events, "type", this) }
        AnalyticsUtil.trackEvent(action ?: "click", events)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter gets a copy of the menu items present at this moment, so later changes to
        // menuItems do not reach its list; if menuItems holds no value, the adapter is given null.
        val menuAdapter =
            object : AbstractAdapter<MeItemModel>(viewModel.menuItems.value?.toMutableList(), BR.d, { R.layout.b }) {
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    super.onBindViewHolder(holder, position)
                    (holder as AbstractAdapter.DataBindingViewHolder).let { viewHolder ->
                        val item = getItems()?.get(position)
                        viewHolder.binding.setVariable(this.variableId, item)
                        viewHolder.binding.executePendingBindings()
                        // Each tap passes the item title to the view model. Tapping Account
                        // Overview also clears its new tag in both the view model and the item,
                        // then rebinds just that row so the badge disappears.
                        viewHolder.binding.root.setOnClickListener {
                            viewModel.emitToast(item?.title)
                            if (item?.title == getString(R.string.b)) { // Account Overview
                                viewModel.showAccountNewTag = false
                                item.showNewTag = false
                                notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuAdapter
        }
        bindScrollListener()

    }

    /**
     * Offsets of the nested scroll view drive the toolbar fade; all five values are forwarded, but
     * only scrollY affects the result.
     */
    private fun bindScrollListener() {
        binding.nestedScrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(v: View?,
                                        scrollX: Int,
                                        scrollY: Int,
                                        oldScrollX: Int,
                                        oldScrollY: Int) {
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        })
    }

    /**
     * Each resume resets the container background and refetches the current user; the view model
     * refreshes only when that fetch calls back, and nothing is fetched if no user service is
     * available.
     */
    override fun onResume() {
        super.onResume()
        binding?.llContainer?.setBackgroundColor(requireActivity().getColor(R.color.c))

        RouterPath.getUserService()?.fetchUser {
            viewModel.onRefresh()
        }
    }

    override fun initView() {
        this.isVisible = true
        viewModel.userIdEvent.observe(viewLifecycleOwner, { openUserProfile(it) })
        viewModel.ordersEvent.observe(viewLifecycleOwner, { handleInviteClick(it) })

        // A true keyCardEvent opens the settings screen and is tracked as a settings tap.
        viewModel.keyCardEvent.observe(viewLifecycleOwner) {
            if (it?.content == true) {
                context?.let { ctx ->
                    trackEvent("settings", "settings")
                    Navigator.open(ctx, "/setting/main")
                }
            }
        }

        // A true passEvent starts ID card input with a request bean flagged to join the business
        // flow activity stack; the tracking call runs even when no context is attached.
        viewModel.passEvent.observe(viewLifecycleOwner) {
            if (it?.content == true) {
                context?.let { ctx ->
                    val bundle = Bundle()
                    val bean = KeycardRequestBean()
                    bean.addToBusinessFlowActivityStack = true
                    bundle.putSerializable("bundle_keycard_bean", bean)
                    Navigator.open(ctx, "/keyCardV2/inputIdCard", bundle)
                }
                track(objectName = "member_card", feature = "not_verified", screenName = "me") {
                    putProperty("membership", ActiveUserManager.getActiveUser().convertMembershipsToJson())
                }
            }
        }
        // Shows a membership dialog on every historyEvent, whatever its content. The list panel
        // height comes from the membership count, at 62 dp per row plus 84 dp, so two memberships
        // give 208 dp; the close icon dismisses the dialog.
        viewModel.historyEvent.observe(viewLifecycleOwner) {
            WWCustomDialogFragmentDSLBuilder.Builder(requireActivity()).apply { layoutId = R.layout.d }
                .apply { setCustomView = { root, dialog ->
                    dialog.applyDialogStyle()
                    root.findViewById<ConstraintLayout>(R.id.b).layoutParams.height =
                        SizeUtils.dp2px((viewModel.memberships.value!!.size * 62 + 84).toFloat())
                    root.findViewById<ImageView>(R.id.a).clickWithTrigger {
                        dialog.dismiss()
                    }
                    val productsAdapter = ProductsAdapter()
                    root.findViewById<RecyclerView>(R.id.g).adapter = productsAdapter
                    productsAdapter.submitList(viewModel.memberships.value)
                } }.build()
        }
        viewModel.bookingEvent.observe(viewLifecycleOwner) {
            if (it?.content == true) {
                context?.let { ctx ->
                    Navigator.open(ctx, "/mybooking/main")
                }
            }
        }
        // Opens the QR container with no enter or exit animation; the tap is tracked whether or
        // not a context is attached.
        viewModel.multiMembershipEvent.observe(viewLifecycleOwner) {
            if (it?.content == true) {
                if (context != null) {
                    Navigator.openWithTransition(requireActivity(), "/me/qrContainer", enterAnimal = 0, exitAnimal = 0)
                }
                track(objectName = "member_card", feature = "member_qr_code", screenName = "me") {
                    putProperty("membership", ActiveUserManager.getActiveUser().convertMembershipsToJson())
                }
            }
        }
        // Reads the last stored location as JSON from preferences. If there is no parsed location
        // or it has no id, the building list opens; otherwise the building detail for that id
        // opens.
        viewModel.buildingEvent.observe(viewLifecycleOwner) {
            if (it?.content == true) {
                val preLocation: String by Preference("preferenceLocation", "")
                val locationBean = GsonUtils.fromJson(preLocation,
                    LocationBean::class.java)

                context?.let { ctx ->
                    if (locationBean?.id == null) {
                        Navigator.open(ctx, "/building/list")
                    } else {
                        val bundle = Bundle()
                        bundle.putString("locationId", locationBean.id)
                        Navigator.open(ctx, "/building/detail", bundle)
                    }
                }
            }
        }
        // A true keyCardErrorEvent opens the credit accounts mini app, the same one the My Credits
        // menu entry opens.
        viewModel.keyCardErrorEvent.observe(viewLifecycleOwner) {
            if (it?.content == true) {
                context?.let { ctx ->
                    ctx.openMiniApp("miniapp-credit-accounts", HashMap())
                }
            }
        }
        // Support opens in the mini-app playground with the new-task flag set.
        viewModel.supportEvent.observe(viewLifecycleOwner) {
            if (it?.content == true) {
                context?.let { ctx ->
                    val bundle = Bundle()
                    bundle.putString(WebConsts.bundleNameKey, "miniapp-support")
                    Navigator.open(ctx, "/miniapp2/playground", bundle, Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
        viewModel.companyEvent.observe(viewLifecycleOwner) { openCompanyProfile(it) }
        // The status carried by filterEvent is passed to the order list mini app and is also
        // recorded as the type property of the order_btn analytics event.
        viewModel.filterEvent.observe(viewLifecycleOwner) { status ->
            context?.let { ctx ->
                val param = hashMapOf("status" to status)
                ctx.openMiniApp("miniapp-order-list", param)
            }

            trackEvent("order_btn", "my_orders", "click", status)
        }
        // Menu taps arrive as toastEvent and are dispatched by handleMenuItemClick.
        viewModel.toastEvent.observe(viewLifecycleOwner) {
            handleMenuItemClick(it)
        }
        // Opens the wallet mini app with the event's uuid as its only parameter; the navigation is
        // posted to the UI thread through the activity.
        viewModel.walletEvent.observe(viewLifecycleOwner) { uuid ->
            activity?.let { activity ->
                activity.runOnUiThread {
                    val bundle = Bundle()
                    val param = HashMap<String, String>()
                    param["uuid"] = uuid
                    bundle.putString(WebConsts.bundleNameKey, "miniapp-wallet")
                    bundle.putSerializable(WebConsts.bundleParamsKey, param)
                    context?.let { ctx ->
                        Navigator.open(ctx, "/miniapp2/playground", bundle)
                    }
                }
            }
        }
        viewModel.keyCardStatusEvent.observe(viewLifecycleOwner) { handleKeyCardStatus(it) }
        // Rebinds only the first row of the menu list when the header changes.
        viewModel.headerChangedEvent.observe(viewLifecycleOwner) {
            binding.recyclerView.adapter?.notifyItemChanged(0)
        }
    }

    /**
     * Refetches the user and logs a screen view when the fragment becomes visible to the user, but
     * only after initView has set isVisible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isVisible) {
            RouterPath.getUserService()?.fetchUser {
                viewModel.onRefresh()
            }
            trackEvent(null, null, "screen_view")
        }
    }

    /**
     * Starts the full load through refreshAll, which is separate from the onRefresh call made
     * after a user fetch.
     */
    override fun loadData() {
        viewModel.refreshAll()
    }

    override fun getLayoutId(): Int {
        return R.layout.e
    }
}
