/*
 * Describes the building preview's server calls for Retrofit: each is a GET whose arguments become
 * query parameters, and each answer arrives as an RxJava Observable of a ResCode-wrapped body.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.building.BuildingItem;
import com.bralanix.serviceapi.bean.building.CityInfo;
import com.bralanix.serviceapi.bean.building.PricesResponse;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The VR building preview's service: the city at a position, a city's price ranges, and its
 * buildings by product type, VR tour and order (optionally matching a keyword).
 */
public interface IWwcnBackendService {
    /**
     * Coordinates go as strings with longitude first, while the two building calls take latitude
     * before longitude.
     */
    @GET("chinaos/wwcnBackend/api/v1/app/city/location")
    @NotNull
    Observable<ResCode<CityInfo>> getCityByLocation(@Query("longitude") String longitude, @Query("latitude") String latitude);

    @GET("chinaos/wwcnBackend/api/v1/app/vr/prices")
    @NotNull
    Observable<ResCode<List<PricesResponse>>> getPriceRanges(@Query("cityUuid") String cityUuid);

    /**
     * onlyAvailable is sent as its text form, and Retrofit leaves a null String argument out of
     * the query.
     */
    @GET("chinaos/wwcnBackend/api/v1/app/vr/buildings")
    @NotNull
    Observable<ResCode<List<BuildingItem>>> getVrBuildings(@Query("cityUuid") String cityUuid, @Query("productTypes") String productTypes,
            @Query("onlyAvailable") boolean onlyAvailable, @Query("sort") String sort, @Query("order") String order,
            @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * Takes the same parameters as getVrBuildings with keyword added first, so a change to one
     * list usually belongs in the other.
     */
    @GET("chinaos/wwcnBackend/api/v1/app/vr/buildings/search")
    @NotNull
    Observable<ResCode<List<BuildingItem>>> searchVrBuildings(@Query("keyword") String keyword, @Query("cityUuid") String cityUuid,
            @Query("productTypes") String productTypes, @Query("onlyAvailable") boolean onlyAvailable, @Query("sort") String sort,
            @Query("order") String order, @Query("latitude") String latitude, @Query("longitude") String longitude);
}
