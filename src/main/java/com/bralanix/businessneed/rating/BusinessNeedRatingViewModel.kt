/*
 * Holds the id of the business-need item being rated and sends each rating to the data provider.
 * The activity calls rateBusinessNeed with the rating, an action string and an optional comment,
 * and each resulting disposable goes to the base class's addDisposable.
 */
package com.bralanix.businessneed.rating

import android.app.Application
import android.util.Log
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.businessneed.model.BusinessNeedDataProviderImpl
import com.bralanix.businessneed.model.IBusinessNeedDataProvider

class BusinessNeedRatingViewModel(app: Application, private val businessNeedItemId: String) :
    BaseActivityViewModel(app) {

    /**
     * Both flags start false and are never changed, so the toolbar and loading overrides always
     * report false.
     */
    private var toolbarEnabled: Boolean = false
    private var loadingEnabled: Boolean = false
    /**
     * The provider is created on the first call to rateBusinessNeed.
     */
    val dataProvider: IBusinessNeedDataProvider by lazy {
        BusinessNeedDataProviderImpl()
    }

    fun rateBusinessNeed(rating: Float, userAction: String, comment: String?) {
        Log.d(
            this::class.java.canonicalName,
            "rating business need, id=$businessNeedItemId, rating=$rating, action=$userAction"
        )

        val disposable = dataProvider.ratingBusinessNeed(businessNeedItemId, rating, userAction, comment)
        addDisposable(disposable)
    }

    override fun isToolbarEnabled(): Boolean {
        return toolbarEnabled
    }

    override fun isLoadingEnabled(): Boolean {
        return loadingEnabled
    }
}
