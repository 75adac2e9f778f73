/*
 * Loads, follows, updates and lists companies through the service registered as "user", turning
 * service beans into Company models and reporting each outcome to a DataProviderCallback. Every
 * request wraps its Observable in a ServiceObserver whose callback converts the bean on success,
 * or hands the code, message and data to ServiceErrorHandler on error. saveCompanyProfile may
 * first upload a new logo and only then send the update. It returns nothing, so its requests
 * cannot be disposed by the caller, unlike the other three methods.
 */
package com.bralanix.company.model

import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.appkit.dataprovider.convertor.CompanyConvertor
import com.bralanix.appkit.model.Company
import com.bralanix.appkit.oss.PictureUpload
import com.bralanix.appkit.oss.UploadListener
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.CompanyBean
import com.bralanix.serviceapi.bean.CompanyUpdateRequestBean
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.TreeMap

class CompanyDataProviderImpl : ICompanyDataProvider {
    /**
     * Looked up once per instance; the cast throws ClassCastException if the service registered as
     * "user" is not an IUserService.
     */
    private val userService: IUserService =
        Services.getService("user") as IUserService

    override fun getCompanyDetail(
        companyId: String,
        dataProviderCallback: DataProviderCallback<Company>
    ): Disposable {
        return userService.getCompany(companyId).subscribeWith(ServiceObserver(object :
            ServiceCallback<CompanyBean> {
            override fun onSuccess(bean: CompanyBean?) {
                val emptyCompany = CompanyConvertor.emptyCompany()
                // A null bean becomes an empty company, so on success the callback always receives
                // a non-null Company here.
                val company = bean
                    ?.let {
                        CompanyConvertor.toCompany(it)
                    }
                    ?: emptyCompany
                dataProviderCallback.onSuccess(company)
            }

            override fun onError(errorCode: Int, errorMessage: String?, data: Any?) {
                ServiceErrorHandler.handleError(
                    dataProviderCallback,
                    errorCode, errorMessage, data
                )
            }

        })).getDisposable()!!
    }

    override fun followCompany(
        companyId: String,
        dataProviderCallback: DataProviderCallback<Boolean>
    ): Disposable {
        // The body is a TreeMap, so keys are sent in sorted order ("follower" before "type"); the
        // companyId is stored under "follower" as written.
        val followInfo: TreeMap<String, Any> = TreeMap()
        followInfo["follower"] = companyId
        followInfo["type"] = "M2C"
        return userService.follow(followInfo)
            .subscribeWith(ServiceObserver(
                object : ServiceCallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        // A null service result is reported as false rather than as an error.
                        dataProviderCallback.onSuccess(data ?: false)
                    }

                    override fun onError(
                        errorCode: Int,
                        errorMessage: String?, data: Any?
                    ) {
                        ServiceErrorHandler.handleError(
                            dataProviderCallback,
                            errorCode, errorMessage, data
                        )
                    }
                }
            )).getDisposable()!!
    }


    override fun saveCompanyProfile(
        companyId: String,
        isVisible: Boolean,
        logoPath: String?,
        isLogoChanged: Boolean,
        name: String?,
        industry: String?,
        description: String?,
        website: String?,
        dataProviderCallback: DataProviderCallback<Company?>
    ) {
        // One observer is built up front and shared by both branches below, so the upload path and
        // the direct path report through the same conversion and error handling.
        val observer = ServiceObserver(object : ServiceCallback<CompanyBean> {
            override fun onSuccess(bean: CompanyBean?) {
                // Unlike getCompanyDetail, a null bean is passed on as null instead of an empty
                // company.
                val company: Company? = if (bean != null) {
                    CompanyConvertor.toCompany(bean)
                } else {
                    null
                }
                dataProviderCallback.onSuccess(company)
            }

            override fun onError(
                errorCode: Int,
                errorMessage: String?,
                data: Any?
            ) {
                ServiceErrorHandler.handleError(
                    dataProviderCallback,
                    errorCode,
                    errorMessage,
                    data
                )
            }

        })

        // Upload only when the logo is flagged as changed and a path exists; otherwise logoPath
        // goes into the request as given, which may be null.
        if (isLogoChanged && !logoPath.isNullOrEmpty()) {
            // The upload module name depends on the active user's region.
            val moduleName = if (ActiveUserManager.isTwOrHkUser()) {
                "HK_ANDROID_MEMBER_IMAGE"
            } else {
                "CN_ANDROID_MEMBER_IMAGE"
            }
            // With a null PictureUpload instance the safe call skips the upload, and neither the
            // update nor dataProviderCallback runs.
            PictureUpload.getInstance()?.uploadImages(
                listOf(logoPath),
                moduleName,
                object : UploadListener {
                    override fun onSuccess(
                        success: Map<String, String>,
                        failure: List<String>
                    ) {
                        // Only one path is submitted, so exactly one uploaded value is expected;
                        // its value replaces logoPath in the request. Example: one success entry
                        // leads to an update carrying that value, while zero entries (all in
                        // failure) leads to onErrorMessage(null).
                        if (success.values.size == 1) {
                            val companyRequestBean =
                                CompanyUpdateRequestBean(
                                    isVisible,
                                    success.values.iterator().next(),
                                    name,
                                    industry,
                                    description,
                                    website
                                )
                            // The update starts only after the upload succeeds; the resulting
                            // subscription is not kept.
                            requestCompanyUpdate(
                                companyId,
                                companyRequestBean
                            ).subscribeWith(observer)
                        }
                        else {
                            dataProviderCallback.onErrorMessage(null)
                        }
                    }

                    override fun onFailure(code: Int, desc: String?) {
                        dataProviderCallback.onErrorMessage(null)
                    }
                })

        } else {
            requestCompanyUpdate(
                companyId,
                CompanyUpdateRequestBean(
                    isVisible, logoPath, name, industry, description, website
                )
            )
                .subscribeWith(observer)
        }
    }

    override fun getCompanyList(
        locationUuid: String,
        page: Int,
        pageSize: Int,
        dataProviderCallback: DataProviderCallback<List<Company>>
    ): Disposable {
        return userService.getCompanies(locationUuid, page, pageSize)
            .subscribeWith(ServiceObserver(object : ServiceCallback<ArrayList<CompanyBean>> {
                // A null list yields an empty list, so callers never receive null on success.
                override fun onSuccess(list: ArrayList<CompanyBean>?) {
                    val companies = arrayListOf<Company>()
                    if (list != null) {
                        for (companyBean in list) {
                            companies.add(CompanyConvertor.toCompany(companyBean))
                        }
                    }
                    dataProviderCallback.onSuccess(companies)
                }

                override fun onError(
                    errorCode: Int,
                    errorMessage: String?,
                    data: Any?
                ) {
                    ServiceErrorHandler.handleError(
                        dataProviderCallback,
                        errorCode,
                        errorMessage,
                        data
                    )
                }

            })).getDisposable()!!
    }

    private fun requestCompanyUpdate(
        companyId: String,
        updateRequestBean: CompanyUpdateRequestBean
    ): Observable<ResCode<CompanyBean>> {
        // Shared by both branches of saveCompanyProfile so both send the same request type.
        return userService.updateCompany(companyId, updateRequestBean)
    }

}
