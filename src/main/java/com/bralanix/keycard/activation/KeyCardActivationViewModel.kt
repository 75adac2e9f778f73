/*
 * Supplies the card activation screen with its list of supported open types. loadCards asks a
 * lazily created key card data provider for the list and publishes each successful result through
 * cardList, a read-only view of the private MutableLiveData. The request's disposable is
 * registered with addDisposable.
 */
package com.bralanix.keycard.activation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.keycard.model.DataProviderFactory
import com.bralanix.keycard.model.IKeyCardDataProvider

class KeyCardActivationViewModel (application: Application) : BaseActivityViewModel(application) {


    private val dataProvider: IKeyCardDataProvider by lazy { DataProviderFactory.createKeyCardDataProvider() }

    override fun isLoadingEnabled(): Boolean = false
    override fun isToolbarEnabled(): Boolean = true

    private var mutableCardList = MutableLiveData<List<String>>()
    val cardList: LiveData<List<String>> = mutableCardList

    fun loadCards(){
        val callback =  object : DataProviderCallbackImpl<List<String>?>() {
            override fun onSuccess(data: List<String>?) {
                super.onSuccess(data)
                // setValue rather than postValue is used, so this must run on the main thread, and
                // a null list from the provider is published as-is.
                mutableCardList.setValue(data)
            }
        }
        addDisposable(dataProvider.getSupportOpenTypeList(callback))
    }
}
