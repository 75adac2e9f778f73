package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.BusinessNeedTypeBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;

public interface IBusinessNeedService {
    /**
     * The kinds of business need a post can have (Cache keeps them).
     */
    @GET("chinaos/businessNeedService/api/v1/types")
    @NotNull
    Observable<ResCode<ArrayList<BusinessNeedTypeBean>>> getBusinessNeedTypes();
}
