/*
 * Builds the home screen for non-members: a pull-to-refresh scrolling page with a banner carousel,
 * a flexbox of function tiles, a horizontal strip of upcoming reservations, recommended spaces and
 * a child events fragment. HomePageMainViewModel owns the data, and initBeforeView binds each of
 * its LiveData streams to views. Taps on tiles and list items go to the view model first and
 * return as wrapped values read with getContentIfNotHandled, which this fragment turns into
 * navigation, mini-app launches or permission prompts. The binding is set in createContentView and
 * upcomingAdapter in initRecyclerView, and both are read by later observers. Scroll and pull-drag
 * listeners move the banner and fade the top bar, and onResume reloads upcoming items, terms and
 * badges.
 */
package com.bralanix.homepage.main

import com.bralanix.appkit.ext.track
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.bralanix.appkit.base.BaseAppFragment
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.livedata.RefreshHomePageLiveData
import com.bralanix.appkit.livedata.TermsAndConditionsLiveData
import com.bralanix.appkit.model.BannerItem
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.router.AppInterceptorUtils
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showAcceptPrivacyPolicyDialog
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.homepage.BR
import com.bralanix.homepage.R
import com.bralanix.homepage.adapter.RecommendSpaceAdapter
import com.bralanix.homepage.databinding.AdapterFunctionBinding
import com.bralanix.homepage.databinding.FragmentHomepageMainNonMemberBinding
import com.bralanix.homepage.model.FunctionTool
import com.bralanix.homepage.model.FunctionType
import com.bralanix.homepage.model.UpcomingItem
import com.bralanix.homepage.utils.HomePageScanResultUtils
import com.bralanix.homepage.utils.HomePageTrackEventUtils
import com.bralanix.homepage.utils.TrackType
import com.bralanix.homepage.utils.navigateTo
import com.bralanix.homepage.utils.openBusinessCooperation
import com.bralanix.homepage.utils.openMySchedule
import com.bralanix.homepage.utils.openPassList
import com.bralanix.homepage.utils.openDiscoverTab
import com.bralanix.homepage.utils.openGuestPage
import com.bralanix.homepage.utils.openBookTour
import com.bralanix.homepage.utils.openMallHome
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.HorizontalBounceEdgeEffectFactory
import com.bralanix.widgets.zxing.MipcaActivityCapture
import com.ww.tars.core.WebConsts
import com.ww.tars.core.util.DeepLinkUtils
import com.ww.tars.core.util.openMiniApp
import com.ww.tars.core.util.openMiniAppFromActivity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ww.tars.core.R as TarsR

/**
 * Registered with ARouter under this path, so it can be created from a route string. It fills in
 * the BaseAppFragment hooks createContentView, initView and initBeforeView.
 */
@Route(path = "/homepage/main/nonmember")
class HomePageMainFragmentNonMember : BaseAppFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created lazily on first access,
     * so it is not shared with the host activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[HomePageMainViewModel::class.java]
    }

    /**
     * Also fragment-scoped. It holds the privacy and module terms state that the observers in
     * initBeforeView react to.
     */
    private val termsAndConditionsViewModel by lazy {
        ViewModelProviders.of(this)[TermsAndConditionsViewModel::class.java]
    }

    /**
     * Holds a mixed list of UpcomingItem entries and other items. getItemViewType maps them to
     * types 0 and 1, and the layout lambda picks a layout from that type.
     */
    private lateinit var upcomingAdapter: AbstractAdapter<Any>

    override fun initData() {}

    /**
     * Assigned in createContentView. Every view access below goes through it, so initView and
     * initBeforeView depend on that hook having run.
     */
    private lateinit var binding: FragmentHomepageMainNonMemberBinding

    /**
     * Supplies the category processors for the two Rx subscriptions in initBeforeView. Those
     * subscriptions are disposed by hand when the view lifecycle reaches ON_DESTROY.
     */
    private val rxViewModel by lazy {
        ViewModelProviders.of(this)[RxViewModel::class.java]
    }

    /**
     * Sets up the upcoming strip: a horizontal list whose adapter picks a layout per item type and
     * routes taps by each item's route string. An item decoration pads only the two ends of the
     * list.
     */
    private fun initRecyclerView() {

        // The "all" link under recommended spaces switches to the discover tab and sends the
        // matching tracking event.
        binding.body.tvAllRecommendSpace.clickWithTrigger {
            requireContext().openDiscoverTab()
            HomePageTrackEventUtils.trackEvent(TrackType.HOT_SALE_SPACES_ALL)
        }

        // Read once here and captured by the decoration below. The first item gets this margin on
        // the left and the last item gets it on the right.
        val upcomingMargin = resources.getDimensionPixelSize(R.dimen.a)
        // The adapter starts from a copy of the current upcomingItemsLive value, or null if there is
        // none yet. Later lists arrive through setItems in the observer.
        upcomingAdapter = object : AbstractAdapter<Any>(viewModel.upcomingItemsLive.value?.let {
            ArrayList(it)
        }, BR.b, {
            // The view type decides the layout. Type 0 (an UpcomingItem) uses R.layout.d, and type
            // 1 uses R.layout.h.
            if (it == 0) {
                R.layout.d
            } else {
                R.layout.h
            }
        }) {
            // The click listener is set on every bind because holders are recycled. Each bind
            // replaces the listener left from the item this holder showed before.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val root = (holder as AbstractAdapter.DataBindingViewHolder).binding.root
                // If getItems() returns null, item is null, which is not an UpcomingItem. That
                // holder falls into the else branch, and a tap calls showWeLife.
                val item = getItems()?.get(position)
                if (item is UpcomingItem) {
                    root.setOnClickListener {
                        HomePageTrackEventUtils.trackUpcomingFeature("reservations")
                        // This bundle, holding reservationId = refId, is used only by the
                        // navigateTo branches. The two mini-app cases pass refId in their own map
                        // instead, under uuid or reservationId.
                        val bundle = Bundle()
                        bundle.putString("reservationId", item.refId)
                        // Five known routes are mapped to other destinations and return early. For
                        // example, a route of "/reservation/detail" opens
                        // "/bookroom/roomreserve/detail". Any route not listed falls through to
                        // navigateTo with the item's own route string.
                        when (item.route) {
                            "/reservation/desk_history" -> {
                                navigateTo(this@HomePageMainFragmentNonMember.context, "/hotdesk/order", bundle)
                                return@setOnClickListener
                            }
                            "/reservation/register_guest_history" -> {
                                // Nothing opens if the fragment has no context when tapped, or if
                                // getGuestService() returns null.
                                this@HomePageMainFragmentNonMember.context?.let { context ->
                                    RouterPath.getGuestService()?.openGuestConfirm(context, item.refId)
                                }
                                return@setOnClickListener
                            }
                            "miniapp-meeting-booking-detail" -> {
                                this@HomePageMainFragmentNonMember.context?.let { context ->
                                    context.openMiniApp(
                                        "miniapp-meeting-booking-detail",
                                        hashMapOf("uuid" to item.refId)
                                    )
                                }
                                return@setOnClickListener
                            }
                            "miniapp-pass-detail" -> {
                                this@HomePageMainFragmentNonMember.context?.let { context ->
                                    context.openMiniApp(
                                        "miniapp-pass-detail",
                                        hashMapOf("reservationId" to item.refId)
                                    )
                                }
                                return@setOnClickListener
                            }
                            "/reservation/detail" -> {
                                navigateTo(this@HomePageMainFragmentNonMember.context, "/bookroom/roomreserve/detail", bundle)
                                return@setOnClickListener
                            }
                        }
                        navigateTo(this@HomePageMainFragmentNonMember.context, item.route, bundle)
                    }
                } else {
                    // Items that are not upcoming hand the tap to the view model instead of
                    // navigating from here.
                    root.setOnClickListener {
                        viewModel.showWeLife()
                    }
                }
            }

            override fun getItemViewType(position: Int): Int {
                // Returns 0 for an UpcomingItem and 1 for anything else, including the null item
                // that a null list produces.
                return if (getItems()?.get(position) is UpcomingItem) {
                    0
                } else {
                    1
                }
            }
        }
        binding.body.upcomingRecyclerView.apply {
            adapter = upcomingAdapter
            // Turned off so that vertical scrolling stays with the enclosing NestedScrollView
            // while this list scrolls sideways.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // For a view that is being removed, this returns RecyclerView.NO_POSITION
                    // (-1), which matches neither branch and leaves both offsets at zero. With a
                    // single item, position 0 takes only the first branch, so that item gets a
                    // left margin but no right margin.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == 0) {
                        outRect.left = upcomingMargin
                    } else if (adapter != null && position == adapter!!.itemCount - 1) {
                        outRect.right = upcomingMargin
                    }
                }
            })
        }
    }


    /**
     * Enables pull-to-refresh only, with no load-more. Dragging the header drives the banner and
     * content animations, and a release calls onPullUpdate. The header is closed later by
     * finishRefresh in the eventList observer.
     */
    private fun initRefreshLayout() {
        binding.refresh.setEnableRefresh(true)
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // Below 5% of the pull nothing moves. Example: with offset 100 px and percent 0.5,
                // translationY becomes -100 + dp2px(15f), the banner container gets progress 0.5,
                // and the scan-button background fades to alpha 0.5.
                if (percent > 0.05) {
                    binding.content.translationY =
                        -offset.toFloat() + SizeUtils.dp2px(30f * percent)
                    binding.mlBannerContainer.setProgress(percent)
                    binding.ivScanQrCodeMemberBg.alpha = 1 - percent
                    if (isDragging) {
                        // While the finger is down, the banner container's elevation drops to 0.
                        // levelUpBannerViewTranslateZ raises it again once the pull ends.
                        binding.mlBannerContainer.translationZ = 0.toFloat()
                    }
                }
            }


            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)
                viewModel.onPullUpdate()
            }

            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {
                // Cancelling a pull or finishing a refresh restores the banner container's
                // elevation after a short delay.
                if (newState == RefreshState.PullDownCanceled || newState == RefreshState.PullDownCanceled || newState == RefreshState.RefreshFinish) {
                    levelUpBannerViewTranslateZ()
                }
            }
        })
    }

    override fun createContentView(): View {
        // Inflated with no parent, so this is the only place binding is assigned. initView and
        // initBeforeView read it afterwards.
        binding = FragmentHomepageMainNonMemberBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Gives the layout's data-binding expressions access to the same fragment-scoped view
        // model.
        binding.setViewModel(viewModel)
        initRecyclerView()
        initFunctionLayout()
        initScrollListener()
        initRefreshLayout()
        // The child fragment is added under the tag "/event/recommend". The eventList
        // observer looks it up by the same string, so both must stay equal.
        Navigator.createFragment("/event/recommend").let {
            val tag = "/event/recommend"
            childFragmentManager
                .beginTransaction()
                .replace(R.id.f, it, tag)
                .commit()
        }
    }

    /**
     * Wires the view-model LiveData, two RxBus categories and two app-wide LiveData singletons to
     * this screen. Every LiveData observer uses viewLifecycleOwner, so it stops with the view. The
     * Rx subscriptions need their own disposal, which is set up further down.
     */
    override fun initBeforeView() {
        viewModel.allUpcomingEvent.observe(viewLifecycleOwner) {
            requireContext().openMySchedule()
            HomePageTrackEventUtils.trackUpcomingFeature("all_upcoming")
        }

        viewModel.weLifeEventLive.observe(viewLifecycleOwner) {
            HomePageTrackEventUtils.trackUpcomingFeature("more")
            context.openMySchedule()
        }

        viewModel.passTipEventLive.observe(viewLifecycleOwner) {
            // Acts only when the wrapped value is true and has not been handled yet. A false
            // value, a null or an already-consumed event does not open the camera.
            if (it?.getContentIfNotHandled() == true) {
                requestCameraPermission()
            }
        }

        viewModel.functionToolsLive.observe(viewLifecycleOwner) {
            // The tiles for this list are built by the createView listener that initFunctionLayout
            // sets.
            binding.body.flexboxFunctions.populate(it)
        }

        viewModel.upcomingItemsLive.observe(viewLifecycleOwner) { data ->
            upcomingAdapter.setItems(data)
            // An empty list hides the whole upcoming section rather than showing an empty strip.
            binding.body.upcomingFragment.visibility = if (data.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        viewModel.buildingItemsLiveData.observe(viewLifecycleOwner) { data ->
            binding.body.recommendSpaceFragment.visibility =
                if (data.isNotEmpty()) View.VISIBLE else View.GONE
            // A RecommendSpaceAdapter is created only on the first emission, and the edge-effect
            // factory is installed alongside it. Later lists go to that same adapter through
            // submitList.
            binding.body.recommendSpaceRecyclerView.adapter?.let { adapter ->
                (adapter as RecommendSpaceAdapter).submitList(data)
            } ?: binding.body.recommendSpaceRecyclerView.let { recyclerView ->
                recyclerView.adapter = RecommendSpaceAdapter().apply {
                    submitList(data)
                }
                // add edge effect
                recyclerView.setEdgeEffectFactory(
                    HorizontalBounceEdgeEffectFactory(
                        SizeUtils.dp2px(41f),
                        {
                            // The first callback receives a float and shifts tvFooter sideways by
                            // it. The second callback is left empty.
                            binding.body.tvFooter.translationX = it
                        }, { })
                )
            }
        }

        viewModel.bannerItems.observe(viewLifecycleOwner) {
            // With no banners the container is hidden and the content's top margin becomes
            // SizeUtils.dp2px(84f). When banners show it is SizeUtils.dp2px(320f), from 280 + 40.
            if (it.isNullOrEmpty()) {
                binding.mlBannerContainer.visibility = View.GONE
                val layoutParams = binding.content.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = SizeUtils.dp2px(84f)
            } else {
                binding.mlBannerContainer.visibility = View.VISIBLE
                // If an adapter already exists, setDatas reuses it. Only the first non-empty list
                // builds the BannerImageAdapter, binds it to viewLifecycleOwner and sets the
                // rectangle indicator.
                binding.bannerView.adapter?.setDatas(it) ?: binding.bannerView.setAdapter(object :
                    BannerImageAdapter<BannerItem>(it) {
                    override fun onBindView(
                        holder: BannerImageHolder, data: BannerItem, position: Int, size: Int
                    ) {
                        // The same drawable serves as placeholder and error image, so a slow,
                        // missing or failed image shows R.drawable.a.
                        Glide.with(holder.itemView).load(data.imgUrl).error(R.drawable.a)
                            .placeholder(R.drawable.a).into(holder.imageView)

                        holder.itemView.clickWithTrigger {
                            // A banner with no targetUrl does nothing on tap and does not even log
                            // the click.
                            if (!data.targetUrl.isNullOrEmpty()) {
                                val properties = HashMap<String, String>()
                                properties["feature"] = "banner"
                                properties["object"] = "banner"
                                properties["screen_name"] = "homepage"
                                AnalyticsUtil.addProperty(properties, "banner_id", data.id)
                                AnalyticsUtil.trackEvent("click", properties)
                                // runCatching swallows any exception from parsing or handling the
                                // URI, so a malformed targetUrl does nothing instead of crashing.
                                // The lambda given to handleUri opens the URL in the "/web/view"
                                // route. DeepLinkUtils decides when that lambda is called.
                                kotlin.runCatching {
                                    DeepLinkUtils.handleUri(requireContext(), Uri.parse(data.targetUrl)) {
                                        val bundle = Bundle().apply {
                                            putString("url", data.targetUrl)
                                        }
                                        Navigator.open(
                                            requireContext(),
                                            "/web/view",
                                            bundle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }).addBannerLifecycleObserver(viewLifecycleOwner)
                    .setIndicator(RectangleIndicator(requireContext()))
                binding.content.let {
                    val lastParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    lastParams.topMargin = SizeUtils.dp2px((280f + 40f))
                }
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // Forwards each loading value on the "rx_switch_user_type" bus channel, wrapped as an
            // "rx_home_fragment_switch" message.
            RxBus.getInstance().post("rx_switch_user_type",
                RxMessage("rx_home_fragment_switch", it))
        }


        // Function-tile taps come back here through the view model. A null or already-handled
        // event reaches the empty else branch and does nothing. One fresh Bundle is made per
        // event, and only the branches that need it fill it.
        viewModel.functionNavigationLive.observe(viewLifecycleOwner) { event ->
            val bundle = Bundle()
            when (event?.getContentIfNotHandled()) {
                FunctionType.BOOK_ROOM -> {
                    (requireActivity() as CommonActivity).requestPermissions(
                        object : CommonActivity.PermissionCallback {
                            override fun onPermissionDenied() {
                                ToastUtil.getInstance().show(
                                    requireActivity(),
                                    requireActivity().baseContext.getString(TarsR.string.h), Toast.LENGTH_LONG
                                )
                                openBookRoom(bundle)
                            }

                            override fun onPermissionGranted() {
                                openBookRoom(bundle)
                            }

                        },
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
                FunctionType.PASS -> {
                    HomePageTrackEventUtils.trackEvent(TrackType.PASS)
                    // selectedIndex is compared with a string resource id. When they are equal,
                    // the pass list opens. Otherwise, the pass-introduction mini app opens.
                    if (viewModel.selectedIndex == R.string.g) {
                        requireActivity().openPassList()
                    } else {
                        requireActivity().openMiniAppFromActivity("miniapp-pass-introduction", null)
                    }
                }
                FunctionType.CREDIT -> {
                    requireContext().openMiniApp("miniapp-credit-accounts", HashMap())
                }
                FunctionType.BOOK_DESK -> {
                    // If checkLogin returns false, nothing opens. A logged-in user with a null
                    // location also gets no navigation. The tracking event is sent in every case.
                    if (viewModel.checkLogin(binding.body.flexboxFunctions)) {
                        viewModel.location?.let {
                            bundle.putParcelable("locationInfo", it)
                            navigateTo(context, "/hotdesk/list", bundle)
                        }
                    }
                    HomePageTrackEventUtils.trackEvent(TrackType.BOOK_DESK)
                }
                FunctionType.REGISTER_GUEST -> {
                    if (viewModel.checkLogin(binding.body.flexboxFunctions)) {
                        // Unlike BOOK_DESK, this passes viewModel.location on even when it is
                        // null.
                        context.openGuestPage(viewModel.location)
                    }
                    HomePageTrackEventUtils.trackEvent(TrackType.GUEST)
                }
                FunctionType.MY_ACCOUNT -> {
                    Navigator.open(requireContext(), "/account/overview/main")
                    HomePageTrackEventUtils.trackEvent(TrackType.MY_ACCOUNT)
                }
                FunctionType.BENEFIT -> {
                    HomePageTrackEventUtils.trackEvent(TrackType.SERVICE_STORE)
                    bundle.putString("url", "https://store.example/")
                    navigateTo(context, "/web/view", bundle)
                }
                FunctionType.SUPPORT -> {
                    // When the fragment has no context, the whole block is skipped, tracking
                    // included.
                    context?.run {
                        bundle.putString(WebConsts.bundleNameKey, "miniapp-support")
                        Navigator.open(
                            this,
                            "/miniapp2/playground",
                            bundle,
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        HomePageTrackEventUtils.trackEvent(TrackType.SUPPORT)
                    }
                }
                FunctionType.RESERVATION_VISIT -> {
                    context.openBookTour()
                }
                FunctionType.NOTIFICATION -> {
                    // The tabType value is read by the "/main/tab" destination.
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of
                    // it, and FLAG_ACTIVITY_NEW_TASK lets it start from this context.
                    bundle.putInt("tabType", 3)
                    Navigator.open(
                        requireContext(),
                        "/main/tab",
                        bundle,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    HomePageTrackEventUtils.trackEvent(TrackType.NOTIFICATION_NEW)
                }
                FunctionType.MY_BOOKINGS -> {
                    requireContext().openMySchedule()
                    HomePageTrackEventUtils.trackEvent(TrackType.MY_BOOKINGS)
                }
                FunctionType.EVENT -> {
                    Navigator.open(requireContext(), "/event/list")
                    HomePageTrackEventUtils.trackEvent(TrackType.EVENTS_NEW)
                }
                FunctionType.WE_LIFE -> {
                    // onResume reads this flag back into setFunctionToolVisible. Clearing it here
                    // therefore changes that tile's state the next time the screen resumes.
                    // COOPERATION_INQUIRY and openBookRoom do the same with their own flags.
                    viewModel.showWeLifeNewTag = false
                    requireActivity().openMallHome()
                }
                FunctionType.VR_PREVIEW -> {
                    requireContext().openDiscoverTab()
                    HomePageTrackEventUtils.trackEvent(TrackType.VR_PREVIEW)
                }
                FunctionType.COOPERATION_INQUIRY -> {
                    viewModel.showCooperationInquiryNewTag = false
                    context.openBusinessCooperation()
                }

                FunctionType.MY_BUILDING -> {
                    // Tapping MY_BUILDING is handled like a title tap, entirely inside the view
                    // model.
                    viewModel.onTitleClicked()
                }
                else -> {}
            }
        }

        // Each emission asks the refresh header to close after 1000 ms. It then rewrites the
        // "events" list in the child fragment's arguments, creating a Bundle if there is none. A
        // null list becomes an empty ArrayList. If no fragment is found under the tag, only the
        // refresh and visibility steps run.
        viewModel.eventList.observe(viewLifecycleOwner) { data ->
            binding.refresh.finishRefresh(1000)
            childFragmentManager.findFragmentByTag("/event/recommend")?.let { fragment ->
                val bundle = fragment.arguments ?: Bundle()
                bundle.putParcelableArrayList("events", ArrayList<Event>().apply {
                    data?.let { events -> addAll(events) }
                })
                fragment.arguments = bundle
            }
            binding.body.eventFragment.visibility = View.VISIBLE
        }

        // Only messages whose what is "rx_building_update" refresh the location. Other messages in
        // this category are ignored.
        val locationSubscription = rxViewModel.getCategoryProcessor("rx_building_update_location")
            .subscribe {
                if (it.what == "rx_building_update") {
                    viewModel.refreshLocation()
                }
            }

        // Opens the camera flow only when what matches this exact string and arg1Boolean is true.
        val scanSubscription = rxViewModel.getCategoryProcessor("rx_scan_qr_code").subscribe {
            if (it.what == "rrx_scan_qr_code_open") {
                if (it.arg1Boolean) {
                    requestCameraPermission()
                }
            }
        }

        // initBeforeView runs again for each new view, so without this disposal every recreated
        // view would add another live subscriber.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                locationSubscription.dispose()
                scanSubscription.dispose()
            }
        })

        // Acts only on the privacy-agreement type, and only while the fragment is added. Agreeing
        // sends the uuid to acceptAgreement, or "" if it is null. Declining calls
        // AppUtils.exitApp.
        termsAndConditionsViewModel.termsResponseLiveData.observe(viewLifecycleOwner) { response ->
            response?.let {
                if (response.type == TermsAndConditionsType.PRIVACY_AGREEMENT.name && isAdded) {
                    context?.let { context ->
                        if (it.show) {
                            (requireActivity() as AppCompatActivity).showAcceptPrivacyPolicyDialog(
                                it.content ?: "", it.title ?: ""
                            ) { isAgree ->
                                if (isAgree) {
                                    termsAndConditionsViewModel.acceptAgreement(response.uuid ?: "")
                                } else {
                                    AppUtils.exitApp()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Shared app-wide, and LiveData replays its latest value to each new observer. A stored
        // true therefore reloads again whenever a new view starts observing. False and null are
        // ignored.
        RefreshHomePageLiveData.getInstance().observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.onPullUpdate()
            }
        }

        TermsAndConditionsLiveData.getInstance().observe(viewLifecycleOwner) {
            it?.let {
                // Each non-null value is checked against the mall-agreement terms through
                // termsAndConditionsViewModel.
                AppInterceptorUtils.checkModuleTermsAndConditions(
                    termsAndConditionsViewModel, it, TermsAndConditionsType.MALL_AGREEMENT.toString()
                )
            }
        }

    }

    /**
     * Called from both permission callbacks. A missing location still navigates, just without
     * locationInfo, and checkLogin here also gets "MemberTypeGoRoom". The new-tag flag clears and
     * tracking fires whether or not the login check passes.
     */
    private fun openBookRoom(bundle: Bundle) {
        viewModel.showNonMemberBookingRoomNewTag = false
        if (viewModel.checkLogin(binding.body.flexboxFunctions, "MemberTypeGoRoom")) {
            viewModel.location?.let {
                bundle.putParcelable("locationInfo", it)
            }
            navigateTo(requireContext(), "/bookroom/main", bundle)
        }
        HomePageTrackEventUtils.trackEvent(TrackType.BOOK_ROOM)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Initial loading starts here, since initData is left empty.
        viewModel.refreshData()
    }

    /**
     * Every result that carries an Intent is logged and passed on with its request code, whatever
     * the resultCode is. A null data Intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            HomePageTrackEventUtils.trackEvent(
                TrackType.SCAN,
                data.getStringExtra("result")
            )
            HomePageScanResultUtils.handleScanResult(context, data, requestCode);
        }
    }

    /**
     * Builds the camera permission plus a media set chosen by SDK level. API 34 and above adds
     * images, video and the partial-selection permission. API 33 adds audio, images and video.
     * Older versions ask for WRITE_EXTERNAL_STORAGE. All of them go in one request.
     */
    private fun requestCameraPermission() {
        val permissions = mutableSetOf<String>().apply {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
                add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.READ_MEDIA_AUDIO)
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        (requireActivity() as CommonActivity).requestPermissions(object :
            CommonActivity.PermissionCallback {
            override fun onPermissionDenied() {
                // 没有相机权限
                PermissionUtils.launchAppDetailsSettings()
                ToastUtil.getInstance().show(activity, getString(R.string.n), Toast.LENGTH_LONG)
            }

            override fun onPermissionGranted() {
                // Request code 1000 comes back to onActivityResult, which hands it to
                // HomePageScanResultUtils.handleScanResult.
                startActivityForResult(Intent(activity, MipcaActivityCapture::class.java), 1000)
            }

        }, *permissions.toTypedArray())
    }

    /**
     * Re-applies the three new-tag flags on every resume, so a flag cleared by a tile tap shows up
     * here. Also reloads upcoming items and the privacy terms. The pass badge loads only when
     * hasSingleMatchingTool returns true for PASS and PASS_BOOKING.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setFunctionToolVisible(FunctionType.WE_LIFE, viewModel.showWeLifeNewTag)
        viewModel.setFunctionToolVisible(FunctionType.BOOK_ROOM, viewModel.showNonMemberBookingRoomNewTag)
        viewModel.setFunctionToolVisible(FunctionType.COOPERATION_INQUIRY, viewModel.showCooperationInquiryNewTag)
        viewModel.loadUpcoming()
        termsAndConditionsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
        if (viewModel.hasSingleMatchingTool(FunctionType.PASS, FunctionType.PASS_BOOKING)) {
            viewModel.loadPassBadge()
        }
    }

    /**
     * The screen view is tracked on every visible call. The isAdded check keeps the lazy view
     * models from being created before the fragment is attached, when getting its ViewModelStore
     * would throw.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            HomePageTrackEventUtils.trackEvent(TrackType.SCREEN_VIEW)
            if (isAdded) {
                termsAndConditionsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
                if (viewModel.hasSingleMatchingTool(FunctionType.PASS, FunctionType.PASS_BOOKING)) {
                    viewModel.loadPassBadge()
                }
            }
        }
    }

    /**
     * Supplies the factory the flexbox uses to turn each FunctionTool into a tile. A tap passes
     * the tool's type and index to viewModel.onFunctionClicked.
     */
    private fun initFunctionLayout() {
        binding.body.flexboxFunctions.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, data: Any?): View {
                val view: View =
                    layoutInflater.inflate(R.layout.a, null, false)
                // This local binding shadows the fragment's binding field inside the listener, so
                // it refers to the tile, not the page.
                val binding = AdapterFunctionBinding.bind(view)
                (data as FunctionTool).let { itemModel ->
                    binding.setItemModel(itemModel)
                    binding.root.clickWithTrigger {
                        viewModel.onFunctionClicked(itemModel.functionType, itemModel.index)
                    }
                    FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                    ).let {
                        // Spacing between items comes only from each model's itemMargin.
                        it.marginStart = itemModel.itemMargin
                        // The params go on rlFunctionRoot, and the return exits createView from
                        // inside the let.
                        binding.rlFunctionRoot.layoutParams = it
                        return view
                    }
                }
            }
        })
    }

    /**
     * Scrolling moves the banner up with the content and fades the top bar in over the first
     * dp2px(200f) pixels. After that, the bar stays fully opaque.
     */
    private fun initScrollListener() {
        binding.scrollView.let { scrollView ->
            scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                private val mMaxHeaderTranslation = SizeUtils.dp2px((200f))
                private val mColorStart =
                    ContextCompat.getColor(requireContext(), R.color.a) and 0x00ffffff // RGB
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // translate content
                    binding.bannerView.translationY = -scrollY.toFloat()
                    val mHeaderFraction =
                        Math.min(scrollY * 1f / mMaxHeaderTranslation, 1f) // 0 ~ 1f
                    // 按钮的哪个透明度 (1 - mHeaderFraction * 2)
                    binding.ivScanQrCodeMemberBg.alpha = (1f - mHeaderFraction * 2)
                    // Example: with mMaxHeaderTranslation at 600 px, scrollY 150 gives a fraction
                    // of 0.25, a button background alpha of 0.5 and a bar alpha of 63. At scrollY
                    // 300 the button background reaches alpha 0, and from 600 onward the bar alpha
                    // stays at 255.
                    val alpha = (0xff * mHeaderFraction).toInt()
                    // Shifting by 24 puts alpha in the top byte. For example, alpha 63 with colour
                    // 0x123456 gives 0x3F123456.
                    val argb = (alpha shl 24) or mColorStart
                    binding.layoutTopViewMember.setBackgroundColor(argb);
                }
            })
        }
    }

    /**
     * 调整一下bannerView的translateZ
     */
    private fun levelUpBannerViewTranslateZ() {
        // lifecycleScope is tied to the fragment's lifecycle, not the view's. After 100 ms it
        // raises the banner container's elevation to dp2px(1f), undoing the 0 set during dragging.
        lifecycleScope.launch {
            delay(100)
            binding.mlBannerContainer.translationZ = SizeUtils.dp2px(1f).toFloat()
        }
    }

    companion object
}
