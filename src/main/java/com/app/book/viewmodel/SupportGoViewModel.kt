/*
 * Loads the support helper account and opens an intro page in the web view. loadHelper keeps the
 * helper's IM account id privately and exposes its nickname, and openIntro picks the page language
 * from a saved preference.
 */
package com.app.book.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.book.api.SpaceService
import com.app.book.model.SupportHelper
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.serviceapi.Network

class SupportGoViewModel(application: Application) : AndroidViewModel(application) {
    private var imAccId: String? = null
    val nickName = MutableLiveData<String>()

    fun setImAccId(imAccId: String?) {
        this.imAccId = imAccId
    }

    fun loadHelper() {
        Network.create(SpaceService::class.java)
                .getSupportHelper(1)
                .subscribe(SubObserver(object : CallBack<SupportHelper>() {
                    override fun onSuccess(data: SupportHelper?) {
                        // A null response clears both the stored id and the nickname.
                        setImAccId(data?.imAccId)
                        nickName.value = data?.nickName
                    }

                    // On error the id and nickname keep their previous values.
                    override fun onError(errorCode: Int?, message: String?) {

                    }

                }))
    }


    fun openIntro(view: View) {
        val bundle = Bundle()
        val topActivity = BaseApplication.topActivity
        // With no tracked activity, or no saved value, language is null or "def", and the English
        // page is chosen.
        val sharedPreferences = topActivity?.getSharedPreferences("language_name",Context.MODE_PRIVATE)
        val language = sharedPreferences?.getString("language","def")
        // Only the exact value zh_CN selects the Chinese page; any other value gets the English
        // one.
        if("zh_CN" == language){
            bundle.putString("url","https://www.coworking.example/go-h5/intro.html?lang=zh-CN&tab=question#question")
        }else{
            bundle.putString("url","https://www.coworking.example/go-h5/intro.html?lang=en-US&tab=question#question")
        }
        view.navigateFromView("/web/view",bundle)
    }
}
