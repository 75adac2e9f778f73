/*
 * Loads the user's stored image record and runs face verification against it. fetchUserImage
 * caches the userHasImage result in userImageBean. verifyUserImage later sends that cached bean's
 * URL and source to activeFaceRecognition, so the fetch should complete first. The outcome is
 * posted on resultLiveData as a Boolean wrapped in ViewEvent.
 */
package com.bralanix.keycard.welcomeface

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.keycard.model.IKeyCardDataProvider
import com.bralanix.keycard.model.KeyCardDataProviderImpl
import com.bralanix.serviceapi.bean.keycard.KeyCardUserImageBean

class WelcomeFaceViewModel(application: Application) : BaseActivityViewModel(application) {

    override fun isToolbarEnabled(): Boolean = true
    override fun isLoadingEnabled(): Boolean = true

    private val dataProvider: IKeyCardDataProvider by lazy { KeyCardDataProviderImpl() }
    val resultLiveData = MutableLiveData<ViewEvent<Boolean>>()
    var userImageBean:KeyCardUserImageBean? = null

    fun verifyUserImage() {
        val callback = object : DataProviderCallback<Boolean?>(this) {
            override fun onSuccess(data: Boolean?) {
                super.onSuccess(data)
                // A null payload counts as failure; only an explicit true yields ViewEvent(true).
                resultLiveData.value = ViewEvent(data == true)
            }
        }
        // The request is registered through addDisposable. Without a fetched bean, the URL sent is
        // null and the source falls back to "KEYCARD".
        addDisposable(dataProvider.activeFaceRecognition(userImageBean?.imageUrl,
                userImageBean?.imageSource?:"KEYCARD", callback))
    }

    fun fetchUserImage(callback: ((bean:KeyCardUserImageBean?) -> Unit)) {
        addDisposable(dataProvider.userHasImage(object : DataProviderCallbackImpl<KeyCardUserImageBean?>(){
            override fun onSuccess(data: KeyCardUserImageBean?) {
                super.onSuccess(data)
                // The bean is cached before the caller's callback runs, so verifyUserImage sees it
                // even if that callback starts verification at once.
                userImageBean = data
                callback.invoke(data)
            }
        }))
    }

}
