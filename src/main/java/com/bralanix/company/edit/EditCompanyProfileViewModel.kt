/*
 * Holds the editable company profile as LiveData fields and keeps the loaded Company as the
 * baseline to compare against. loadCompany must run first, because companyDetail is lateinit and
 * hasChanges, save and showVisible all read it. Each change goes through updateSaveEnabled, which
 * writes hasChanges into saveEnabled for the toolbar. save sends the cleaned values to the data
 * provider and reports back through companyUpdatedEvent.
 */
package com.bralanix.company.edit

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Company
import com.bralanix.appkit.model.CompanyService
import com.bralanix.company.model.CompanyDataProviderImpl
import com.bralanix.company.model.ICompanyDataProvider
import java.io.File

class EditCompanyProfileViewModel(
    app: Application
) : BaseActivityViewModel(app) {
    /**
     * shortName, address, industry and servicesNotEmpty are filled by loadCompany but are never
     * checked by hasChanges or sent by save.
     */
    val shortName = MutableLiveData<String>()
    val address = MutableLiveData<String>()
    val logo = MutableLiveData<String>()
    val visibleByCommunity= MutableLiveData<Boolean>()
    val industry = MutableLiveData<String>()
    val services= MutableLiveData<ArrayList<CompanyService>>()
    val servicesNotEmpty= MutableLiveData<Boolean>()
    val description = MutableLiveData<String>()
    val website = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val phone = MutableLiveData<String>()

    val saveEnabled = MutableLiveData<Boolean>()

    val exitConfirmEvent = MutableLiveData<ViewEvent<Boolean>>()
    val companyUpdatedEvent = MutableLiveData<ViewEvent<Company>>()
    val finishEvent = MutableLiveData<ViewEvent<Boolean>>()

    private val companyDataProvider: ICompanyDataProvider by lazy{ CompanyDataProviderImpl() }

    /**
     * Accessing this before loadCompany throws UninitializedPropertyAccessException.
     */
    private lateinit var companyDetail : Company

    override fun isToolbarEnabled(): Boolean = toolbarEnabled

    override fun isLoadingEnabled(): Boolean = loadingEnabled

    /**
     * TextUtils.equals treats two nulls as equal but null and "" as different. So an original null
     * description with a field value of "" counts as a change.
     */
    private fun hasChanges() : Boolean
        = !(TextUtils.equals(companyDetail.logo,logo.value)
            &&(companyDetail.visibleByCommunity==visibleByCommunity.value)
            &&areServicesEqual(companyDetail.services,services.value)
            &&TextUtils.equals(companyDetail.description,description.value)
            &&TextUtils.equals(companyDetail.website,website.value)
            &&TextUtils.equals(companyDetail.email,email.value)
            &&TextUtils.equals(companyDetail.phone,phone.value)
            &&(companyDetail.visibleByCommunity==visibleByCommunity.value))

    /**
     * Compares the two lists as multisets and ignores order, with null treated as empty. With
     * equal sizes, each source item removes one equal item from the copy. For example, [A,B,B]
     * against [B,A,B] leaves nothing and returns true, while [A,A] against [A,B] leaves [B] and
     * returns false.
     */
    private fun areServicesEqual(srcServices: List<CompanyService>?, newServices: List<CompanyService>?) : Boolean {
        val sourceServices= mutableListOf<CompanyService>()
        if(srcServices!=null){
            sourceServices.addAll(srcServices)
        }
        val updatedServices= mutableListOf<CompanyService>()
        if(newServices!=null){
            updatedServices.addAll(newServices)
        }

        when {
            sourceServices.size != updatedServices.size -> return false
            else -> {
                sourceServices.forEach {
                    updatedServices.remove(it)
                }
            }
        }

        return updatedServices.isEmpty()
    }

    fun updateLogo (path : String) {
        val file = File(path)
        // Only an existing regular file is accepted; otherwise logo and saveEnabled stay as they
        // were.
        if (file.exists()&&file.isFile) {
            logo.value = path
            updateSaveEnabled()
        }
    }

    fun save() {
        // The logo-changed flag maps null to "", so a null logo compared with "" counts as
        // unchanged. Spaces are stripped from website, email and phone, so "138 0000 0000" is sent
        // as "13800000000".
        companyDataProvider.saveCompanyProfile(
            companyDetail.id,visibleByCommunity.value ?: false,logo.value,
            (logo.value ?: "")!=(companyDetail.logo ?: ""),description.value,website.value?.replace(" ",""),
            email.value?.replace(" ",""),phone.value?.replace(" ",""),object : DataProviderCallback<Company?>(this){
                override fun onSuccess(data: Company?) {
                    super.onSuccess(data)
                    if(data!=null){
                        companyUpdatedEvent.value = ViewEvent(data)
                    }else{
                        // When the provider returns null, it posts to the base class's visible
                        // event instead of companyUpdatedEvent.
                        getVisibleEvent().value = ViewEvent(true)
                    }
                }
            }
        )
    }

    fun setVisibleByCommunity(visible: Boolean){
        this.visibleByCommunity.value=visible
        updateSaveEnabled()
    }

    private val toolbarEnabled = true

    private val loadingEnabled = true

    fun loadCompany(companyDetail: Company){
        // The baseline is set before the fields, so every field equals its source afterwards and
        // updateSaveEnabled sets saveEnabled to false.
        this.companyDetail = companyDetail
        shortName.value = companyDetail.shortName
        address.value = companyDetail.location?.address ?: ""
        logo.value = companyDetail.logo
        visibleByCommunity.value = companyDetail.visibleByCommunity
        industry.value = companyDetail.industry
        services.value = companyDetail.services
        servicesNotEmpty.value = services.value?.isNotEmpty() ?: false
        description.value=companyDetail.description
        website.value=companyDetail.website
        email.value=companyDetail.email
        phone.value=companyDetail.phone

        updateSaveEnabled()
    }

    /**
     * While edits are pending, it asks the activity to show the discard dialog instead of running
     * the base behaviour.
     */
    override fun showVisible() {
        if (hasChanges()) {
            exitConfirmEvent.value = ViewEvent(true)
        } else {
            super.showVisible()
        }
    }

    private fun updateSaveEnabled() {
        saveEnabled.value = hasChanges()
    }

    /**
     * Lets code outside this class recompute saveEnabled after changing fields directly.
     */
    fun refreshSaveState() {
        updateSaveEnabled()
    }

    fun emitFinishEvent() {
        // The activity answers this event by opening the company help page.
        finishEvent.value = ViewEvent(true)
    }

}
