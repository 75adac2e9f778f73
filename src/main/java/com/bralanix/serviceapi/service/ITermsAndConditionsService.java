package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.feature.TermsAndConditionsResponse;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ITermsAndConditionsService {
    /**
     * Records that this device accepted the terms agreementUuid (body: deviceUuid, agreementUuid).
     */
    @POST("chinaos/termsService/api/v1/terms/accept")
    @NotNull
    Observable<ResCode<Boolean>> signTerms(@Body @NotNull Map<String, Object> map);

    /**
     * True while this device still has to accept the terms of agreementType (body: deviceUuid,
     * agreementType).
     */
    @POST("chinaos/termsService/api/v1/terms/check")
    @NotNull
    Observable<ResCode<Boolean>> checkTerms(@Body @NotNull Map<String, Object> map);

    /** The current terms of a type. */
    @GET("chinaos/termsService/api/v1/terms")
    @NotNull
    Observable<ResCode<TermsAndConditionsResponse>> getTerms(@Query("type") String type);
}
