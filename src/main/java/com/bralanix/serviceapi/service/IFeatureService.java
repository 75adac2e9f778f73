package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.feature.FeatureRequestRsp;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IFeatureService {
    /** The signed-in user's features: name to enabled. */
    @GET("chinaos/featureService/api/v1/features")
    @NotNull
    Observable<ResCode<Map<String, Boolean>>> getFeatures();

    /** A GraphQL query ({"query": "..."}) of the feature service. */
    @POST("chinaos/featureService/graphql")
    @NotNull
    Observable<ResCode<FeatureRequestRsp>> queryFeatures(@Body Map<String, String> query);
}
