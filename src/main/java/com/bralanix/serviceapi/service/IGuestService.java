package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.guest.GuestItemBean;
import com.bralanix.serviceapi.bean.guest.GuestRecordBean;
import com.bralanix.serviceapi.bean.guest.GuestRegisterBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IGuestService {
    /** The guests the user registered in the span. */
    @POST("chinaos/spaceService/api/v2/fe/guest/history")
    Observable<ResCode<List<GuestItemBean>>> getGuestHistory(@Body GuestRecordBean bean);

    /** Registers one guest; answers the stored registration. */
    @POST("chinaos/spaceService/api/v2/fe/guest/register")
    Observable<ResCode<GuestItemBean>> registerGuest(@Body GuestRegisterBean bean);
}
