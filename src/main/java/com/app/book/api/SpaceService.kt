package com.app.book.api

import com.app.book.model.SupportHelper
import com.app.book.model.SupportSubmitModel
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.bean.SupportBean
import com.bralanix.serviceapi.bean.SupportCategoryBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The support desk of the space service: request categories, their FAQs, the concierge, requests.
 */
interface SpaceService {
    /** The request categories; with a tenant and an office, the one to preselect is marked selected. */
    @GET("chinaos/spaceService/api/v1/fe/support/categories")
    fun getSupportCategories(@Query("tenantUUID") tenantUUID: String?, @Query("officeUUID") officeUUID: String?): Observable<ResCode<ArrayList<SupportCategoryBean>>>

    @GET("chinaos/spaceService/api/v1/fe/support/faqs")
    fun getSupportFaqs(@Query("categoryId") categoryId: String?): Observable<ResCode<ArrayList<SupportBean>>>

    /** The concierge who answers requests of the type. */
    @GET("chinaos/spaceService/api/v1/fe/support/helper")
    fun getSupportHelper(@Query("type") type: Int): Observable<ResCode<SupportHelper>>

    @POST("chinaos/spaceService/api/v1/fe/support/request")
    fun submitSupportRequest(@Body model: SupportSubmitModel): Observable<ResCode<Any>>
}
