package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.BannerBean;
import com.bralanix.serviceapi.bean.event.EventBean;
import com.bralanix.serviceapi.bean.location.CityBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IEventService {
    /** The cities that hold events, each with its buildings (the event filter). */
    @GET("chinaos/eventService/api/v1/fe/event/cities")
    Observable<ResCode<List<CityBean>>> getLocationList();

    /** One page of events in the given buildings (all buildings when none are given). */
    @GET("chinaos/eventService/api/v1/fe/event/list")
    Observable<ResCode<List<EventBean>>> getEventList(@Query("page") Integer page, @Query("pageSize") Integer pageSize,
                                                      @Query("keyword") String keyword, @Query("locationUuids") List<String> uuids);

    @GET("chinaos/eventService/api/v1/fe/event/detail")
    Observable<ResCode<EventBean>> getEventDetail(@Query("eventUuid") String eventUuid);

    @FormUrlEncoded
    @POST("chinaos/eventService/api/v1/fe/event/attend")
    Observable<ResCode<Object>> attendEvent(@Field("eventUuid") String eventUuid);

    @FormUrlEncoded
    @POST("chinaos/eventService/api/v1/fe/event/quit")
    Observable<ResCode<Object>> quitEvent(@Field("eventUuid") String eventUuid);

    /** The events recommended to the user on the home page. */
    @GET("chinaos/eventService/api/v1/fe/event/recommend")
    Observable<ResCode<List<EventBean>>> getRecommendEventList();

    /** The banners published for a location ("0": no location chosen). */
    @GET("chinaos/eventService/api/v1/banners")
    @NotNull
    Observable<ResCode<ArrayList<BannerBean>>> getBanners(@Query("locationId") String locationId);
}
