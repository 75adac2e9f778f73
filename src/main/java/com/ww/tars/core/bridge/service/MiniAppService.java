/*
 * Retrofit requests in which the caller gives the full URL through @Url, with query, body and
 * headers passed as maps. Each returns an Observable of the response body, decoded without a fixed
 * type.
 */
package com.ww.tars.core.bridge.service;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The requests a mini-app page makes through the network channel: any URL, its answer's body as it is. */
public interface MiniAppService {
    @GET
    Observable<Object> get(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, String> headers);

    /**
     * Carries the same annotations and parameters as get; only the method name differs, and the
     * same holds for each WithFeature pair.
     */
    @GET
    Observable<Object> getWithFeature(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, String> headers);

    @POST
    Observable<Object> post(@Url String url, @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<Object> postWithFeature(@Url String url, @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    @PUT
    Observable<Object> put(@Url String url, @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    @PUT
    Observable<Object> putWithFeature(@Url String url, @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    /**
     * DELETE sends no body, only the URL and headers.
     */
    @DELETE
    Observable<Object> delete(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Observable<Object> deleteWithFeature(@Url String url, @HeaderMap Map<String, String> headers);
}
