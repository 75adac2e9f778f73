/*
 * Runs a skill search through the user service and turns each returned skill into a UserSkill for
 * a DataProviderCallback. searchUserSkill wraps the caller's callback in a BaseServiceCallback
 * whose convertData does the mapping. It then subscribes a ServiceObserver to the search stream
 * and returns that observer's Disposable so the caller can cancel the request.
 */
package com.app.user.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserSkill
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.user.SearchSkillRspBean
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

/**
 * User Data Provider APIs
 *
 */
class UserDataProviderImpl : IUserDataProvider {
    /**
     * Looked up once per instance; the cast throws if the "user" entry is missing or is not an
     * IUserService.
     */
    private val userService: IUserService = (Services.getService("user") as IUserService)
    override fun searchUserSkill(keyword: String, callback: DataProviderCallback<List<UserSkill>>): Disposable {
        val observer = ServiceObserver(object : BaseServiceCallback<SearchSkillRspBean?, List<UserSkill>>(callback) {
            override fun convertData(result: SearchSkillRspBean?): List<UserSkill> {
                val list: MutableList<UserSkill> = mutableListOf()
                // A null response or null skills list yields an empty list; a null id or name
                // becomes an empty string.
                result?.skills?.let {
                    for (item in it) {
                        list.add(UserSkill(item.id ?: "", item.name ?: ""))
                    }
                }
                return list
            }
        })
        // The !! throws if the observer holds no Disposable after subscribing.
        return userService.searchSkill(keyword).subscribeWith(observer).getDisposable()!!
    }
}
