package com.bralanix.homepage.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.BannerItem
import com.bralanix.appkit.model.Event
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.serviceapi.bean.user.FunctionItem
import io.reactivex.disposables.Disposable

/** The home page's backend calls. */
interface IHomePageDataProvider {
    fun getBuildings(callback: DataProviderCallback<List<BuildingItem>?>): Disposable?

    /** Banners, the full-time flag, the function codes, upcoming bookings and events, each to its callback. */
    fun getHomePageData(
        banners: DataProviderCallback<List<BannerItem>?>,
        fullTime: DataProviderCallback<Boolean?>,
        functions: DataProviderCallback<List<FunctionItem>?>,
        upcoming: DataProviderCallback<List<UpcomingItem>?>,
        events: DataProviderCallback<List<Event>?>
    ): Disposable?

    /** The tools of the given function codes, in the backend's order, with their "new" tags. */
    fun buildFunctionTools(
        items: List<FunctionItem>,
        showCooperationInquiryNewTag: Boolean,
        showWeLifeNewTag: Boolean,
        showBookingRoomNewTag: Boolean
    ): List<FunctionTool>

    fun getLocationInfo(callback: DataProviderCallback<LocationInfoBean?>): Disposable?

    fun getPrivileges(callback: DataProviderCallback<MutableMap<String, Boolean>?>): Disposable?

    fun getFunctionCount(type: String, callback: DataProviderCallback<Int?>): Disposable?

    fun getUpcoming(callback: DataProviderCallback<List<UpcomingItem>?>): Disposable?
}
