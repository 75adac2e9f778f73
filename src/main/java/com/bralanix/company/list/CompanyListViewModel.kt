/*
 * Holds the location UUID and fetches companies for it ten per page from the company data
 * provider, publishing results through LiveData. A load sets the list, the empty, failed and
 * finished flags, and the activity observes these. Clicks come in through openCompany and
 * requestHelp and go out as ViewEvent values on separate LiveData, so the activity does the
 * navigation. setLocationUuid must come before loadPage.
 */
package com.bralanix.company.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Company
import com.bralanix.company.model.ICompanyDataProvider

class CompanyListViewModel(application: Application) : BaseActivityViewModel(application) {

    private var locationUuid: String? = null

    private val companyDataProvider by lazy { ICompanyDataProvider.companyDataProvider() }

    private var companies = MutableLiveData<List<Company>>()
    private var empty = MutableLiveData<Boolean>()
    private var loadFailed = MutableLiveData<Boolean>()
    private val loadFinished = MutableLiveData<Boolean>()
    private var companyClick = MutableLiveData<ViewEvent<String>>()
    private var helpClick = MutableLiveData<ViewEvent<Boolean>>()

    override fun isToolbarEnabled() = true

    override fun isLoadingEnabled() = false

    fun setLocationUuid(locationUuid: String?) {
        this.locationUuid = locationUuid
        // Clears any earlier empty state, so a new location does not start out flagged as empty.
        empty.setValue(false)
    }

    fun loadPage(page: Int) {
        // With no location set, nothing is requested and no LiveData changes, so the skeleton
        // keeps showing.
        locationUuid?.let {
            val callback = object : DataProviderCallback<List<Company>>(this) {
                override fun onErrorMessage(message: String?) {
                    super.onErrorMessage(message)
                    loadFailed.setValue(true)
                    // A failure also marks the list empty and finished, so the activity drops the
                    // skeleton even though no data arrived.
                    empty.setValue(true)
                    loadFinished.setValue(true)
                }

                override fun onSuccess(data: List<Company>) {
                    super.onSuccess(data)
                    // Only the first page decides emptiness, so an empty later page at the end of
                    // the list does not flag the whole list empty.
                    if (page == 1) {
                        empty.setValue(data?.size == 0)
                    }
                    loadFinished.setValue(true)
                    // Replaces the LiveData value with just this page's items. For example, page 2
                    // publishes only companies 11 to 20.
                    companies.setValue(data)
                }
            }
            // Page size is fixed at 10, and the returned handle goes to addDisposable.
            addDisposable(companyDataProvider.getCompanyList(it, page, 10, callback))
        }
    }

    fun getCompanies(): MutableLiveData<List<Company>> = companies

    fun getLoadFailed(): MutableLiveData<Boolean> = loadFailed

    fun getLoadFinished(): MutableLiveData<Boolean> = loadFinished

    fun getEmpty(): MutableLiveData<Boolean> = empty

    fun getCompanyClick(): MutableLiveData<ViewEvent<String>> = companyClick

    fun getHelpClick(): MutableLiveData<ViewEvent<Boolean>> = helpClick

    fun openCompany(companyId: String?) {
        // A null company id posts nothing, so no navigation happens.
        companyId?.let {
            companyClick.setValue(ViewEvent(it))
        }
    }

    fun requestHelp() {
        helpClick.setValue(ViewEvent(true))
    }
}
