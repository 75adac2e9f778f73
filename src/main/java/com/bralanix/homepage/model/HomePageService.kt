package com.bralanix.homepage.model

import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.serviceapi.bean.event.EventBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The home page's own endpoints (Network.create). */
interface HomePageService {
    /** Whether the signed-in user is a full-time member of a company. */
    @GET("chinaos/userService/api/v1/app/user/full-time")
    fun isFullTime(): Observable<ResCode<Boolean>>

    /** The signed-in user's privileges: name to granted. */
    @GET("chinaos/userService/api/v1/app/user/privileges")
    fun getPrivileges(): Observable<ResCode<MutableMap<String, Boolean>>>

    /** The signed-in user's bookings that have not ended, soonest first. */
    @GET("chinaos/reservationService/api/v1/upcoming")
    fun getUpcoming(): Observable<ResCode<List<UpcomingItem>>>

    /** How many items of a function (e.g. "PASS": unused passes) the user has. */
    @GET("chinaos/reservationService/api/v1/function-count")
    fun getFunctionCount(@Query("type") type: String): Observable<ResCode<Int>>

    /** The user's current building. */
    @GET("chinaos/locationService/api/v1/user/location")
    fun getLocationInfo(): Observable<ResCode<LocationInfoBean>>

    /** The buildings of the user's city. */
    @GET("chinaos/locationService/api/v1/buildings")
    fun getBuildings(): Observable<ResCode<List<BuildingItem>>>

    /** The events recommended on the home page. */
    @GET("chinaos/eventService/api/v1/homepage/events")
    fun getRecommendEvents(): Observable<ResCode<List<EventBean>>>
}
