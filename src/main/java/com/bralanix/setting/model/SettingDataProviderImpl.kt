/*
 * Serves settings requests by calling the user or base service, subscribing a ServiceObserver that
 * wraps a BaseServiceCallback, and returning the observer's Disposable. Each callback's
 * convertData turns the raw response into the type its DataProviderCallback expects. Most calls
 * pass the body through unchanged. Language selection reports true, the update check builds an
 * UpdateModel, and both company calls map beans through toUserCompanyList. Both services are
 * looked up once, when an instance is created, and shared by every method.
 */
package com.bralanix.setting.model

import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.router.RouterPath
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.UpdateBean
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.WechatBindRequestBean
import com.bralanix.serviceapi.bean.user.UserCompanyBean
import com.bralanix.serviceapi.service.IBaseService
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

@Route(path = "/setting/dataProvider")
class SettingDataProviderImpl : ISettingDataProvider {

    /**
     * Looked up by key and cast at construction, so a missing or differently typed service makes
     * creating this class fail rather than a later call.
     */
    private val baseService: IBaseService = Services.getService("base_services") as IBaseService

    private val userService: IUserService = Services.getService("user") as IUserService

    /**
     * The bind response is handed to the callback as it arrives, with no conversion.
     */
    override fun bindWechat(requestBean: WechatBindRequestBean, callback: DataProviderCallback<Any?>): Disposable? {
        return userService.bindWechat(requestBean)
            .subscribeWith(ServiceObserver(object : BaseServiceCallback<Any?, Any?>(callback) {
                override fun convertData(bean: Any?): Any? {
                    return bean
                }
            })).getDisposable()
    }

    override fun selectLanguage(language: String?, callback: DataProviderCallback<Boolean?>): Disposable? {
        val observer = ServiceObserver(object : BaseServiceCallback<Any?, Boolean?>(callback) {
            // The response body is ignored, and a successful conversion always yields true.
            override fun convertData(bean: Any?): Boolean? {
                return true
            }
        })
        return userService.selectLanguage(language)
            .subscribeWith(observer).getDisposable()
    }

    override fun unboundEmail(callback: DataProviderCallback<Any?>): Disposable? {
        return userService.unboundEmail()
            .subscribeWith(ServiceObserver(object : BaseServiceCallback<Any?, Any?>(callback) {
                override fun convertData(bean: Any?): Any? {
                    return bean
                }
            })).getDisposable()
    }

    override fun unboundMobile(callback: DataProviderCallback<Any?>): Disposable? {
        return userService.unboundMobile()
            .subscribeWith(ServiceObserver(object : BaseServiceCallback<Any?, Any?>(callback) {
                override fun convertData(bean: Any?): Any? {
                    return bean
                }
            })).getDisposable()
    }

    override fun checkUpdateApp(callback: DataProviderCallback<UpdateModel?>): Disposable? {
        val observer = ServiceObserver(object : BaseServiceCallback<UpdateBean?, UpdateModel?>(callback) {
            override fun convertData(bean: UpdateBean?): UpdateModel {
                // A null bean still yields a model, with all four fields null, rather than a null
                // result.
                return UpdateModel( bean?.version,  bean?.url,  bean?.desc,  bean?.forceUpdate)
            }
        })
        return baseService.checkUpdate("1")
            .subscribeWith(observer).getDisposable()
    }

    /**
     * Like the unbind calls, the delete response is passed through untouched, so the caller must
     * interpret it.
     */
    override fun deleteUserAccount(callback: DataProviderCallback<Any?>): Disposable? {
        return userService.deleteUserAccount()
            .subscribeWith(ServiceObserver(object : BaseServiceCallback<Any?, Any?>(callback) {
                override fun convertData(bean: Any?): Any? {
                    return bean
                }
            })).getDisposable()
    }

    override fun unboundWechat(callback: DataProviderCallback<Any?>): Disposable? {
        return userService.unboundWechat()
            .subscribeWith(ServiceObserver(object : BaseServiceCallback<Any?, Any?>(callback) {
                override fun convertData(bean: Any?): Any? {
                    return bean
                }
            })).getDisposable()
    }

    /**
     * Switching company answers with a company list, converted the same way as getUserCompanyList
     * so both calls give callers identical UserCompany items.
     */
    override fun switchUserCompany(companyUuid: String, callback: DataProviderCallback<List<UserCompany>?>): Disposable? {
        return userService.switchUserCompany(companyUuid)
            .subscribeWith(ServiceObserver(object : BaseServiceCallback<List<UserCompanyBean>?, List<UserCompany>?>(callback) {
                override fun convertData(bean: List<UserCompanyBean>?): List<UserCompany> {
                    return toUserCompanyList(bean)
                }
            })).getDisposable()
    }

    override fun updateUserInfo(callback: DataProviderCallback<UserBean?>): Disposable? {
        return userService.getUserInfo().subscribeWith(ServiceObserver(object : BaseServiceCallback<UserBean?, UserBean?>(callback) {
            override fun convertData(bean: UserBean?): UserBean? {
                // The fetched user is saved through the router's user service before it is passed
                // on. If that service is absent, the save is skipped, and a null bean is still
                // handed to saveUser.
                RouterPath.getUserService()?.saveUser(bean)
                return bean
            }
        })).getDisposable()
    }

    override fun getUserCompanyList(callback: DataProviderCallback<List<UserCompany>?>): Disposable? {
        return userService.getUserCompanyList()
            .subscribeWith(ServiceObserver(object : BaseServiceCallback<List<UserCompanyBean>?, List<UserCompany>?>(callback) {
                override fun convertData(bean: List<UserCompanyBean>?): List<UserCompany> {
                    return toUserCompanyList(bean)
                }
            })).getDisposable()
    }

    /**
     * Maps each bean to a UserCompany, replacing missing strings with "" and a missing
     * appDefaultCompany with false. A null list gives an empty list. For example, a bean with uuid
     * "a1", name null and appDefaultCompany true becomes companyUuid "a1", companyName "" and
     * hasSelect true.
     */
    fun toUserCompanyList(list: List<UserCompanyBean>?): List<UserCompany> {
        val result = arrayListOf<UserCompany>()
        list?.forEach {
            val userCompany = UserCompany(companyUuid = it.uuid ?: "", companyAliases = it.aliases
                ?: "", companyCode = it.shortCode ?: "", companyName = it.name ?: "",
                hasSelect = it.appDefaultCompany ?: false)
            result.add(userCompany)
        }
        return result
    }
}
