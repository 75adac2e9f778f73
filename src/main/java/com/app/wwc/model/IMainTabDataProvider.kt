package com.app.wwc.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.SurveyRemindersBean
import com.bralanix.serviceapi.bean.feature.FeatureRequestRsp
import io.reactivex.disposables.Disposable

/** The tab shell's backend calls: survey reminders, the user's features and the feature query. */
interface IMainTabDataProvider {
    fun getNewestSurveyReminder(callback: DataProviderCallback<ArrayList<SurveyRemindersBean>?>): Disposable?

    fun getFeatures(callback: DataProviderCallback<Map<String, Boolean>?>): Disposable?

    fun queryFeatures(query: Map<String, String>, callback: DataProviderCallback<FeatureRequestRsp?>): Disposable?
}
