/*
 * Declares reservation HTTP calls through Retrofit for conference rooms, hot desks, passes,
 * daily-desk credit and guests, each returning an Observable of ResCode around its result. Writes
 * mostly send a free-form Map body, while room filtering sends a RoomFilterBean and member search
 * a SearchMemberRequestParams. Room calls split between a v4 fe/meetingroom path for listing,
 * filtering, pricing and pay accounts, and a v4 app/conference-room path for creating, reading and
 * cancelling a reservation.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.DeskBean;
import com.bralanix.serviceapi.bean.HDCreditsBean;
import com.bralanix.serviceapi.bean.ReservationBean;
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo;
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean;
import com.bralanix.serviceapi.bean.bookroom.ReservationCostBean;
import com.bralanix.serviceapi.bean.bookroom.ReservationDetailBean;
import com.bralanix.serviceapi.bean.bookroom.RoomBean;
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean;
import com.bralanix.serviceapi.bean.bookroom.RoomReservationBean;
import com.bralanix.serviceapi.bean.bookroom.SearchMemberRequestParams;
import com.bralanix.serviceapi.bean.guest.GuestItemBean;
import com.bralanix.serviceapi.bean.user.ReserveHotDeskResult;
import com.bralanix.serviceapi.bean.user.ReservePassResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IRoomService {
    /**
     * Cancelling a conference room uses PUT and returns the updated reservation detail, unlike the
     * hot desk cancel below, which POSTs and returns a String.
     */
    @PUT("chinaos/reservationService/api/v4/app/conference-room/reservations/{uuid}/cancel")
    @NotNull
    Observable<ResCode<ReservationDetailBean>> cancelConferenceRoomReservation(@Path("uuid") @NotNull String uuid);

    @POST("chinaos/spaceService/api/v2/fe/hd/reservations/cancel/{uuid}")
    @NotNull
    Observable<ResCode<String>> cancelHotDeskReservation(@Path("uuid") @NotNull String uuid);

    /**
     * The Map is written as the request body by the Retrofit converter, so its keys become the
     * request's field names.
     */
    @POST("chinaos/reservationService/api/v4/app/conference-room/reservations")
    @NotNull
    Observable<ResCode<ReservationDetailBean>> createConferenceRoomReservation(@Body @NotNull Map<String, Object> map);

    /**
     * The hot desk booking returns a ReserveHotDeskResult and the pass booking below a
     * ReservePassResult; both take a Map body.
     */
    @POST("chinaos/spaceService/api/v1/fe/hd/reserve")
    @NotNull
    Observable<ResCode<ReserveHotDeskResult>> reserveHotDesk(@Body @NotNull Map<String, Object> map);

    @POST("chinaos/reservationService/api/v1/app/pass/reservation")
    @NotNull
    Observable<ResCode<ReservePassResult>> createPassReservation(@Body @NotNull Map<String, Object> map);

    @GET("chinaos/spaceService/api/v2/fe/guest/detail/{uuid}")
    @NotNull
    Observable<ResCode<GuestItemBean>> getGuestDetail(@Path("uuid") @NotNull String uuid);

    /**
     * Both query values are required; the call reads credit for one daily desk within one company.
     */
    @GET("chinaos/reservationService/api/v1/fe/dailyDesk/credit")
    @NotNull
    Observable<ResCode<HDCreditsBean>> getDailyDeskCredit(@Query("companyUuid") @NotNull String companyUuid, @Query("dailyDeskUuid") @NotNull String dailyDeskUuid);

    /**
     * locationIds is a single String, not a list as in the location service; page and size select
     * one page of rooms.
     */
    @GET("chinaos/reservationService/api/v4/fe/meetingroom/list")
    @NotNull
    Observable<ResCode<List<RoomBean>>> getMeetingRoomList(@Query("date") @NotNull String date, @Query("cityId") @NotNull String cityId, @Query("locationIds") @NotNull String locationIds, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("page") int page, @Query("size") int size);

    @GET("chinaos/reservationService/api/v4/fe/meetingroom/{uuid}")
    @NotNull
    Observable<ResCode<RoomReservationBean>> getMeetingRoomReservation(@Path("uuid") @NotNull String uuid, @Query("date") @NotNull String date);

    @PUT("chinaos/spaceService/api/v3/fe/meetingroom/participants")
    @NotNull
    Observable<ResCode<Boolean>> updateMeetingRoomParticipants(@Body @NotNull Map<String, Object> map);

    /**
     * filterMeetingRooms returns the matching rooms, while filterMeetingRoomsPre takes the same
     * RoomFilterBean and returns only an Integer.
     */
    @POST("chinaos/reservationService/api/v4/fe/meetingroom/filter")
    @NotNull
    Observable<ResCode<List<RoomBean>>> filterMeetingRooms(@Body @NotNull RoomFilterBean request);

    /**
     * getPayAccounts and calculateReservationCost take the same room, start and finish values; the
     * cost call also needs the chosen company and payment method.
     */
    @GET("chinaos/reservationService/api/v4/fe/meetingroom/choose/payAccounts")
    @NotNull
    Observable<ResCode<ArrayList<CompanyAccountBean>>> getPayAccounts(@Query("conferenceRoomUuid") @NotNull String conferenceRoomUuid, @Query("start") @NotNull String start, @Query("finish") @NotNull String finish);

    /**
     * The minimum minutes come back as a String, so callers must parse it.
     */
    @GET("chinaos/reservationService/api/v4/fe/meetingroom/minReservationMinutes")
    @NotNull
    Observable<ResCode<String>> getMinReservationMinutes();

    @POST("chinaos/reservationService/api/v4/fe/meetingroom/filter/pre")
    @NotNull
    Observable<ResCode<Integer>> filterMeetingRoomsPre(@Body @NotNull RoomFilterBean request);

    @GET("chinaos/reservationService/api/v4/fe/meetingroom/calculateCost")
    @NotNull
    Observable<ResCode<ReservationCostBean>> calculateReservationCost(@Query("conferenceRoomUuid") @NotNull String conferenceRoomUuid, @Query("start") @NotNull String start, @Query("finish") @NotNull String finish, @Query("companyUuid") @NotNull String companyUuid, @Query("paymentMethod") @NotNull String paymentMethod);

    /**
     * Hot desk reads use the spaceService path, while conference room reservation reads use
     * reservationService.
     */
    @GET("chinaos/spaceService/api/v2/fe/hd/reservations/{uuid}")
    @NotNull
    Observable<ResCode<ReservationBean>> getHotDeskReservation(@Path("uuid") @NotNull String uuid);

    @GET("chinaos/spaceService/api/v1/fe/hd/list")
    @NotNull
    Observable<ResCode<ArrayList<DeskBean>>> getHotDeskList(@Query("cityId") @NotNull String cityId, @Query("date") @NotNull String date);

    @GET("chinaos/reservationService/api/v4/app/conference-room/reservations/{uuid}")
    @NotNull
    Observable<ResCode<ReservationDetailBean>> getConferenceRoomReservation(@Path("uuid") @NotNull String uuid);

    /**
     * The cancel policy is fetched per reservation uuid and comes back as a String.
     */
    @GET("chinaos/reservationService/api/v4/app/conference-room/reservations/dynamicCancelPolicy/{uuid}")
    @NotNull
    Observable<ResCode<String>> getDynamicCancelPolicy(@Path("uuid") @NotNull String uuid);


    /**
     * Members whose name or email contains params.q, a page of them (attendees of a room booking).
     */
    @POST("chinaos/userService/api/v1/app/members/search")
    @NotNull
    Observable<ResCode<ArrayList<AttendeeInfo>>> searchMembers(@Body @NotNull SearchMemberRequestParams params);
}
