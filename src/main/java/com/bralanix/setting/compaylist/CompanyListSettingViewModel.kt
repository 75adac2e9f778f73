/*
 * Holds the company list that the settings screen shows and fills it from the settings data
 * provider. Refreshing and switching both replace the list with the server's response, and a null
 * response leaves the previous list in place. A successful switch also sets AppKitConst.isEnabled
 * to false.
 */
package com.bralanix.setting.compaylist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.base.BaseUpdatableActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserCompany
import com.bralanix.setting.model.ISettingDataProvider

class CompanyListSettingViewModel(app: Application) : BaseUpdatableActivityViewModel(app) {
    private val companiesData = MutableLiveData<List<UserCompany>>()
    val companies: LiveData<List<UserCompany>> = companiesData

    private val toolbarEnabled: Boolean = true

    /**
     * The property below delegates to this Lazy, so the ARouter lookup runs on the first request.
     */
    private val dataProviderLazy = lazy { createDataProvider() }

    private val dataProvider by dataProviderLazy

    fun refreshCompanies() {
        addDisposable(dataProvider.getUserCompanyList(object :
            DataProviderCallback<List<UserCompany>?>(this, true) {
            override fun onSuccess(data: List<UserCompany>?) {
                super.onSuccess(data)
                data?.let { companiesData.value = it }
            }
        }))
    }

    private fun createDataProvider(): ISettingDataProvider {
        return ARouter.getInstance().navigation(
                ISettingDataProvider::class.java
        )
    }

    fun switchCompany(companyUuid: String) {
        addDisposable(
            dataProvider.switchUserCompany(
                companyUuid,
                object : DataProviderCallback<List<UserCompany>?>(this, true) {
                    // The flag is cleared only on success, after the list has been replaced.
                    override fun onSuccess(data: List<UserCompany>?) {
                        super.onSuccess(data)
                        data?.let { companiesData.value = it }
                        AppKitConst.isEnabled=false
                    }
                })
        )
    }

    override fun isToolbarEnabled(): Boolean = toolbarEnabled
}
