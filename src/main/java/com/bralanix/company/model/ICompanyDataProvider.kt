/*
 * Declares the company operations the screens call: detail, follow, profile save and a paged list.
 * Each call reports through a DataProviderCallback. All except saveCompanyProfile return an RxJava
 * Disposable, which the caller disposes to end the subscription.
 */
package com.bralanix.company.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Company
import io.reactivex.disposables.Disposable

/** Company data for the list, profile and edit screens (CompanyDataProviderImpl). */
interface ICompanyDataProvider {
    fun getCompanyDetail(companyId: String, dataProviderCallback: DataProviderCallback<Company>): Disposable

    fun followCompany(companyId: String, dataProviderCallback: DataProviderCallback<Boolean>): Disposable

    /**
     * This returns nothing, so the caller gets no handle to cancel the save, and its callback may
     * deliver a null Company.
     */
    fun saveCompanyProfile(
        companyId: String,
        isVisible: Boolean,
        logoPath: String?,
        isLogoChanged: Boolean,
        name: String?,
        industry: String?,
        description: String?,
        website: String?,
        dataProviderCallback: DataProviderCallback<Company?>
    )

    fun getCompanyList(
        locationUuid: String,
        page: Int,
        pageSize: Int,
        dataProviderCallback: DataProviderCallback<List<Company>>
    ): Disposable

    companion object {
        /**
         * Builds a new CompanyDataProviderImpl on each call instead of sharing one.
         */
        fun companyDataProvider(): ICompanyDataProvider = CompanyDataProviderImpl()
    }
}
