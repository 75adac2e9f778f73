/*
 * Retrofit describes four billing and payment HTTP calls; each returns an RxJava Observable that
 * sends the request when subscribed. The token and schema-URL calls take a free-form Map body, and
 * three of the four calls return the raw ResponseBody for the caller to read.
 */
package com.bralanix.serviceapi.service;

import com.bralanix.serviceapi.ResCode;
import com.bralanix.serviceapi.bean.invoice.InvoiceBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IInvoiceService {
    @POST("chinaos/paymentService/api/v1/app/payment-token")
    @NotNull
    Observable<ResponseBody> createPaymentToken(@Body @NotNull Map<String, Object> map);

    /**
     * Retrofit leaves out any query parameter whose value is null, so the String filters are
     * optional.
     */
    @GET("chinaos/billingService/api/v2/customer/invoice/list")
    @NotNull
    Observable<ResCode<InvoiceBean>> getInvoiceList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("companyUuid") String companyUuid, @Query("locationUuid") String locationUuid, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("invoiceType") String invoiceType, @Query("status") String status);

    /**
     * The fixed header feature:ruby-service goes on every request of this call.
     */
    @GET("chinaos/billingService/api/v1/customer/invoice/pdfPreview")
    @Headers({"feature:ruby-service"})
    @NotNull
    Observable<ResponseBody> getInvoicePdfPreview(@Query("uuid") String uuid);

    @POST("chinaos/paymentService/api/v1/app/billing-pay/schema-url")
    @NotNull
    @Headers({"feature:payment"})
    Observable<ResponseBody> createBillingPaySchemaUrl(@Body @NotNull Map<String, Object> map);
}
