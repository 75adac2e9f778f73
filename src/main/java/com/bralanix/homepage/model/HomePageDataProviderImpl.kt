/*
 * Fetches the home page's data over the network and turns the user's function codes into tool
 * tiles. Most requests go through call, which subscribes a ServiceObserver whose callback passes
 * the response data through unchanged. getHomePageData starts five requests together and gathers
 * their disposables into one CompositeDisposable, so a single dispose cancels them all.
 * buildFunctionTools needs no network: it keeps only codes that match a FunctionType and looks up
 * each tool's title, icon and new tag.
 */
package com.bralanix.homepage.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.convertor.EventConvertor
import com.bralanix.appkit.model.BannerItem
import com.bralanix.appkit.model.Event
import com.bralanix.banner.model.BannerDataProviderImpl
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.homepage.R
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.serviceapi.bean.event.EventBean
import com.bralanix.serviceapi.bean.user.FunctionItem
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class HomePageDataProviderImpl : IHomePageDataProvider {
    /**
     * Both services are created on first use, not when the provider is built.
     */
    private val service: HomePageService by lazy { Network.create(HomePageService::class.java) }
    private val userService: IUserService by lazy { Services.getService("user") }

    /**
     * Returns the subscription's disposable, which may be null; callers add it only when it is
     * present.
     */
    private fun <T> call(request: Observable<ResCode<T>>, callback: DataProviderCallback<T?>): Disposable? =
        request.subscribeWith(ServiceObserver(object : BaseServiceCallback<T?, T?>(callback) {
            override fun convertData(data: T?) = data
        })).getDisposable()

    override fun getBuildings(callback: DataProviderCallback<List<BuildingItem>?>) = call(service.getBuildings(), callback)

    override fun getHomePageData(
        banners: DataProviderCallback<List<BannerItem>?>,
        fullTime: DataProviderCallback<Boolean?>,
        functions: DataProviderCallback<List<FunctionItem>?>,
        upcoming: DataProviderCallback<List<UpcomingItem>?>,
        events: DataProviderCallback<List<Event>?>
    ): Disposable {
        // Reads the saved location as JSON; when that parse gives no object or no id, the banner
        // request uses the id "0".
        val preLocation: String by Preference("preferenceLocation", "")
        val locationId = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)?.id ?: "0"
        val all = CompositeDisposable()
        // The banner provider wants a callback over ArrayList, so this adapter forwards success
        // and error to banners under the same view model.
        BannerDataProviderImpl().getBanners(locationId, object : DataProviderCallback<ArrayList<BannerItem>>(banners.viewModel) {
            override fun onSuccess(result: ArrayList<BannerItem>) = banners.onSuccess(result)
            override fun onErrorMessage(message: String?) = banners.onErrorMessage(message)
        })?.let { all.add(it) }
        call(service.isFullTime(), fullTime)?.let { all.add(it) }
        call(userService.getUserFunctionLinks(), functions)?.let { all.add(it) }
        call(service.getUpcoming(), upcoming)?.let { all.add(it) }
        // Events need conversion, so this request builds its own callback instead of using call:
        // each EventBean becomes an Event, and a null list stays null.
        service.getRecommendEvents().subscribeWith(ServiceObserver(object : BaseServiceCallback<List<EventBean>?, List<Event>?>(events) {
            override fun convertData(data: List<EventBean>?) = data?.map { EventConvertor.toEvent(it) }
        })).getDisposable()?.let { all.add(it) }
        return all
    }

    /**
     * Unknown codes are dropped before indexing, so index counts only known tools. For example,
     * the codes BOOK_ROOM, X, EVENT give BOOK_ROOM index 0 and EVENT index 1.
     */
    override fun buildFunctionTools(
        items: List<FunctionItem>,
        showCooperationInquiryNewTag: Boolean,
        showWeLifeNewTag: Boolean,
        showBookingRoomNewTag: Boolean
    ): List<FunctionTool> = items.mapNotNull { FunctionType.fromCode(it.code) }.mapIndexed { index, type ->
        FunctionTool(type, index, titleOf(type), iconOf(type), when (type) {
            // Only these three types take their tag from the flags; every other tool starts
            // without one.
            FunctionType.COOPERATION_INQUIRY -> showCooperationInquiryNewTag
            FunctionType.WE_LIFE -> showWeLifeNewTag
            FunctionType.BOOK_ROOM -> showBookingRoomNewTag
            else -> false
        })
    }

    /**
     * A when over every constant with no else, so a new FunctionType does not compile until it
     * gets a title here; PASS and PASS_BOOKING share one.
     */
    private fun titleOf(type: FunctionType) = when (type) {
        FunctionType.BOOK_ROOM -> R.string.homepage_function_book_room
        FunctionType.BOOK_DESK -> R.string.homepage_function_book_desk
        FunctionType.REGISTER_GUEST -> R.string.homepage_function_register_guest
        FunctionType.PASS, FunctionType.PASS_BOOKING -> R.string.my_pass
        FunctionType.MY_BOOKINGS -> R.string.homepage_function_my_bookings
        FunctionType.EVENT -> R.string.homepage_function_events
        FunctionType.MY_BUILDING -> R.string.homepage_my_building_guide
        FunctionType.MY_ACCOUNT -> R.string.homepage_function_my_account
        FunctionType.CREDIT -> R.string.homepage_function_credits
        FunctionType.NOTIFICATION -> R.string.homepage_function_notifications
        FunctionType.SUPPORT -> R.string.homepage_function_support
        FunctionType.BENEFIT -> R.string.homepage_function_benefits
        FunctionType.RESERVATION_VISIT -> R.string.homepage_function_book_tour
        FunctionType.WE_LIFE -> R.string.homepage_function_we_life
        FunctionType.COOPERATION_INQUIRY -> R.string.homepage_function_cooperation
        FunctionType.VR_PREVIEW -> R.string.homepage_function_vr_preview
    }

    /**
     * Unlike titleOf, this has an else, so any type not listed, including new ones, gets the
     * service icon.
     */
    private fun iconOf(type: FunctionType) = when (type) {
        FunctionType.BOOK_ROOM, FunctionType.BOOK_DESK, FunctionType.RESERVATION_VISIT -> R.drawable.homepage_ic_function_booking
        FunctionType.PASS, FunctionType.PASS_BOOKING, FunctionType.CREDIT, FunctionType.MY_ACCOUNT -> R.drawable.homepage_ic_function_account
        FunctionType.EVENT, FunctionType.NOTIFICATION, FunctionType.WE_LIFE -> R.drawable.homepage_ic_function_community
        else -> R.drawable.homepage_ic_function_service
    }

    /**
     * Each of these wrappers starts one request and hands back its disposable for the caller to
     * keep.
     */
    override fun getLocationInfo(callback: DataProviderCallback<LocationInfoBean?>) = call(service.getLocationInfo(), callback)

    override fun getPrivileges(callback: DataProviderCallback<MutableMap<String, Boolean>?>) = call(service.getPrivileges(), callback)

    override fun getFunctionCount(type: String, callback: DataProviderCallback<Int?>) = call(service.getFunctionCount(type), callback)

    override fun getUpcoming(callback: DataProviderCallback<List<UpcomingItem>?>) = call(service.getUpcoming(), callback)
}
