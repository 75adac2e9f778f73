/*
 * Backs the home page: it loads banners, a full-access flag, function tools, upcoming items,
 * events, location and buildings through IHomePageDataProvider and publishes each one to LiveData
 * that the fragment observes. loadHomeData is the main entry point, reached from refreshData and
 * onPullUpdate. It makes one getHomePageData call with five callbacks, then starts separate
 * location and building loads. The function-tool callback first goes through loadUserFlags, and on
 * success the privileges are stored in ActiveUserManager before buildFunctionTools runs; it may
 * then call loadPassBadge, which changes the tools that were already published. One-shot UI
 * actions go out as ViewEvent-wrapped LiveData, and the current title text decides which action a
 * title click fires.
 */
package com.bralanix.homepage.main

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CollectionUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseUpdatableFragmentViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.ext.BooleanExt
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.model.BannerItem
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.service.ILoginModuleService
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.foundation.LanContextWrapper
import com.bralanix.foundation.Preference
import com.bralanix.homepage.R
import com.bralanix.homepage.model.FunctionTool
import com.bralanix.homepage.model.FunctionType
import com.bralanix.homepage.model.HomePageDataProviderImpl
import com.bralanix.homepage.model.IHomePageDataProvider
import com.bralanix.homepage.model.UpcomingItem
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.serviceapi.bean.user.FunctionItem
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.dpToPx
import kotlinx.coroutines.delay
import java.util.Locale

class HomePageMainViewModel(application: Application) :
    BaseUpdatableFragmentViewModel(application) {

    private val pullUpdateEnabled = true
    private val placeHolderVisible = true
    /**
     * Created on first use, so no provider exists until a load method runs.
     */
    private val dataProvider: IHomePageDataProvider by lazy {
        HomePageDataProviderImpl()
    }
    private val title = MutableLiveData<String>()
    private val banners = MutableLiveData<List<BannerItem>>()
    private val functionTools = MutableLiveData<List<FunctionTool>>()
    private val upcomingItems = MutableLiveData<List<Any>>()
    private val events = MutableLiveData<List<Event>>()
    /**
     * Filled only by loadLocation; while it is null, a title click in building-guide mode does
     * nothing.
     */
    var location: LocationInfoBean? = null

    /**
     * onTitleClicked compares the title against these two strings by equality, so the title must
     * always be set from these fields.
     */
    private val myBuildingGuideTitle = application.getString(R.string.homepage_my_building_guide)
    private val aboutUsTitle = application.getString(R.string.homepage_about_us)

    val bannerItems get() = banners
    val eventList get() = events
    val functionToolsLive: MutableLiveData<List<FunctionTool>> get() = functionTools

    private val functionNavigation = MutableLiveData<ViewEvent<FunctionType>>()
    private val aboutUsEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val locationIdEvent = MutableLiveData<ViewEvent<String>>()
    private val locationErrorEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val upgradeEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val passTipEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val memberNewTagEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val weLifeEvent = MutableLiveData<ViewEvent<Boolean>>()
    val allUpcomingEvent = MutableLiveData<ViewEvent<Boolean>>()

    val aboutUsEventLive: MutableLiveData<ViewEvent<Boolean>> get() = aboutUsEvent
    val functionNavigationLive: MutableLiveData<ViewEvent<FunctionType>> get() = functionNavigation
    val locationIdEventLive: MutableLiveData<ViewEvent<String>> get() = locationIdEvent
    val locationErrorEventLive: MutableLiveData<ViewEvent<Boolean>> get() = locationErrorEvent
    val upgradeEventLive: MutableLiveData<ViewEvent<Boolean>> get() = upgradeEvent
    val passTipEventLive: MutableLiveData<ViewEvent<Boolean>> get() = passTipEvent
    val memberNewTagEventLive get() = memberNewTagEvent
    val weLifeEventLive get() = weLifeEvent

    /**
     * Position of the last tapped function tool, or -1 when the click carried no position.
     */
    var selectedIndex = -1
        private set
    var showNonMemberBookingRoomNewTag: Boolean by Preference(
        "preferenceShowBookingRoomNewForNonMember", true
    )
    var showWeLifeNewTag: Boolean by Preference(
        "preferenceShowWeLifeNew", true
    )
    var showCooperationInquiryNewTag: Boolean by Preference(
        "preferenceShowCooperationInquiryNew", true
    )

    /**
     * Receives the full-access flag from the title callback in loadHomeData, with null posted as
     * false.
     */
    private val loadingMutable = MutableLiveData<Boolean>()
    private val loadingLive: LiveData<Boolean> get() = loadingMutable
    val loadingLiveData: LiveData<Boolean> get() = loadingLive

    private val buildingItemsMutable = MutableLiveData<List<BuildingItem>>()
    private val buildingItemsLive: LiveData<List<BuildingItem>> get() = buildingItemsMutable
    val buildingItemsLiveData: LiveData<List<BuildingItem>> get() = buildingItemsLive
    val upcomingItemsLive: MutableLiveData<List<Any>> get() = upcomingItems

    private fun updateTitle(fullAccess: Boolean) {
        title.setValue(if (fullAccess) myBuildingGuideTitle else aboutUsTitle)
    }

    /**
     * A screen 1080 px wide gives each of four or more tools 1080 / 4 = 270 px. Three tools get
     * 1080 / 3 = 360 px each. An empty list never reaches the division, because forEach runs no
     * body.
     */
    private fun layoutFunctionTools(list: List<FunctionTool>) {
        val screenW = requireApplication().resources.displayMetrics.widthPixels

        if (list.size >= 4) {
            list.forEach { item ->
                item.itemMargin = 0
                item.itemWidth = screenW / 4

            }
        } else {
            list.forEach { item ->
                item.itemMargin = 0
                item.itemWidth = screenW / list.size
            }
        }
    }

    /**
     * Null or empty data publishes a new empty list, so observers still receive a value. Non-empty
     * data is copied into a new list before it is published.
     */
    private fun loadBuildings(showLoading: Boolean) {
        addDisposable(
            dataProvider.getBuildings(object : DataProviderCallback<List<BuildingItem>?>(this, showLoading) {
                override fun onSuccess(data: List<BuildingItem>?) {
                    super.onSuccess(data)

                    if ((data?.size ?: 0) > 0) {
                        buildingItemsMutable.setValue(data!!.toMutableList())
                    } else {
                        val items = ArrayList<BuildingItem>()

                        buildingItemsMutable.setValue(items)
                    }
                }
            })
        )
    }

    /**
     * Sets width and time text on the passed items in place. At 16 dp = 48 px on a 1080 px screen,
     * a single item gets 1080 - 96 = 984 px and several items get 1080 - 144 = 936 px each. Five
     * or more items are copied into a List<Any> with the string "upcomingFooter" appended as a
     * trailing entry.
     */
    private fun buildUpcomingList(data: List<UpcomingItem>): List<Any> {
        if (data.size == 1) {
            val w = DeviceUtil.getScreenWidth(requireApplication()) - requireApplication().dpToPx(16f) * 2
            val d = data[0]
            d.itemWidth = w
            d.timeText = DateUtil.formatUpcoming(requireApplication(), d.startTime)
        } else {
            val w = DeviceUtil.getScreenWidth(requireApplication()) - requireApplication().dpToPx(16f) * 3

            data.forEach { item ->
                item.itemWidth = w
                item.timeText = DateUtil.formatUpcoming(requireApplication(), item.startTime)
            }
        }

        if (data.size < 5) {
            return data
        }

        return ArrayList<Any>(data).apply {
            add("upcomingFooter")
        }
    }

    /**
     * The five callbacks are matched to getHomePageData by position: banners, full-access flag,
     * function items, upcoming items, events.
     */
    private fun loadHomeData(showLoading: Boolean) {
        addDisposable(
            dataProvider.getHomePageData(
                object : DataProviderCallback<List<BannerItem>?>(this, showLoading) {
                    // Left empty and super is not called, so banner errors run no handling and the
                    // banner list keeps its previous value.
                    override fun onErrorMessage(message: String?) {
                    }

                    override fun onSuccess(data: List<BannerItem>?) {
                        bannerItems.setValue(data ?: ArrayList())
                    }
                },
                object : DataProviderCallback<Boolean?>(this, false) {
                    // Null is treated as false for the title, the full-time flag and
                    // loadingMutable alike.
                    override fun onSuccess(data: Boolean?) {
                        super.onSuccess(data)
                        updateTitle(data ?: false)
                        ActiveUserManager.setFullTime(data ?: false)
                        loadingMutable.postValue(data ?: false)
                    }

                    override fun onErrorMessage(message: String?) {
                    }
                },
                object : DataProviderCallback<List<FunctionItem>?>(this, false) {
                    override fun onSuccess(data: List<FunctionItem>?) {
                        super.onSuccess(data)
                        // Full-access users never get the tag. Other users get the stored
                        // showNonMemberBookingRoomNewTag value, which is unwrapped from FalseAny
                        // or TrueAny just below.
                        val hasFullAccess = ActiveUserManager.hasFullAccess()
                        // Members never see the booking room "new" tag
                        val tagExt: BooleanExt<Boolean> =
                            if (hasFullAccess) FalseAny else TrueAny(showNonMemberBookingRoomNewTag)
                        val showBookingRoomNewTag = when (tagExt) {
                            is FalseAny -> false
                            is TrueAny -> tagExt.data
                        }
                        // The tools are built only after the privileges request has finished,
                        // whether it succeeded or failed.
                        loadUserFlags {
                            dataProvider.buildFunctionTools(
                                data ?: ArrayList(),
                                showCooperationInquiryNewTag,
                                showWeLifeNewTag,
                                showBookingRoomNewTag
                            ).also {
                                // When the built list equals the current one, relayout and
                                // re-emission are skipped and observers are not notified.
                                val hasSame = CollectionUtils.isEqualCollection(
                                    it,
                                    functionToolsLive.value
                                )
                                if (!hasSame) {
                                    layoutFunctionTools(it)
                                    functionToolsLive.setValue(it)
                                }
                                // The badge count is requested only when exactly one PASS or
                                // PASS_BOOKING tool exists.
                                if (hasSingleMatchingTool(
                                        FunctionType.PASS,
                                        FunctionType.PASS_BOOKING
                                    )
                                ) {
                                    loadPassBadge()
                                }

                            }
                        }

                    }

                    override fun onErrorMessage(message: String?) {
                    }
                },
                object : DataProviderCallback<List<UpcomingItem>?>(this, false) {
                    override fun onSuccess(data: List<UpcomingItem>?) {
                        super.onSuccess(data)

                        // Waits 500 ms in a coroutine before publishing. A null list becomes an
                        // empty one, which buildUpcomingList then returns unchanged.
                        launch {
                            delay(500L)
                            upcomingItems.setValue(buildUpcomingList(data?.toMutableList() ?: ArrayList()))
                        }
                    }

                    override fun onErrorMessage(message: String?) {
                    }
                },
                object : DataProviderCallback<List<Event>?>(this, false) {
                    // On failure the current events, or an empty list if there are none, are
                    // republished as a new list so observers still get a value.
                    override fun onErrorMessage(message: String?) {
                        val data = ArrayList<Event>()

                        eventList.value?.also {
                            data.addAll(it)
                        }

                        eventList.setValue(data)
                    }

                    override fun onSuccess(data: List<Event>?) {
                        super.onSuccess(data)

                        // Publishes after the same 500 ms delay as the upcoming items, with null
                        // replaced by an empty list.
                        launch {
                            delay(500L)
                            eventList.setValue(data ?: ArrayList())
                        }

                    }
                }
            )
        )
        // These start right after the getHomePageData request is issued and do not wait for any of
        // its callbacks.
        loadLocation()
        loadBuildings(false)
    }

    private fun loadLocation() {
        addDisposable(
            dataProvider.getLocationInfo(
                object : DataProviderCallback<LocationInfoBean?>(this, false) {
                    override fun onSuccess(data: LocationInfoBean?) {
                        super.onSuccess(data)
                        location = data
                    }
                }
            )
        )
    }

    /**
     * callback runs on both success and error, so tool building never stalls on this request. On
     * error the privileges in ActiveUserManager are left untouched.
     */
    private fun loadUserFlags(callback: () -> Unit) {
        addDisposable(
            dataProvider.getPrivileges(
                object : DataProviderCallback<MutableMap<String, Boolean>?>(this, false) {
                    override fun onErrorMessage(message: String?) {
                        super.onErrorMessage(message)
                        callback.invoke()
                    }

                    override fun onSuccess(data: MutableMap<String, Boolean>?) {
                        super.onSuccess(data)
                        ActiveUserManager.setPrivileges(data)
                        callback.invoke()
                    }

                },
            )
        )
    }

    /**
     * Copies the list but changes the same tool objects in place, then sets the copy so observers
     * see a new instance. A null current value is set back as null.
     */
    fun setFunctionToolVisible(functionType: FunctionType, visible: Boolean) {
        functionToolsLive.value?.toMutableList().also {
            it?.forEach { item ->
                if (item.functionType == functionType) {
                    item.tagVisible = visible
                }
            }
        }.also {
            functionToolsLive.setValue(it)
        }
    }

    /**
     * A count above zero gives each PASS tool the locale badge and makes its tag visible. Zero or
     * null clears the badge and hides the tag. The current list is changed in place and posted
     * again with postValue.
     */
    fun loadPassBadge() {
        addDisposable(
            dataProvider.getFunctionCount("PASS", object : DataProviderCallback<Int?>(this, false) {

                override fun onSuccess(data: Int?) {
                    super.onSuccess(data)
                    val count = data ?: 0
                    functionToolsLive.value?.also {
                        it.forEach { item ->
                            if (item.functionType == FunctionType.PASS) {
                                item.tagRes =
                                    if (count > 0) getLocaleLogoRes() else null
                                item.tagVisible = count > 0
                            }

                        }
                    }.also {
                        functionToolsLive.postValue(it)
                    }
                }
            })
        )
    }

    /**
     * Returns false when no tools are loaded, because the null count is not equal to 1. Having
     * both a PASS and a PASS_BOOKING tool counts 2 and also returns false.
     */
    fun hasSingleMatchingTool(firstType: FunctionType, secondType: FunctionType): Boolean {
        return functionTools.value?.count { item ->
            item.functionType == firstType || item.functionType == secondType
        } == 1
    }

    /**
     * Matching uses Locale equality, so language and region must both match. zh_CN and zh_TW pick
     * the cn drawable; any other locale, including plain zh, picks the en one.
     */
    private fun getLocaleLogoRes(): Int {
        val locale = LanContextWrapper.getLocale(requireApplication().applicationContext)

        return if (
            Locale.TRADITIONAL_CHINESE == locale || Locale.SIMPLIFIED_CHINESE == locale
        ) {
            R.drawable.homepage_pass_badge_cn
        } else {
            R.drawable.homepage_pass_badge_en
        }


    }

    /**
     * In building-guide mode a click sends the location id, or a location error when the id is
     * null or empty. In about-us mode it sends the about-us event. Any other title does nothing.
     */
    fun onTitleClicked() {
        val titleText = title.value

        if (titleText == myBuildingGuideTitle) {
            location?.also {
                if (it.locationId.isNullOrEmpty()) {
                    locationErrorEvent.setValue(ViewEvent(false))
                } else {
                    locationIdEvent.setValue(
                        ViewEvent(it.locationId ?: "")
                    )
                }
            }

        } else if (titleText == aboutUsTitle) {
            aboutUsEvent.setValue(ViewEvent(true))
        }
    }

    /**
     * The index is recorded even when functionType is null, but navigation is only emitted for a
     * non-null type.
     */
    fun onFunctionClicked(functionType: FunctionType?, position: Int?) {
        selectedIndex = position ?: -1
        functionType?.also {
            functionNavigation.setValue(
                ViewEvent(it)
            )
        }
    }


    /**
     * Null data leaves the previous upcoming list in place. Unlike loadHomeData, this publishes
     * right away without a delay.
     */
    fun loadUpcoming() {
        addDisposable(
            dataProvider.getUpcoming(object : DataProviderCallback<List<UpcomingItem>?>(this, false) {
                override fun onSuccess(data: List<UpcomingItem>?) {
                    super.onSuccess(data)
                    data?.also {
                        upcomingItems.setValue(buildUpcomingList(it))
                    }

                }
            })
        )
    }

    /**
     * Sets the title from the cached access flag first, so it shows before the flag callback in
     * loadHomeData replaces it.
     */
    fun refreshData() {
        updateTitle(ActiveUserManager.hasFullAccess())
        loadHomeData(false)
    }

    /**
     * Returns false when the router provides no login service.
     */
    fun checkLogin(host: View? = null, source: String = ""): Boolean {
        val loginService: ILoginModuleService? = RouterPath.getLoginService()
        return loginService?.checkUserLogin(host, source) ?: false
    }

    fun showMemberNewTag() {
        memberNewTagEvent.setValue(ViewEvent(true))
    }


    fun refreshLocation() {
        loadLocation()
    }

    fun showPassTip() {
        passTipEvent.setValue(ViewEvent(true))
    }

    fun onAllUpcomingClicked() {
        allUpcomingEvent.setValue(ViewEvent(true))
    }

    fun showWeLife() {
        weLifeEvent.setValue(ViewEvent(true))
    }

    /**
     * A pull refresh reloads everything without a loading indicator, the same as refreshData minus
     * its title update.
     */
    override fun onPullUpdate() {
        loadHomeData(false)
    }

    /**
     * Both overrides return constants fixed to true in this class.
     */
    override val isPullUpdateEnabled: Boolean
        get() = pullUpdateEnabled


    override val isPlaceHolderVisible: Boolean
        get() = placeHolderVisible

    companion object
}
