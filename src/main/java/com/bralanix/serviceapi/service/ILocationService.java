/*
 * Declares location HTTP calls through Retrofit, each returning an Observable of ResCode around
 * its data. The calls fall into three groups: switching the user's location or applying for a wifi
 * account, listing cities from several endpoints, and listing or fetching locations. In that last
 * group, latitude and longitude travel as query strings next to city ids or a path id.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.LocationBean;
import com.bralanix.serviceapi.bean.location.CityBean;
import com.bralanix.serviceapi.bean.location.CityListBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ILocationService {
    /**
     * FormUrlEncoded sends locationId as a form field in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("chinaos/userService/api/v1/change/location")
    @NotNull
    Observable<ResCode<Boolean>> changeLocation(@Field("locationId") String locationId);

    @GET("chinaos/userService/api/v1/app/wifiAccount/apply")
    @NotNull
    Observable<ResCode<Boolean>> applyWifiAccount(@Query("expireAt") long expireAt);

    /**
     * Retrofit adds one cityIds parameter per list element, so an empty list sends none.
     */
    @GET("chinaos/spaceService/api/v1/fe/location/list")
    @NotNull
    Observable<ResCode<ArrayList<LocationBean>>> getLocationList(@Query("cityIds") @NotNull ArrayList<String> cityIds, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("chinaos/spaceService/api/v3/fe/location/cities")
    @NotNull
    Observable<ResCode<ArrayList<CityListBean>>> getCities();

    @GET("chinaos/spaceService/api/v1/fe/location/cities")
    @NotNull
    Observable<ResCode<ArrayList<CityBean>>> getFeCities();

    @GET("chinaos/wwcnBackend/api/v1/app/cities")
    @NotNull
    Observable<ResCode<ArrayList<CityListBean>>> getAppCities();

    /**
     * locationId replaces the {locationId} segment of the path, URL-encoded by Retrofit.
     */
    @GET("chinaos/spaceService/api/v2/fe/location/{locationId}")
    @NotNull
    Observable<ResCode<LocationBean>> getLocationById(@Path("locationId") @NotNull String locationId, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("chinaos/reservationService/api/v1/app/pass/cities")
    @NotNull
    Observable<ResCode<ArrayList<CityListBean>>> getPassCities();

    /**
     * buildingGroup fills the path segment; the building call below also narrows its result by
     * cityUuid.
     */
    @GET("chinaos/spaceService/api/v4/fe/location/pass/cities/{buildingGroup}")
    @NotNull
    Observable<ResCode<ArrayList<CityListBean>>> getPassCitiesByBuildingGroup(@Path("buildingGroup") String buildingGroup);

    @GET("chinaos/spaceService/api/v4/fe/location/pass/building/{buildingGroup}")
    @NotNull
    Observable<ResCode<ArrayList<LocationBean>>> getPassBuildingLocations(@Path("buildingGroup") String buildingGroup, @Query("cityUuid") String cityUuid);

    /**
     * Same query shape as getLocationList, on the v4 path; here the list may be null, and Retrofit
     * then leaves the parameter out.
     */
    @GET("chinaos/spaceService/api/v4/fe/location/list")
    @NotNull
    Observable<ResCode<ArrayList<LocationBean>>> getLocationListV4(@Query("cityIds") ArrayList<String> cityIds, @Query("latitude") String latitude, @Query("longitude") String longitude);
}
