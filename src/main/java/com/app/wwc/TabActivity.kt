/*
 * Runs the main screen: a ViewPager of tab fragments bound to a bottom TabLayout whose tabs carry
 * custom views built from the `tabs` list. buildTabs fills that list from the user's access level
 * and the cached door-button flag, and setupTabs turns it into a pager adapter and tab views;
 * indexOfTabType, findDiscoverTabIndex and the tracking helpers read whatever list the last build
 * left. Placeholder tabs hold empty fragments, and tapping one opens the door or a tour booking
 * instead of changing page. Around this the activity sets the push alias, asks for permissions
 * once, and reacts to bus messages and view-model data with a badge, company dialogs and a
 * closable survey banner.
 */
package com.app.wwc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.wwc.bean.SystemMessageInfo
import com.app.wwc.databinding.ActivityTabBinding
import com.app.wwc.model.TabModel
import com.app.wwc.model.TabType
import com.app.wwc.viewmodel.MainTabViewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.github.jdsjlzx.util.WeakHandler
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.getExtra
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.router.navigate
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.BusinessFlowActivityStackManager
import com.bralanix.appkit.utils.DiscoverTabTitleUtils
import com.bralanix.appkit.utils.sendDelayedMessage
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.foundation.WWKV
import com.bralanix.gcapp.R
import com.bralanix.homepage.utils.HomePageTrackEventUtils
import com.bralanix.homepage.utils.TrackType
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.cache.Cache
import com.bralanix.setting.compaylist.dialog.UserRemovedCompanyDialogFragment
import com.bralanix.setting.compaylist.dialog.UserSwitchCompanyDialogFragment
import com.bralanix.widgets.dialog.ConfirmDialog
import com.ww.tars.core.util.openMiniAppFromActivity

@Route(path = "/main/tab")
class TabActivity : BaseActivity<ActivityTabBinding>() {
    /**
     * Created on first access, which can come from initViews or from the foreground callback
     * registered in onCreate.
     */
    private val viewModel: MainTabViewModel by lazy {
        ViewModelProviders.of(this).get(MainTabViewModel::class.java)
    }
    /**
     * Assigned in onCreate before any other use. onDestroy unregisters this same instance.
     */
    private lateinit var appStatusChangedListener: Utils.OnAppStatusChangedListener

    private var userBean: UserBean? = null
    private var switchCompanyDialog: UserSwitchCompanyDialogFragment? = null
    private var removedCompanyDialog: UserRemovedCompanyDialogFragment? = null

    private var isFirstCreate = false
    /**
     * Snapshot taken when the activity is built. It changes only through the rx_switch_user_type
     * message, and openDoorOrTourBooking reads it to decide what a placeholder tab does.
     */
    private var isFullAccess = ActiveUserManager.hasFullAccess()
    /**
     * Last door-button state saved to WWKV, so the first tab build matches the previous session
     * before the door service answers. updateOpenDoorTabOnDemand compares fresh answers against
     * it.
     */
    private var showDoorOpenIcon = WWKV.get("isShowDoorOpenIcon", false) == true


    companion object {
    }

    /**
     * Index of the tab last unselected or reselected. TabLayout reports the old tab as unselected
     * before it reports the new one as selected, so trackTabClick reads this as the tab being
     * left.
     */
    private var currentTabIndex = 0

    fun setCurrentTabIndex(currentTabIndex: Int) {
        this.currentTabIndex = currentTabIndex
    }

    /**
     * The status listener is registered and permissions are requested before super.onCreate runs.
     * Going to the background rechecks the door button, and returning to the foreground reloads
     * features.
     */
    @Suppress("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            isFirstCreate = true
        }
        appStatusChangedListener = object : Utils.OnAppStatusChangedListener {
            override fun onBackground(activity: Activity?) {
                updateOpenDoorTabOnDemand()
            }

            override fun onForeground(activity: Activity?) {
                viewModel.loadFeatures()
            }

        }
        AppUtils.registerAppStatusChangedListener(appStatusChangedListener)
        // Only asks on the first run, because requestHomePagePermissions checks and sets a
        // persisted flag.
        requestHomePagePermissions()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Undoes the registration made in onCreate, so the app-status callbacks stop reaching this
        // destroyed activity.
        AppUtils.unregisterAppStatusChangedListener(appStatusChangedListener)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_tab

    /**
     * Status bar styling happens per page in updateStatusBar.
     */
    override fun applyStatusBarStyle() {

    }

    /**
     * Ordered tab models: entry i backs pager page i and TabLayout tab i. Only buildTabs rewrites
     * the list.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val tabs = ArrayList<TabModel>()


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Tabs must exist before setCurrentItem can pick a page. If the pager already has an
        // adapter, the tabs are kept as they are.
        setupTabsIfNeeded()
        val extras = intent?.extras
        extras?.apply {

            // A missing tabType gives -1, which matches no branch. Indices 3 and 4 are positions
            // in the current list. With five tabs (Home, Discover, Unlock or Upgrade, Message,
            // Me), 3 is Message and 4 is Me. Values 0 and 12 show the first page and then open a
            // detail screen with the same extras.
            when (getInt("tabType", -1)) {
                0 -> {
                    binding.viewPager.setCurrentItem(0, false)
                    this@TabActivity.navigate("/bookroom/roomreserve/detail", intent?.extras)
                }
                3 -> {
                    binding.viewPager.setCurrentItem(3, false)
                }
                4 -> {
                    binding.viewPager.setCurrentItem(4, false)
                }
                11 -> {
                    binding.viewPager.setCurrentItem(0, false)
                }
                12 -> {
                    binding.viewPager.setCurrentItem(0, false)
                    this@TabActivity.navigate("/hotdesk/order", intent?.extras)
                }

            }
        }
    }

    /**
     * Runs on every return to the screen: it reloads companies (which can raise a company dialog),
     * rechecks the door button, clears the business-flow activity stack and fetches the survey
     * reminder that drives the banner.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadUserCompanies()
        updateOpenDoorTabOnDemand()
        BusinessFlowActivityStackManager.clearAll()
        viewModel.getNewestSurveyReminder()
    }

    /**
     * The answer arrives asynchronously. If there is no door service or the check fails, nothing
     * changes. Example: the cached value is false and the service answers true, so the flag flips,
     * the Unlock tab is inserted at index 2 and the new state is saved. isFreshData forces a
     * rebuild even when the door state is unchanged.
     */
    private fun updateOpenDoorTabOnDemand(isFreshData: Boolean = false) {
        RouterPath.getDoorService()?.isShowOpenDoorButton { isEnable, isError ->
            if (!isError) {
                // if doorEnabled status is changed, refresh tabs
                if (isEnable != showDoorOpenIcon || isFreshData) {
                    showDoorOpenIcon = isEnable
                    setupTabs()
                    // Saved so the next launch builds the same tab set straight away.
                    WWKV.putBoolean("isShowDoorOpenIcon", showDoorOpenIcon)
                }
            }
        }
    }

    // Builds the tabs only when the pager has no adapter yet
    private fun setupTabsIfNeeded() {
        // An existing adapter keeps its tabs and pages as they are.
        if (binding.viewPager.adapter == null) {
            setupTabs()
        }
    }

    /**
     * 设置底部tab
     */
    private fun setupTabs() {
        // Rebuilds everything from scratch: the model list, a new adapter, the tabs and their
        // custom views, and the starting page.
        buildTabs()
        binding.viewPager.setLocked(true)
        // A new adapter is created on each rebuild, so the pages come from the freshly built
        // models.
        binding.viewPager.setAdapter(MyPagerAdapter(supportFragmentManager))
        // setupWithViewPager recreates the tabs from the adapter's count. Because of this, the
        // custom views below have to be attached again after every rebuild.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        var currentItemIndex = 0
        // This reads the activity's stored intent, not the one passed to onNewIntent. Only tabType
        // 3 changes the starting page; any other value starts on page 0.
        intent?.getIntExtra("tabType", 0)?.let {
            if (it == 3) {
                currentItemIndex = 3
            }
        }
        val count = binding.tabLayout.getTabCount()
        for (i in 0 until count) {
            val tab = binding.tabLayout.getTabAt(i)
            tab?.setCustomView(createTabView(i))
            // The index is stored on both the tab and its view: onTabSelected reads the tab's tag,
            // and the click listener reads the view's tag.
            tab?.setTag(i)
            tab?.customView?.setTag(i)
            // The custom view handles the tap itself. Normal tabs select their page. Placeholder
            // tabs are not selected by a tap, so their empty fragment is not shown that way; they
            // run openDoorOrTourBooking instead.
            tab?.customView?.setOnClickListener {
                val index = it.getTag() as Int
                currentItemIndex = index
                val currentTab = binding.tabLayout.getTabAt(index)
                if (!isPlaceholderTab(index)) {
                    currentTab?.select()
                } else {
                    openDoorOrTourBooking()
                }
            }
            // Marks the starting tab's view as selected, so its selector drawables show the active
            // state at once.
            if (i == currentItemIndex) {
                tab?.customView?.isSelected = true
            }
        }
        // Keeps every page alive. For example, with 5 tabs the limit is 4, so switching tabs does
        // not recreate any fragment.
        binding.viewPager.setOffscreenPageLimit(tabs.size - 1)
        binding.viewPager.setCurrentItem(currentItemIndex)
    }

    /**
     * Signs the active user in to analytics with profile fields, registers the push alias, resets
     * the business cache, loads features and flags, and then wires the bus and LiveData observers.
     */
    override fun initViews() {
        userBean = ActiveUserManager.getActiveUser()
        userBean?.run {
            val infoMap = HashMap<String, String?>()
            infoMap["nick_name"] = nickName
            infoMap["email"] = email
            infoMap["user_mobile"] = mobile
            infoMap["user_id"] = id
            // A missing id is sent as an empty string.
            AnalyticsUtil.signIn(id ?: "", infoMap as HashMap<String, String>)
        }
        setupJPushAlias()
        Cache.clear()
        Cache.cacheBusinessNeedTypes()
        this.viewModel.loadFeatures()
        this.viewModel.updateFeatureFlags(userBean?.uuid)

        refreshUserOnMeTab()

        // The count is worked out from this message alone. Only the two listed types supply a
        // number. Example: a RxNotificationNum message carrying 5 shows the dot, while any other
        // RxProxyModel type yields 0 and hides it.
        rxViewModel.getProcessor("rx_message").subscribe {
            if (it is RxProxyModel) {
                var number = 0
                if (it.type == "RxNotificationNum" || it.type == "tabNotifyRefresh") {
                    number += it.model as Int
                }
                updateMessageBadge(number)
            }

        }

        rxViewModel.getCategoryProcessor("rx_switch_user_type")
            .subscribe({
                it as RxMessage
                // Acts only when the access level really changes. After refetching the user it
                // forces a rebuild with isFreshData, because the tab set depends on access even
                // when the door state is the same. It then restyles the status bar for the current
                // page.
                if ("rx_home_fragment_switch" == it.what && isFullAccess != it.arg1Boolean) {
                    isFullAccess = it.arg1Boolean
                    RouterPath.getUserService()?.fetchUser {
                        updateOpenDoorTabOnDemand(true)
                        updateStatusBar(binding.viewPager.getCurrentItem())
                    }
                }
            })
        rxViewModel.getCategoryProcessor("rx_switch_main_tap")
            .subscribe({
                it as RxMessage
                // Does nothing if Discover is already showing. Otherwise it switches pages and
                // tells the discover screen to open its VR preview sub-tab.
                if ("rx_home_fragment_switch_to_discover" == it.what && binding.viewPager.getCurrentItem() != findDiscoverTabIndex()) {
                    binding.viewPager.setCurrentItem(findDiscoverTabIndex())
                    updateStatusBar(binding.viewPager.getCurrentItem())
                    RxBus.getInstance().post("rx_switch_discover_tap", RxMessage("rx_switch_data", DiscoverTabTitleUtils.getVrPreviewTabIndex()))
                }
            })

        // Applies only when AppKitConst.isEnabled is set. One company opens the removed-company
        // dialog, several open the switch dialog, and an empty list does nothing.
        this.viewModel.companies.observe(this) {
            if (AppKitConst.isEnabled) {
                if (it.size == 1) {
                    showRemovedCompanyDialog(it)
                } else if (it.size > 1) {
                    showSwitchCompanyDialog(it)
                }
            }
        }


        // A blank uuid hides the banner. The banner is only shown while the first tab is selected.
        // A known uuid shows it while its close count is below 3. A new uuid resets the stored
        // record. Example: stored (3, "a") with reminder "a" shows nothing; reminder "b" stores
        // (0, "b") and shows the banner.
        this.viewModel.surveyReminder.observe(this) {
            if (it?.uuid.isNullOrEmpty()) {
                hideSystemMessageBanner()
            } else {
                if (binding.tabLayout.getSelectedTabPosition() == 0) {
                    val systemMsgInfo = getSystemMessageInfo()
                    if (it?.uuid == systemMsgInfo.uuid) {
                        if (systemMsgInfo.count < 3) {
                            showSystemMessageBanner()
                        }
                    } else {
                        WWKV.putParcelable("showSystemMessageInfo", SystemMessageInfo(0, it?.uuid))
                        showSystemMessageBanner()
                    }
                }
            }

        }
    }

    override fun initData() {
        // 初始化一次Gps数据
        GpsLiveData().observe(this) { }
        // buildTabs reads the access level from ActiveUserManager, so the tabs are built
        // immediately only when an active user exists. Otherwise they are built after fetchUser
        // returns.
        if (ActiveUserManager.getActiveUser() != null) {
            setupTabs()
            updateStatusBar(0)
        } else {
            RouterPath.getUserService()?.fetchUser {
                setupTabs()
                updateStatusBar(0)
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        })
        // Tab tags hold the page index, and a missing tag is treated as 0.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Reselecting records the index before tracking, so the logged previous_tab equals
                // the tapped tab.
                val index = tab.tag as Int? ?: 0
                setCurrentTabIndex(index)
                trackTabClick(index)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val index = tab.tag as Int? ?: 0
                binding.viewPager.setCurrentItem(index, false)
                trackTabClick(index)
                updateStatusBar(index)
                // The survey banner belongs to the first tab only. Returning there re-shows it
                // only for the same survey while its close count is below 3.
                if (index != 0) {
                    hideSystemMessageBanner()
                } else if (viewModel.surveyReminder.value?.uuid.isNullOrEmpty()) {
                    hideSystemMessageBanner()
                } else {
                    val systemMsgInfo = getSystemMessageInfo()
                    if (systemMsgInfo.count < 3 && systemMsgInfo.uuid == viewModel.surveyReminder.value?.uuid) {
                        showSystemMessageBanner()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val index = tab.tag as Int? ?: 0
                setCurrentTabIndex(index)
            }

        })
    }

    /**
     * Falls back to 1 when no Discover tab is found, and a later match would override an earlier
     * one. buildTabs places Discover second, so the result is 1.
     */
    private fun findDiscoverTabIndex(): Int {
        var index = 1
        tabs.forEachIndexed { i, tabModel ->
            if (tabModel.titleRes == R.string.main_tabbar_item_discover) {
                index = i
            }
        }
        return index
    }

    /**
     * Reads the stored close count and survey id, falling back to a zero count when nothing is
     * stored.
     */
    private fun getSystemMessageInfo(): SystemMessageInfo {
        return WWKV.get("showSystemMessageInfo", SystemMessageInfo(0, ""))!!
    }

    /**
     * Clearing the tab bar background here reverses the white background that
     * showSystemMessageBanner sets.
     */
    private fun hideSystemMessageBanner() {
        binding.layoutSystemMessage.setVisible(false)
        binding.tabLayout.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Captures the reminder at the moment the banner is shown. "Go" opens the survey in the web
     * view without changing the count. "Close" hides the banner and adds one to the stored count.
     */
    private fun showSystemMessageBanner() {
        val surveyReminder = viewModel.surveyReminder.value
        binding.layoutSystemMessage.setVisible(true)
        binding.viewSystemMessage.snackbarBtnGo.text = surveyReminder?.reminderButtonText
        binding.viewSystemMessage.snackbarTvMessage.text = surveyReminder?.reminderCaption
        binding.viewSystemMessage.snackbarLayoutGo.setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("url", surveyReminder?.surveyLink)
            bundle.putString("title", surveyReminder?.surveyPageTitle)
            Navigator.open(this@TabActivity, "/web/view", bundle)
        })
        binding.viewSystemMessage.snackbarLayoutClose.setOnClickListener(View.OnClickListener {
            hideSystemMessageBanner()
            val systemMessageInfo = getSystemMessageInfo()
            // Keeps the same uuid. After the third close the count reaches 3, and both the
            // observer and onTabSelected stop showing the banner for that survey.
            WWKV.putParcelable("showSystemMessageInfo", SystemMessageInfo(systemMessageInfo.count + 1, systemMessageInfo.uuid))
        })
        binding.tabLayout.setBackgroundColor(Color.WHITE)
    }


    /**
     * Skipped while finishing or while this dialog is already showing. Only the first company is
     * offered, and confirming it selects that company in the view model.
     */
    private fun showRemovedCompanyDialog(users: ArrayList<UserCompany>) {
        if (isFinishing) return
        if (removedCompanyDialog?.isDialogShowing() == true) return
        users.firstOrNull()?.let {
            val dialogFragment = UserRemovedCompanyDialogFragment.newInstance(it)
            dialogFragment.setConfirmListener(object : OnSwitchCompanyDialogConfirmListener {
                override fun onCompanySelected(uuid: String) {
                    viewModel.selectCompany(uuid)
                }
            })
            removedCompanyDialog = dialogFragment
            dialogFragment.show(supportFragmentManager, "UserRemovedCompany")
        }
    }

    /**
     * The same guards as the removed-company dialog apply, but the whole company list is offered.
     */
    private fun showSwitchCompanyDialog(users: ArrayList<UserCompany>) {
        if (isFinishing) return
        if (switchCompanyDialog?.isDialogShowing() == true) return
        val dialogFragment = UserSwitchCompanyDialogFragment.newInstance(users)
        dialogFragment.setConfirmListener(object : OnSwitchCompanyDialogConfirmListener {
            override fun onCompanySelected(uuid: String) {
                viewModel.selectCompany(uuid)
            }
        })
        switchCompanyDialog = dialogFragment
        dialogFragment.show(supportFragmentManager, "UserSwitchCompany")
    }

    /**
     * Refetches the user only when a Me tab is present, then replaces the cached userBean.
     */
    private fun refreshUserOnMeTab() {
        val meTabIndex = indexOfTabType(TabType.ME.value)
        if (meTabIndex != -1) {
            RouterPath.getUserService()?.fetchUser {
                this@TabActivity.userBean = ActiveUserManager.getActiveUser()
            }
        }
    }

    /**
     * 初始化或更新Message未读消息数字显示
     */
    private fun updateMessageBadge(count: Int) {
        // Without a Message tab nothing happens. Otherwise the dot is visible for any count above
        // 0 and gone for 0 or less.
        val tabIndex = indexOfTabType(TabType.MESSAGE.value)
        if (tabIndex != -1) {
            binding.tabLayout.getTabAt(tabIndex)?.customView?.apply {
                val ivDot: ImageView? = findViewById(R.id.iv_dot)
                if (count > 0) {
                    ivDot?.setVisibility(View.VISIBLE)
                } else {
                    ivDot?.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Every page except the first gets a white status bar that fits system windows, and so does
     * the first page for full-access users. Only a user without full access on page 0 gets content
     * drawn under a transparent bar.
     */
    private fun updateStatusBar(position: Int) {
        if (position != 0 || ActiveUserManager.hasFullAccess()) {
            ImmersionBar.with(this).fitsSystemWindows(true)
                ?.statusBarColor(android.R.color.white)
                ?.statusBarDarkFont(true, 0.2f)
                ?.init()
            return
        }
        ImmersionBar.with(this).transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .init()

    }

    /**
     * Example tab sets: full access with the door button gives Home, Discover, Unlock, Message, Me
     * (5 tabs); full access without it gives 4 tabs; without full access it gives the non-member
     * Home, Discover, Upgrade, Message, Me (5 tabs). The access level is read fresh here, not from
     * isFullAccess.
     */
    private fun buildTabs() {
        tabs.clear()
        val hasFullAccess = ActiveUserManager.hasFullAccess()
        if (hasFullAccess) {
            tabs.add(TabModel(R.string.homepage_home, R.drawable.tab_hompage_selector, Navigator.createFragment("/homepage/main"), TabType.HOME.value))
        } else {
            tabs.add(TabModel(R.string.homepage_home, R.drawable.tab_hompage_selector, Navigator.createFragment("/homepage/main/nonmember"), TabType.HOME.value))
        }
        tabs.add(TabModel(R.string.main_tabbar_item_discover, R.drawable.tab_discover_selector, Navigator.createFragment("/discover/main"), TabType.DISCOVER.value))
        if (hasFullAccess) {
            if (showDoorOpenIcon) {
                // Placeholder tabs carry an empty Fragment so the adapter still has a page at
                // their index.
                tabs.add(TabModel(R.string.homepage_unlock, R.drawable.ic_tab_open_door, Fragment(), TabType.UNLOCK.value, true))
            }
        } else {
            tabs.add(TabModel(R.string.homepage_upgrade, R.drawable.ic_tab_visit_reservation, Fragment(), TabType.TOUR_BOOKING.value, true))
        }
        tabs.add(TabModel(R.string.message_notification, R.drawable.tab_message_selector,  Navigator.createFragment("/message/main"), TabType.MESSAGE.value))
        tabs.add(TabModel(R.string.main_tabbar_item_me, R.drawable.tab_me_selector,  Navigator.createFragment("/me/main"), TabType.ME.value))
    }


    /**
     * Placeholder tabs use their own layout. Both layouts must contain tv_tab_name and tab_icon,
     * because the view lookups below assume them.
     */
    private fun createTabView(index: Int): View {
        val tabView: View
        val tabName: TextView
        val tabIcon: ImageView

        if (isPlaceholderTab(index)) {
            tabView = LayoutInflater.from(this).inflate(R.layout.adapter_tab_non_fragment, null)
        } else {
            tabView = LayoutInflater.from(this).inflate(R.layout.adapter_tab, null)
        }
        tabName = tabView.findViewById(R.id.tv_tab_name)
        tabIcon = tabView.findViewById(R.id.tab_icon)

        val tabModel = tabs[index]
        // A title resource of 0 leaves the text empty, since setText with resource 0 would fail
        // the resource lookup.
        if (tabModel.titleRes == 0) {
            tabName.text = ""
        } else {
            tabName.setText(tabModel.titleRes)
        }
        setTabIcon(tabIcon, tabModel.iconRes)
        return tabView
    }

    /**
     * The index must be inside `tabs`, because the list lookup fails otherwise.
     */
    private fun isPlaceholderTab(index: Int): Boolean {
        val tabModel = tabs[index]
        return tabModel.isPlaceholder
    }

    /**
     * Returns the first tab whose type matches, or -1 when none does.
     */
    private fun indexOfTabType(type: String): Int {
        for ((i, tabModel) in tabs.withIndex()) {
            if (tabModel.type == type) {
                return i
            }
        }
        return -1
    }

    /**
     * Accepts a Drawable or a drawable resource id and applies it as the view's background. Any
     * other value leaves the view unchanged.
     */
    private fun setTabIcon(imageView: ImageView, icon: Any?) {
        var drawable: Drawable? = null
        if (icon is Drawable) {
            drawable = icon
        } else if (icon is Int) {
            drawable = ContextCompat.getDrawable(activity, icon)
        }
        drawable?.let { imageView.background = it }
    }

    /**
     * Runs once per install. The flag is written as soon as the request is issued, not when the
     * user answers. Either answer moves on to notifications: a runtime request on API 33 and
     * above, the in-app prompt below it.
     */
    private fun requestHomePagePermissions() {
        val permissionList = setOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )

        if (false == WWKV.get("home_page_request_permission", false)) {
            val permissionCallback = object : CommonActivity.PermissionCallback {
                override fun onPermissionGranted() {
                    if (Build.VERSION.SDK_INT >= 33) {
                        requestNotificationPermission()
                    } else {
                        showNotificationPermissionDialog()
                    }
                }

                override fun onPermissionDenied() {
                    //就算拒绝了首页定位权限 不影响弹框 只要是android 13 才去申请通知权限
                    if (Build.VERSION.SDK_INT >= 33)
                        requestNotificationPermission()
                    else
                        showNotificationPermissionDialog()

                }
            }
            requestPermissions(permissionCallback, *permissionList.toTypedArray())
            WWKV.putBoolean("home_page_request_permission", true)
        }
    }

    /**
     * The outcome is not acted on; the system dialog alone decides whether notifications are
     * allowed.
     */
    private fun requestNotificationPermission() {
        val permissionCallback = object : CommonActivity.PermissionCallback {
            override fun onPermissionGranted() {
            }

            override fun onPermissionDenied() {
            }
        }
        requestPermissions(permissionCallback, Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun showNotificationPermissionDialog() {
        // Shown only when JPush reports notifications as anything but 1. Confirming opens the
        // system notification settings, and the dialog cannot be dismissed without choosing.
        if (JPushInterface.isNotificationEnabled(this) != 1) {
            val title: String = getString(R.string.dialog_notification_permission_title, AppUtils.getAppName())
            val allowText: String = getString(R.string.dialog_notification_permission_allow)
            val dialog = ConfirmDialog.Builder.create(
                this,
                title,
                allowText,
                getString(R.string.dialog_notification_permission_deny)
            )
            ConfirmDialog.Builder.setListener(object : ConfirmDialog.Builder.ConfirmDialogListener {
                override fun onConfirm(view: View) {
                    JPushInterface.goToAppNotificationSettings(this@TabActivity)
                }

                override fun onCancel(view: View) {}
            })
            dialog.setCancelable(false)
            dialog.show()
        }
    }


    /**
     * Pages come straight from the `tabs` models and the count follows the list size, so a list
     * change needs a new adapter, which setupTabs provides.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return tabs[position].fragment!!
        }

        override fun getCount(): Int {
            return tabs.size
        }
    }

    private fun setupJPushAlias() {
        // Once the "jpush" preference holds "true", the alias has already been accepted and this
        // step is skipped. Otherwise message 1001 is sent at once with the stored user id as
        // alias.
        val isJpush: String by Preference("jpush", "")
        if (isJpush == "true") {
            return
        }
        val alias: String by Preference("preferenceUserId", "")
        sendDelayedMessage(handler, 1001, alias, 0L)
    }

    /**
     * Message 1001 carries the alias in obj and sets it with no tags. Returning false leaves the
     * message unmarked as handled.
     */
    private val handler: WeakHandler = WeakHandler(Handler.Callback { msg ->
        if (msg.what == 1001) {
            JPushInterface.setAliasAndTags(applicationContext, msg.obj as String, null, aliasCallback)
        }
        false
    })

    /**
     * Code 0 writes "true" to the "jpush" preference, so later launches skip setupJPushAlias. Code
     * 6002 resends the same alias after 1000 × 60 = 60,000 ms. Other codes are ignored.
     */
    private val aliasCallback: TagAliasCallback = TagAliasCallback { code, alias, tags ->
        when (code) {
            0 -> {
                var isJpush: String by Preference("jpush", "")
                isJpush = "true"
            }
            6002 -> {
                sendDelayedMessage(handler, 1001, alias, 1000L * 60)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Request 17 forwards the chosen country name and city uuid on the bus, with missing
            // extras passed as empty strings.
            if (requestCode == 17) {
                RxBus.getInstance().post("rx_switch_city", RxMessage("rx_switch_data", data.getExtra("countryName", ""), data.getExtra("key_city_uuid", "")))
            }
        }
    }

    /**
     * Example: moving from Home to a Message tab whose dot is visible logs object
     * notifications_tab_btn with feature notifications. Its add_properties JSON then holds
     * previous_tab home_tab and is_red Y.
     */
    private fun trackTabClick(position: Int) {
        val dataMap = HashMap<String, String>()
        with(dataMap) {
            put("object", tabObjectNameOrEmpty(position))
            put("screen_name", "navigation_bar")
        }

        val curTabEvents = HashMap<String, String>()
        curTabEvents["previous_tab"] = tabObjectNameOrEmpty(this.currentTabIndex)

        if (tabTypeAt(position) == TabType.MESSAGE.value) {
            val tabView = binding.tabLayout.getTabAt(position)?.customView
            val ivDot = tabView?.findViewById<ImageView>(R.id.iv_dot)
            curTabEvents["is_red"] = if (ivDot?.isShown() == true) "Y" else "N"
            dataMap["feature"] = "notifications"
        }
        dataMap["add_properties"] = GsonUtil.getInstance().toJsonTree(curTabEvents).toString()

        AnalyticsUtil.trackEvent("click", dataMap)

    }

    private fun tabTypeAt(index: Int): String? {
        // An out-of-range index gives null instead of throwing.
        return tabs.getOrNull(index)?.type
    }

    /**
     * Types with no mapping, such as the Unlock and tour-booking placeholders, give an empty name.
     */
    private fun tabObjectNameOrEmpty(index: Int): String {
        var objectName = ""
        when (tabTypeAt(index)) {
            TabType.HOME.value -> {
                objectName = "home_tab"
            }
            TabType.DISCOVER.value -> {
                objectName = "discover_tab_btn"
            }
            TabType.MESSAGE.value -> {
                objectName = "notifications_tab_btn"
            }
            TabType.ME.value -> {
                objectName = "me_tab_btn"
            }
        }
        return objectName
    }

    /**
     * A full-access user starts a GPS observation and asks the door service to open a door;
     * nothing opens if there is no door service. Other users get the reservation mini app. Each
     * path records its own tracking event.
     */
    private fun openDoorOrTourBooking() {
        if (isFullAccess) {
            HomePageTrackEventUtils.trackEvent(TrackType.DOOR_UNLOCK_NEW)
            GpsLiveData().observe(this) { }
            RouterPath.getDoorService()?.openDoor(this@TabActivity)
        } else {
            openMiniAppFromActivity("miniapp-reservation-book", null)
            HomePageTrackEventUtils.trackEvent(TrackType.BOOK_TOUR_NEW)
        }
    }

}
