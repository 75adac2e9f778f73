/*
 * Declares the setting module's asynchronous operations: binding and unbinding accounts, choosing
 * a language, checking for an app update, deleting the account, refreshing user info, and listing
 * or switching companies. Each operation reports through a DataProviderCallback typed to its
 * result, for example List<UserCompany> for both company calls, and returns a nullable RxJava
 * Disposable the caller can keep to cancel the work. Extending IProvider lets ARouter create and
 * initialise the implementation.
 */
package com.bralanix.setting.model

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserCompany
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.WechatBindRequestBean
import io.reactivex.disposables.Disposable

/**
 * The setting module's backend calls (SettingDataProviderImpl); view models reach it through ARouter
 * or createDataProvider().
 */
interface ISettingDataProvider : IProvider {

    /**
     * The empty default means an implementation needs no Context to start.
     */
    override fun init(context: Context?) {}

    fun bindWechat(requestBean: WechatBindRequestBean, callback: DataProviderCallback<Any?>): Disposable?

    fun selectLanguage(language: String?, callback: DataProviderCallback<Boolean?>): Disposable?

    fun unboundEmail(callback: DataProviderCallback<Any?>): Disposable?

    fun unboundMobile(callback: DataProviderCallback<Any?>): Disposable?

    fun checkUpdateApp(callback: DataProviderCallback<UpdateModel?>): Disposable?

    fun deleteUserAccount(callback: DataProviderCallback<Any?>): Disposable?

    fun unboundWechat(callback: DataProviderCallback<Any?>): Disposable?

    fun switchUserCompany(companyUuid: String, callback: DataProviderCallback<List<UserCompany>?>): Disposable?

    fun updateUserInfo(callback: DataProviderCallback<UserBean?>): Disposable?

    fun getUserCompanyList(callback: DataProviderCallback<List<UserCompany>?>): Disposable?

    companion object {
        // Each call builds a new SettingDataProviderImpl, so callers do not share one instance.
        fun createDataProvider(): ISettingDataProvider = SettingDataProviderImpl()
    }
}
