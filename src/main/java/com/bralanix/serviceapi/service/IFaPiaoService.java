package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;

import io.reactivex.Observable;

import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IFaPiaoService {
    /** The fapiao (Chinese tax invoice) of an invoice, by the sorted query parameters. */
    @GET("chinaos/fapiaoService/api/v1/fapiao")
    @NotNull
    Observable<ResCode<Object>> getFaPiao(@QueryMap @NotNull TreeMap<String, Object> query);
}
