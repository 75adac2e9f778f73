/*
 * Loads the main tab's data through two lazily created providers: the newest survey reminder,
 * feature privileges, the user's company list, company switching, and an account-overview feature
 * flag. Each request builds a DataProviderCallback bound to this view model and registers the
 * disposable returned by the provider with addDisposable. Results reach the UI through read-only
 * LiveData, or go straight to ActiveUserManager and FeatureGating. The global
 * AppKitConst.isEnabled flag gates loadUserCompanies; it is cleared once a company with hasSelect
 * arrives or after a successful switch, so later loadUserCompanies calls make no request.
 */
package com.app.wwc.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.wwc.model.IMainTabDataProvider
import com.app.wwc.model.MainTabDataProvider
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.base.BaseUpdatableActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.feature.FeatureGating
import com.bralanix.appkit.model.UserCompany
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.SurveyRemindersBean
import com.bralanix.serviceapi.bean.feature.FeatureRequestRsp
import com.bralanix.setting.model.ISettingDataProvider
import com.bralanix.setting.model.SettingDataProviderImpl

class MainTabViewModel(app: Application) : BaseUpdatableActivityViewModel(app) {

    /**
     * Neither provider is built until the first request that needs it.
     */
    private val dataProvider : IMainTabDataProvider by lazy { MainTabDataProvider() }
    private val settingDataProvider : ISettingDataProvider by lazy { SettingDataProviderImpl() }

    private val companiesLiveData = MutableLiveData<ArrayList<UserCompany>>()
    /**
     * Exposed as read-only LiveData so only this view model can publish company lists.
     */
    val companies : LiveData<ArrayList<UserCompany>> = companiesLiveData

    private val surveyReminderLiveData = MutableLiveData<SurveyRemindersBean>()
    val surveyReminder : LiveData<SurveyRemindersBean> = surveyReminderLiveData

    fun getNewestSurveyReminder() {
        val callback = object : DataProviderCallback< ArrayList<SurveyRemindersBean>?>(
            this, true) {

            override fun onSuccess(result: ArrayList<SurveyRemindersBean>?) {
                super.onSuccess(result)
                // Picks the entry published last (ISO dates sort as text); a null or empty list
                // sets the value to null.
                surveyReminderLiveData.value = result?.sortedByDescending {
                    it.publishedAt
                }?.firstOrNull()
            }

        }
        addDisposable(dataProvider.getNewestSurveyReminder(callback))
    }

    @SuppressLint("CheckResult")
    fun loadFeatures(){
        val callback = object : DataProviderCallback<Map<String, Boolean>?>(this, true) {
            override fun onSuccess(result: Map<String, Boolean>?) {
                super.onSuccess(result)
                // The map is passed on unchanged, including a null result.
                ActiveUserManager.setPrivileges(result)
            }
        }
        addDisposable(dataProvider.getFeatures(callback))
    }

    fun loadUserCompanies() {
        // Once the flag is false, this call returns without any request.
        if(AppKitConst.isEnabled){
            val callback = object : DataProviderCallback<List<UserCompany>?>(this, false) {
                override fun onSuccess(result: List<UserCompany>?) {
                    super.onSuccess(result)
                    result?.let {
                        val list = ArrayList<UserCompany>()
                        // Every company is copied into the list; a selected one also clears the
                        // flag. For example, [A(hasSelect=false), B(hasSelect=true)] publishes
                        // both companies and blocks further loads.
                        result.forEach { company ->
                            if (company.hasSelect) {
                                AppKitConst.isEnabled = false
                            }
                            list.add(company)
                        }
                        // A null result skips this, so the previous list stays published.
                        companiesLiveData.value = list
                    }
                }
            }
            addDisposable(settingDataProvider.getUserCompanyList(callback))
        }
    }

    fun selectCompany(companyUuid: String) {
        val callback = object : DataProviderCallback<List<UserCompany>?>(this, true) {
            override fun onSuccess(result: List<UserCompany>?) {
                super.onSuccess(result)
                // After a successful switch, loadUserCompanies stops fetching.
                AppKitConst.isEnabled = false
            }
        }
        addDisposable(settingDataProvider.switchUserCompany(companyUuid, callback))
    }

    fun updateFeatureFlags(uuid: String?) {
        // Reads of and assignments to features go through the Preference delegate under this key,
        // with an empty map as the default.
        var features by Preference("preference_feature_flags", hashMapOf<String, Boolean>())
        val newFlags = hashMapOf<String, Boolean>()
        // Applies the stored flags at once, so gating has values before any network answer.
        FeatureGating.setFeatureFlags(features)
        if (!uuid.isNullOrEmpty()) {
            // Escape quotes and backslashes so the uuid stays inside the GraphQL string literal
            val escapedUuid = uuid.replace("\\", "\\\\").replace("\"", "\\\"")
            // For example, the uuid a"b becomes a\"b inside the query.
            val query = "{ member(uuid: \"${escapedUuid}\") { name }}"
            val queryMap = with(HashMap<String, String>()) {
                this["query"] = query
                this
            }
            val callback = object : DataProviderCallback<FeatureRequestRsp?>(this, true) {
                override fun onSuccess(result: FeatureRequestRsp?) {
                    super.onSuccess(result)
                    // The flag is true only when the response carries a non-empty member name; a
                    // null result, data, member or name gives false.
                    newFlags["module:/account_overview"] =
                        result?.data?.member?.name.isNullOrEmpty().not()
                    // Maps compare by content, so gating and storage are only touched when a flag
                    // actually changed.
                    if (newFlags != features) {
                        FeatureGating.setFeatureFlags(newFlags)
                        features = newFlags
                    }
                }
            }
            addDisposable(dataProvider.queryFeatures(queryMap, callback))
        } else {
            // Without a uuid the flag is turned off with no request.
            newFlags["module:/account_overview"] = false
            if (newFlags != features) {
                FeatureGating.setFeatureFlags(newFlags)
                features = newFlags
            }
        }
    }

}
