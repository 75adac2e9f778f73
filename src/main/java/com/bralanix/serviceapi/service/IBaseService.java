/*
 * Declares three Retrofit GET calls on the base service (version check, redirect link lookup and
 * survey reminders). Each returns an RxJava Observable of a ResCode wrapper, and the request is
 * sent only once it is subscribed.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.UpdateBean;
import com.bralanix.serviceapi.bean.redirectlink.RedirectLinkBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IBaseService {
    /**
     * The newest app version for a platform ("1" = Android).
     */
    @GET("chinaos/baseService/api/v1/app/version")
    @NotNull
    Observable<ResCode<UpdateBean>> checkUpdate(@Query("platform") String platform);

    /**
     * entry goes into the query string, and Retrofit leaves the parameter out when it is null.
     */
    @GET("chinaos/baseService/api/v1/redirect/link")
    @NotNull
    Observable<ResCode<RedirectLinkBean>> getRedirectLink(@Query("entry") String entry);

    /** The survey reminders currently published. */
    @GET("chinaos/baseService/api/v1/survey/reminders")
    @NotNull
    Observable<ResCode<java.util.ArrayList<com.bralanix.serviceapi.bean.SurveyRemindersBean>>> getSurveyReminders();
}
