/*
 * Reaches the backend for the tab shell through two services looked up by name when the provider
 * is made. Each call subscribes a ServiceObserver to the service's stream. A BaseServiceCallback
 * inside it hands the data to the caller's callback unchanged. Each call returns the observer's
 * disposable, which the caller can use to cancel the request.
 */
package com.app.wwc.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.SurveyRemindersBean
import com.bralanix.serviceapi.bean.feature.FeatureRequestRsp
import com.bralanix.serviceapi.service.IBaseService
import com.bralanix.serviceapi.service.IFeatureService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

class MainTabDataProvider : IMainTabDataProvider {
    /**
     * Both services are fetched once per provider, at construction, not on each call.
     */
    private val baseService: IBaseService = Services.getService("base_services")
    private val featureService: IFeatureService = Services.getService("feature")

    override fun getNewestSurveyReminder(callback: DataProviderCallback<ArrayList<SurveyRemindersBean>?>): Disposable? =
        baseService.getSurveyReminders().subscribeWith(ServiceObserver(object :
            BaseServiceCallback<ArrayList<SurveyRemindersBean>?, ArrayList<SurveyRemindersBean>?>(callback) {
            override fun convertData(data: ArrayList<SurveyRemindersBean>?) = data
        })).getDisposable()

    override fun getFeatures(callback: DataProviderCallback<Map<String, Boolean>?>): Disposable? =
        featureService.getFeatures().subscribeWith(ServiceObserver(object :
            BaseServiceCallback<Map<String, Boolean>?, Map<String, Boolean>?>(callback) {
            override fun convertData(data: Map<String, Boolean>?) = data
        })).getDisposable()

    override fun queryFeatures(query: Map<String, String>, callback: DataProviderCallback<FeatureRequestRsp?>): Disposable? =
        featureService.queryFeatures(query).subscribeWith(ServiceObserver(object :
            BaseServiceCallback<FeatureRequestRsp?, FeatureRequestRsp?>(callback) {
            // Pass-through: the response reaches the callback exactly as the service returned it,
            // null included.
            override fun convertData(data: FeatureRequestRsp?) = data
        })).getDisposable()
}
