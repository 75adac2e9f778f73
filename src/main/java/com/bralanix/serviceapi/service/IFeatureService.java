package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.accountoverview.AccountBalanceBean;
import com.bralanix.serviceapi.bean.feature.FeatureRequestRsp;
import com.bralanix.serviceapi.bean.feature.MemberData;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The feature service's endpoints: features and their query, a company's account balance, the member's companies and locations. */
public interface IFeatureService {
    /** The signed-in user's features: name to enabled. */
    @GET("chinaos/featureService/api/v1/features")
    @NotNull
    Observable<ResCode<Map<String, Boolean>>> getFeatures();

    /** A GraphQL query ({"query": "..."}) of the feature service. */
    @POST("chinaos/featureService/graphql")
    @NotNull
    Observable<ResCode<FeatureRequestRsp>> queryFeatures(@Body Map<String, String> query);

    @GET("chinaos/billingService/api/v1/customer/account/balance")
    @NotNull
    Observable<ResCode<AccountBalanceBean>> getAccountBalance(@Query("companyUuid") @NotNull String companyUuid);

    /** A GraphQL query (operationName, variables, query): the answer's data is the query's result. */
    @POST("chinaos/memberService/graphql")
    @NotNull
    Observable<ResCode<MemberData>> queryMember(@Body @NotNull Map<String, Object> params);
}
