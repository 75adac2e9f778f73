/*
 * Declares, as a Retrofit interface, the one reservation-service call that fetches calendar
 * bookings, sending the request bean as the POST body and answering a ResCode-wrapped list.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.calendar.CalendarBean;
import com.bralanix.serviceapi.bean.calendar.CalendarRequestBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation, and no request is sent until the returned Observable is
 * subscribed.
 */
public interface ICalendarService {
    /**
     * The member's bookings of a month (rooms, desks, guests, events), oldest first.
     */
    @POST("chinaos/reservationService/api/v1/app/calendar/bookings")
    @NotNull
    Observable<ResCode<ArrayList<CalendarBean>>> getBookingHistory(@Body @NotNull CalendarRequestBean request);
}
