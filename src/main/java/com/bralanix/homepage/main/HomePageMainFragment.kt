/*
 * Runs the home screen. It builds a horizontal list of upcoming reservations, a flex layout of
 * function tiles, and two child fragments (banners and recommended events) that get their data
 * through their arguments. Most user actions come back from the view model as LiveData events, and
 * this fragment turns each one into navigation, tracking, a permission request, door opening or
 * the privacy dialog. The collapsing app bar's offset drives the header padding, logo and
 * scan-icon animation; that listener is added in onResume and removed in onPause. Both onResume
 * and setUserVisibleHint reload the privacy terms and, when applicable, the pass badge.
 */
package com.bralanix.homepage.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.github.jdsjlzx.util.WeakHandler
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.bralanix.appkit.base.BaseUpdatableFragment
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.gps.GpsLiveData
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
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.homepage.BR
import com.bralanix.homepage.R
import com.bralanix.homepage.databinding.AdapterFunctionBinding
import com.bralanix.homepage.databinding.FragmentHomepageMainBinding
import com.bralanix.homepage.model.FunctionTool
import com.bralanix.homepage.model.FunctionType
import com.bralanix.homepage.model.UpcomingItem
import com.bralanix.homepage.utils.HomePageScanResultUtils
import com.bralanix.homepage.utils.HomePageTrackEventUtils
import com.bralanix.homepage.utils.TrackType
import com.bralanix.homepage.utils.navigateTo
import com.bralanix.homepage.utils.openBookTour
import com.bralanix.homepage.utils.openBusinessCooperation
import com.bralanix.homepage.utils.openGuestPage
import com.bralanix.homepage.utils.openMallHome
import com.bralanix.homepage.utils.openMySchedule
import com.bralanix.homepage.utils.openPassList
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.utils.viewDpToPx
import com.bralanix.widgets.zxing.MipcaActivityCapture
import com.ww.tars.core.WebConsts
import com.ww.tars.core.util.openMiniApp
import com.ww.tars.core.util.openMiniAppFromActivity
import kotlin.math.max
import kotlin.math.min

/**
 * Registers the fragment with the router under this path, so Navigator can create it by path
 * string.
 */
@Route(path = "/homepage/main")
class HomePageMainFragment : BaseUpdatableFragment<FragmentHomepageMainBinding, HomePageMainViewModel>(),
    AppBarLayout.OnOffsetChangedListener {

    companion object {}

    override fun getLayoutId(): Int = R.layout.fragment_homepage_main

    private val weakHandler = WeakHandler()

    /**
     * Replaced on every unlock event; the previous instance's observers are removed first, so only
     * the newest GPS source stays observed.
     */
    private var gpsLiveData: GpsLiveData? = null

    /**
     * Scoped to this fragment and created lazily on first access, which happens in initView when
     * the Rx category subscriptions are set up.
     */
    private val rxViewModel: RxViewModel by lazy {
        ViewModelProviders.of(this)[RxViewModel::class.java]
    }

    /**
     * Loads the privacy agreement in onResume and setUserVisibleHint and records acceptance from
     * the dialog; also handed to the module terms check for postcards.
     */
    private val termsAndConditionsViewModel: TermsAndConditionsViewModel by lazy {
        ViewModelProviders.of(this)[TermsAndConditionsViewModel::class.java]
    }

    /**
     * Builds the permission set for the running API level and asks the host activity for all of it
     * at once. On API 34+ the set is CAMERA plus images, video and user-selected visual media; on
     * 33 it is CAMERA plus audio, images and video; below 33 it is CAMERA plus external storage
     * write. A grant opens the scanner, and a denial sends the user to the app's settings page.
     */
    private fun requestCameraPermissions() {
        val arrayPermission = mutableSetOf<String>()
        arrayPermission.add(Manifest.permission.CAMERA)
        // The newer level must be checked first, because API 34 also satisfies the TIRAMISU test
        // and would otherwise get the audio set.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                arrayPermission.add(Manifest.permission.READ_MEDIA_IMAGES)
                arrayPermission.add(Manifest.permission.READ_MEDIA_VIDEO)
                arrayPermission.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayPermission.add(Manifest.permission.READ_MEDIA_AUDIO)
                arrayPermission.add(Manifest.permission.READ_MEDIA_IMAGES)
                arrayPermission.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            else -> {
                arrayPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        (activity as CommonActivity).requestPermissions(object : CommonActivity.PermissionCallback {
            override fun onPermissionGranted() {
                // Request code 1000 comes back in onActivityResult, which passes it on to the scan
                // result handler.
                startActivityForResult(Intent(activity, MipcaActivityCapture::class.java), 1000)
            }

            override fun onPermissionDenied() {
                // Sends the user to this app's system settings page and also shows a long toast
                // explaining the denial.
                PermissionUtils.launchAppDetailsSettings()
                ToastUtil.getInstance().show(
                    activity,
                getString(R.string.camera_permission_denied),
                    Toast.LENGTH_LONG
                )
            }

        }, *arrayPermission.toTypedArray())
    }

    /**
     * The adapter starts from a copy of upcomingItemsLive's current value, or null if none is set
     * yet. UpcomingItem entries use view type 0 and every other item uses type 1 (the "more"
     * cell). Spacing is added only on the outer edges of the list.
     */
    private fun initRecyclerView() {
        val dividerWidth = resources.getDimensionPixelSize(R.dimen.upcoming_item_spacing)
        val upcomingAdapter = object : AbstractAdapter<Any>(
            viewModel.upcomingItemsLive.value?.toMutableList(),
            BR.item,
            {
                // Maps view type to layout; the type values come from getItemViewType below, so
                // the two must stay in step.
                if (it == 0) R.layout.adapter_upcoming else R.layout.adapter_upcoming_more
            }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // The base class binds the item to BR.item. The click listener is set again on
                // every bind so a recycled view always acts on its current item.
                super.onBindViewHolder(viewHolder, position)
                val dataBindingViewHolder = viewHolder as AbstractAdapter.DataBindingViewHolder
                val item = getItems()?.get(position)
                if (item is UpcomingItem) {
                    dataBindingViewHolder.binding.root.setOnClickListener { onUpcomingClick(item) }
                } else {
                    dataBindingViewHolder.binding.root.setOnClickListener { onMoreClick() }
                }
            }

            private fun onMoreClick() {
                viewModel.showWeLife()
            }

            // Tracks the tap, then chooses a destination from the item's route string. Known
            // reservation routes are mapped to other router paths with reservationId = refId. The
            // two mini-app routes open the mini app with refId under "reservationId" or "uuid".
            // Any other route is opened as-is with the same extra.
            private fun onUpcomingClick(item: UpcomingItem) {
                HomePageTrackEventUtils.trackUpcomingFeature("reservations")
                val extra = Bundle().apply {
                    putString("reservationId", item.refId)
                }
                when (item.route) {
                    "/reservation/desk_history" -> {
                        navigateTo(context, "/hotdesk/order", extra)
                    }
                    "/reservation/register_guest_history" -> {
                        // Nothing happens if either the context or the guest service is null.
                        context?.let { context ->
                            RouterPath.getGuestService()?.openGuestConfirm(context, item.refId)
                        }
                    }
                    "/reservation/detail" -> {
                        navigateTo(context, "/bookroom/roomreserve/detail", extra)
                    }
                    "miniapp-pass-detail" -> {
                        context?.let { context ->
                            context.openMiniApp("miniapp-pass-detail", hashMapOf(Pair("reservationId", item.refId)))
                        }
                    }
                    "miniapp-meeting-booking-detail" -> {
                        context?.let { context ->
                            context.openMiniApp("miniapp-meeting-booking-detail", hashMapOf(Pair("uuid", item.refId)))
                        }
                    }
                    else -> navigateTo(context, item.route, extra)
                }
            }

            // Must return 0 exactly for UpcomingItem, because the layout lambda above picks the
            // reservation layout only for type 0.
            override fun getItemViewType(position: Int): Int {
                val item = getItems()?.get(position)
                return if (item is UpcomingItem) 0 else 1
            }
        }
        binding.body.upcomingRecyclerView.apply {
            adapter = upcomingAdapter
            // Keeps this horizontal list from dispatching nested scrolls to the surrounding
            // scrolling layout.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the outer edges get spacing. With three items, position 0 gets a left
                    // inset, position 2 a right inset and position 1 none. A single item gets only
                    // the left inset because of the else-if, and NO_POSITION (-1) gets neither.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == 0) {
                        outRect.left = dividerWidth
                    }
                    else if (adapter?.let { position == it.itemCount - 1 } == true) {
                        outRect.right = dividerWidth
                    }
                }
            })
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses;
     * the content container counts as expanded only at 0 or above. Example with expanded 200px,
     * collapsed 100px and offset -40: the current height is 160, the diffs are 100, 60 and 40, and
     * the line alpha ratio is 0.4.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        binding.nestedScrollContentContainer.expanded = verticalOffset >= 0

        val toolbarExpandedHeight = resources.getDimension(R.dimen.top_view_expanded_height)
        val toolbarCollapsedHeight = resources.getDimension(R.dimen.top_view_collapsed_height)
        // Clamps to the collapsed..expanded range. With the numbers above, offset -150 gives 50,
        // which is raised to 100.
        val currentToolbarHeight = min(max(toolbarCollapsedHeight, toolbarExpandedHeight + verticalOffset), toolbarExpandedHeight)

        val maxPaddingAtBottom = resources.getDimension(R.dimen.top_view_padding_bottom_expanded)
        val minPaddingAtBottom = resources.getDimension(R.dimen.top_view_padding_bottom_collapsed)

        val expandedToCollapsedHeightDiff = toolbarExpandedHeight - toolbarCollapsedHeight
        val currentToCollapsedHeightDiff = currentToolbarHeight - toolbarCollapsedHeight
        val currentToExpandedHeightDiff = toolbarExpandedHeight - currentToolbarHeight
        // 0 when fully expanded and 1 when fully collapsed. This and the other divisions assume
        // the expanded dimension is larger than the collapsed one.
        val currentToExpandedToHeightDiffRatio = currentToExpandedHeightDiff / expandedToCollapsedHeightDiff

        // Float division over the height left above the top view's minimum height. With offset
        // -40, height 160 and minimumHeight 60, the ratio is 0.4, so the logo moves 6.8dp down and
        // 7.2dp left.
        val offsetRatio = -(verticalOffset / (currentToolbarHeight - binding.layoutTopView.minimumHeight ))
        // Bottom padding is interpolated linearly: (maxPad*60 + minPad*40)/100 in the example, so
        // it equals maxPad when expanded and minPad when collapsed.
        binding.layoutTopView.setPadding(binding.layoutTopView.paddingLeft, binding.layoutTopView.paddingTop, binding.layoutTopView.paddingRight, ((maxPaddingAtBottom * currentToCollapsedHeightDiff + minPaddingAtBottom * currentToExpandedHeightDiff) / expandedToCollapsedHeightDiff).toInt())
        binding.ivWeworkLogo.translationY = binding.ivWeworkLogo.viewDpToPx(17f * offsetRatio).toFloat()
        binding.ivWeworkLogo.translationX = -binding.ivWeworkLogo.viewDpToPx(offsetRatio * 18f).toFloat()
        // Scale runs from 1 when expanded down to 2/3 when collapsed; in the example it is (60 +
        // 26.7)/100 ≈ 0.87.
        binding.ivWeworkLogo.scaleX = (currentToCollapsedHeightDiff + currentToExpandedHeightDiff * 2 / 3) / expandedToCollapsedHeightDiff
        binding.ivWeworkLogo.scaleY = (currentToCollapsedHeightDiff + currentToExpandedHeightDiff * 2 / 3) / expandedToCollapsedHeightDiff
        // The scan icon moves vertically by the same amount as the logo, converted through the
        // logo view's density.
        binding.ivScanQrCode.translationY = binding.ivWeworkLogo.viewDpToPx(17f * offsetRatio).toFloat()
        // The top divider fades in as the bar collapses, from alpha 0 when expanded to 1 when
        // collapsed.
        binding.vTopLine.alpha = currentToExpandedToHeightDiffRatio
    }

    override fun bindViewModel() {
        // Gives the layout's data-binding expressions the view model to read from.
        binding.viewModel = viewModel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the view model's data load each time the host activity has been created.
        viewModel.refreshData()
    }

    /**
     * Acts only when the result carries an Intent, so a result without data is ignored. It tracks
     * the "result" extra, then passes the intent and request code (1000 from the scanner) to the
     * scan handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            HomePageTrackEventUtils.trackEvent(TrackType.SCAN, it.getStringExtra("result"))
            HomePageScanResultUtils.handleScanResult(context, it, requestCode)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class inflates the layout; the updatable container is then looked up inside
        // this fresh view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Turns off pull-to-update on the container kept from an earlier view before the field is
        // pointed at the new one.
        updatableView?.pullUpdateEnabled = false
        updatableView = view?.findViewById(R.id.updatable_container)
        updatableView?.pullUpdateEnabled = viewModel.isPullUpdateEnabled
        view?.findViewById<View>(R.id.updatable_content)?.let {
            updatableView?.bindTargetView(it, viewModel.isPlaceHolderVisible)
        }
        // The pull gesture calls the same onPullUpdate that the global refresh LiveData triggers
        // in initView.
        updatableView?.onPullUpdate = viewModel::onPullUpdate
        return view
    }

    override fun onPause() {
        super.onPause()
        // Paired with the add in onResume, so the offset animation runs only while resumed and the
        // listener is never registered twice.
        binding.appBar.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        binding.appBar.addOnOffsetChangedListener(this)
        // Tile clicks clear showWeLifeNewTag and showCooperationInquiryNewTag, so reapplying them
        // here updates those tiles when the user comes back.
        viewModel.setFunctionToolVisible(
            FunctionType.WE_LIFE,
            viewModel.showWeLifeNewTag
        )
        viewModel.setFunctionToolVisible(
            FunctionType.COOPERATION_INQUIRY,
            viewModel.showCooperationInquiryNewTag
        )
        // Reloads upcoming items, the privacy terms and, only when hasSingleMatchingTool reports
        // true for PASS and PASS_BOOKING, the pass badge.
        viewModel.loadUpcoming()
        // Load Privacy Policy
        termsAndConditionsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
        if (viewModel.hasSingleMatchingTool(FunctionType.PASS, FunctionType.PASS_BOOKING)) {
            viewModel.loadPassBadge()
        }
    }

    /**
     * Sets up the list and tiles, puts the banner and event fragments into their containers under
     * their route tags, then wires every observer and Rx subscription. The tags are how the
     * bannerItems and eventList observers find these fragments later.
     */
    override fun initView() {
        initRecyclerView()
        initFunctionLayout()
        val bannerFragment = Navigator.createFragment("/banner/main").apply {
            // Inside apply, arguments refers to the banner fragment, so any existing arguments are
            // kept and self_refresh=false is added. The banner list is delivered through the same
            // bundle by the bannerItems observer.
            arguments = (arguments ?: Bundle()).apply {
                putBoolean("self_refresh", false)
            }
        }
        with(childFragmentManager) {
            beginTransaction().replace(R.id.banner_container, bannerFragment, "/banner/main").commit()
        }

        val eventListFragment = Navigator.createFragment("/event/recommend")
        with(childFragmentManager) {
            beginTransaction().replace(R.id.event_container, eventListFragment, "/event/recommend").commit()
        }

        // Events are one-shot: getContentIfNotHandled yields the location id only on first
        // delivery, so navigation to the building detail is not repeated on redelivery.
        viewModel.locationIdEventLive.observe(this) { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.let { locationId ->
                HomePageTrackEventUtils.trackEvent(TrackType.MY_BUILDING_NEW)
                val bundle = Bundle().apply {
                    putString("locationId", locationId)
                }
                navigateTo(context, "/building/detail", bundle)
            }
        }
        viewModel.locationErrorEventLive.observe(this) { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.let {
                navigateTo(context, "/building/list")
            }
        }
        // Not unwrapped as a one-shot event, so each emission delivered to this observer opens the
        // schedule again.
        viewModel.allUpcomingEvent.observe(this) {
            requireContext().openMySchedule()
            HomePageTrackEventUtils.trackUpcomingFeature("all_upcoming")
        }
        viewModel.weLifeEventLive.observe(this) {
            HomePageTrackEventUtils.trackUpcomingFeature("more")
            context.openMySchedule()
        }
        // Only a true payload acts. The GPS source is replaced and given a no-op observer so it
        // becomes active, then the door service opens the door if both the activity and the
        // service are available.
        viewModel.upgradeEventLive.observe(this) { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.takeIf { it }?.let {
                HomePageTrackEventUtils.trackEvent(TrackType.UNLOCK)
                gpsLiveData?.removeObservers(viewLifecycleOwner)
                gpsLiveData = GpsLiveData()
                gpsLiveData?.observe(viewLifecycleOwner) {
                    // No-op observer; observing activates the GPS live data
                }
                (activity as CommonActivity?)?.let {
                    RouterPath.getDoorService()?.openDoor(it)
                }
            }
        }
        // A true payload starts the same camera permission flow used by the scan Rx message.
        viewModel.passTipEventLive.observe(this) { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.takeIf { it }?.let {
                requestCameraPermissions()
            }
        }
        viewModel.aboutUsEventLive.observe(this) { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.takeIf { it }?.let {
                // Tracking and the web view open only while a context exists; the page address is
                // passed under "url".
                if (context != null) {
                    HomePageTrackEventUtils.trackEvent(TrackType.ABOUT_US)
                    navigateTo(context, "/web/view", Bundle().apply {
                        putString(
                            "url",
                            "https://www.company.example/about-us?from=app"
                        )})
                }
            }
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // Relays each loading value over the RxBus "rx_switch_user_type" category as an
            // RxMessage tagged "rx_home_fragment_switch".
            RxBus.getInstance().post(
                "rx_switch_user_type",
                RxMessage("rx_home_fragment_switch", it)
            )
        }
        viewModel.functionNavigationLive.observe(this) {
            val extras = Bundle()
            // Unwraps the one-shot function type. Null or already-handled content falls to the
            // empty else branch.
            when (it?.getContentIfNotHandled()) {
                FunctionType.BOOK_ROOM -> {
                    // Login-gated. The location is attached only if known, but navigation still
                    // happens without it; the tracking call runs whatever checkLogin returns.
                    if (viewModel.checkLogin(binding.body.flexboxFunctions, "MemberTypeGoRoom")) {
                        viewModel.location?.let {
                            extras.apply {
                                putParcelable("locationInfo", it)
                            }
                        }
                        navigateTo(context, "/bookroom/main", extras, true)
                    }
                    HomePageTrackEventUtils.trackEvent(TrackType.BOOK_ROOM)
                }
                FunctionType.BOOK_DESK -> {
                    if (viewModel.checkLogin(binding.body.flexboxFunctions)) {
                        // Unlike booking a room, desk navigation happens only when a location is
                        // known as well as the login check passing.
                        viewModel.location?.let { locationInfo ->
                            extras.apply {
                                putParcelable("locationInfo", locationInfo)
                            }
                            navigateTo(context, "/hotdesk/list", extras, true)
                        }
                    }
                    HomePageTrackEventUtils.trackEvent(TrackType.BOOK_DESK)
                }
                FunctionType.SUPPORT -> {
                    // Opens the support mini app through the playground route in a new task;
                    // tracking happens only when a context exists.
                    context?.let { it ->
                        extras.putString(WebConsts.bundleNameKey, "miniapp-support")
                        Navigator.open(it, "/miniapp2/playground", extras, Intent.FLAG_ACTIVITY_NEW_TASK)
                        HomePageTrackEventUtils.trackEvent(TrackType.SUPPORT)
                    }
                }
                FunctionType.REGISTER_GUEST -> {
                    if (viewModel.checkLogin(binding.body.flexboxFunctions)) {
                        context.openGuestPage(viewModel.location)
                    }
                    HomePageTrackEventUtils.trackEvent(TrackType.GUEST)
                }
                FunctionType.BENEFIT -> {
                    HomePageTrackEventUtils.trackEvent(TrackType.SERVICE_STORE)
                    navigateTo(context, "/web/view", Bundle().apply {
                        putString("url", "https://store.company.example/")
                    })
                }
                FunctionType.RESERVATION_VISIT -> {
                    context.openBookTour()
                }
                FunctionType.WE_LIFE -> {
                    // The flag is cleared before opening, so the next onResume shows the tile
                    // without its new tag.
                    viewModel.showWeLifeNewTag = false
                    requireActivity().openMallHome()
                }
                FunctionType.COOPERATION_INQUIRY -> {
                    viewModel.showCooperationInquiryNewTag = false
                    context.openBusinessCooperation()
                }
                FunctionType.PASS -> {
                    HomePageTrackEventUtils.trackEvent(TrackType.PASS)
                    // selectedIndex is compared with the my_pass string resource id; a match opens
                    // the pass list, and anything else opens the pass introduction mini app.
                    if (viewModel.selectedIndex == R.string.my_pass) requireActivity().openPassList()
                    else requireActivity().openMiniAppFromActivity("miniapp-pass-introduction", null)
                }
                FunctionType.MY_BOOKINGS -> {
                    requireContext().openMySchedule()
                    HomePageTrackEventUtils.trackEvent(TrackType.MY_BOOKINGS)
                }
                FunctionType.EVENT -> {
                    Navigator.open(requireContext(), "/event/list")
                    HomePageTrackEventUtils.trackEvent(TrackType.EVENTS_NEW)
                }
                FunctionType.MY_BUILDING -> {
                    viewModel.onTitleClicked()
                    HomePageTrackEventUtils.trackEvent(TrackType.MY_BUILDING_NEW)
                }
                FunctionType.MY_ACCOUNT -> {
                    Navigator.open(requireContext(), "/account/overview/main")
                    HomePageTrackEventUtils.trackEvent(TrackType.MY_ACCOUNT)
                }
                FunctionType.NOTIFICATION -> {
                    // Opens the main tab screen on tab 3, reusing an existing instance through
                    // CLEAR_TOP within a new task.
                    extras.putInt("tabType", 3)
                    Navigator.open(requireContext(), "/main/tab", extras, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    HomePageTrackEventUtils.trackEvent(TrackType.NOTIFICATION_NEW)
                }
                FunctionType.CREDIT -> {
                    requireContext().openMiniApp("miniapp-credit-accounts", HashMap())
                }
                else -> {
                }
            }
        }
        viewModel.bannerItems.observe(this) {
            val bannerFragment = childFragmentManager.findFragmentByTag("/banner/main")
            // Reuses the banner fragment's existing arguments, so self_refresh stays, and stores a
            // copy of the list, empty when null. If no fragment is found under the tag, nothing is
            // assigned.
            val bundle = (bannerFragment?.arguments ?: Bundle()).apply {
                putParcelableArrayList("banners", ArrayList<BannerItem>().apply {
                    addAll(it ?: ArrayList())
                })
            }
            (childFragmentManager.findFragmentByTag("/banner/main"))?.arguments = bundle
        }

        viewModel.eventList.observe(this) {
            val eventFragment = childFragmentManager.findFragmentByTag("/event/recommend")
            // Same argument hand-off as for banners, under "events". The event container is made
            // visible whenever a list arrives, even an empty one.
            val bundle = (eventFragment?.arguments ?: Bundle()).apply {
                putParcelableArrayList("events", ArrayList<Event>().apply {
                    addAll(it ?: ArrayList())
                })
            }
            (childFragmentManager.findFragmentByTag("/event/recommend"))?.arguments = bundle
            binding.body.eventFragment.visibility = View.VISIBLE
        }

        // Building update messages on this category make the view model reload the location.
        rxViewModel.getCategoryProcessor("rx_building_update_location")
            .subscribe {
                when (it.what) {
                    "rx_building_update" -> {
                        viewModel.refreshLocation()
                    }
                }
            }
        rxViewModel.getCategoryProcessor("rx_scan_qr_code")
            .subscribe {
                when (it.what) {
                    "rrx_scan_qr_code_open" -> {
                        // Opens the camera permission flow only for the "rrx_scan_qr_code_open"
                        // message with arg1Boolean set.
                        if (it.arg1Boolean) {
                            requestCameraPermissions()
                        }
                    }
                }
            }
        viewModel.functionToolsLive.observe(viewLifecycleOwner) {
            // Each tool in the list becomes a tile through the createView factory installed in
            // initFunctionLayout.
            binding.body.flexboxFunctions.populate(it)
        }
        termsAndConditionsViewModel.termsResponseLiveData.observe(
            viewLifecycleOwner
        ) { termsAndConditionsResponse ->
            if (termsAndConditionsResponse?.type == TermsAndConditionsType.PRIVACY_AGREEMENT.name && isAdded && context != null) {
                if (termsAndConditionsResponse.show) {
                    (requireActivity() as AppCompatActivity).showAcceptPrivacyPolicyDialog(
                        termsAndConditionsResponse.content ?: "",
                        termsAndConditionsResponse.title ?: ""
                    ) { accepted ->
                        if (accepted) {
                            // Acceptance is recorded with the response uuid, or an empty string if
                            // absent; declining exits the app.
                            termsAndConditionsViewModel.acceptAgreement(
                                termsAndConditionsResponse.uuid ?: ""
                            )
                        } else {
                            AppUtils.exitApp()
                        }
                    }
                }
            }
        }
        RefreshHomePageLiveData.getInstance().observe(viewLifecycleOwner) {
            // A true value from the app-wide refresh signal reruns the same update as a pull
            // gesture.
            if (it) {
                viewModel.onPullUpdate()
            }
        }
        TermsAndConditionsLiveData.getInstance().observe(
            viewLifecycleOwner
        ) { postcard ->
            postcard?.let {
                // Each postcard delivered here goes through the module terms check for the mall
                // agreement type.
                AppInterceptorUtils.checkModuleTermsAndConditions(
                    termsAndConditionsViewModel,
                    it,
                    TermsAndConditionsType.MALL_AGREEMENT.toString()
                )
            }
        }
    }

    /**
     * Every time the page becomes visible it tracks a screen view. Terms and the pass badge reload
     * only when the fragment is added, repeating the loads that onResume also does.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            HomePageTrackEventUtils.trackEvent(TrackType.SCREEN_VIEW)
            if (isAdded) {
                // Load Privacy Policy
                termsAndConditionsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
                if (viewModel.hasSingleMatchingTool(FunctionType.PASS, FunctionType.PASS_BOOKING)) {
                    viewModel.loadPassBadge()
                }
            }
        }
    }

    private fun initFunctionLayout() {
        // Installs the tile factory: each item must be a FunctionTool (the cast throws otherwise)
        // and becomes a bound tile that reports clicks with its type and index.
        binding.body.flexboxFunctions.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, item: Any?): View {
                // Inflated without a parent, so wrap-content flex layout params are set explicitly
                // below.
                val view = layoutInflater.inflate(R.layout.adapter_function, null, false)
                val dataBinding = AdapterFunctionBinding.bind(view)
                val functionTool = item as FunctionTool
                dataBinding.itemModel = functionTool
                // clickWithTrigger wraps the handler; the click forwards the tool's type and index
                // to the view model.
                dataBinding.root.clickWithTrigger {
                    viewModel.onFunctionClicked(functionTool.functionType, functionTool.index)
                }
                val layoutParams = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Each tile's start margin comes from the item itself.
                layoutParams.marginStart = functionTool.itemMargin
                dataBinding.rlFunctionRoot.layoutParams = layoutParams
                return view
            }
        });
    }
}
