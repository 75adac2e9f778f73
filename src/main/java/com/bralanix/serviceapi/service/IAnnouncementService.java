/*
 * Declares a Retrofit GET for a building's announcements, returned as an RxJava Observable of the
 * server's ResCode wrapper around a list. The request is sent only once the Observable is
 * subscribed.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.announcement.AnnouncementBean;

import java.util.List;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAnnouncementService {
    /** The current announcements of a building, newest first. */
    @GET("chinaos/announcementService/api/v1/announcements")
    @NotNull
    Observable<ResCode<List<AnnouncementBean>>> getAnnouncements(@Query("locationUUId") String locationUUId);
}
