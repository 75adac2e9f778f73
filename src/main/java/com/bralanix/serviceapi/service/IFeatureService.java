package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.accountoverview.AccountBalanceBean;
import com.bralanix.serviceapi.bean.feature.MemberData;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The account overview's endpoints: a company's account balance, and the member's companies and locations. */
public interface IFeatureService {
    @GET("chinaos/billingService/api/v1/customer/account/balance")
    @NotNull
    Observable<ResCode<AccountBalanceBean>> getAccountBalance(@Query("companyUuid") @NotNull String companyUuid);

    /** A GraphQL query (operationName, variables, query): the answer's data is the query's result. */
    @POST("chinaos/memberService/graphql")
    @NotNull
    Observable<ResCode<MemberData>> queryMember(@Body @NotNull Map<String, Object> params);
}
