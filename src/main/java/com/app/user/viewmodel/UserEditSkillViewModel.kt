package com.app.user.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.user.model.IUserDataProvider
import com.app.user.model.UserDataProviderImpl
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserSkill
import io.reactivex.disposables.Disposable

/** The skill editor: the skills picked so far and the skills found for the typed keyword. */
class UserEditSkillViewModel(app: Application) : BaseActivityViewModel(app) {
    override fun isToolbarEnabled() = false

    override fun isLoadingEnabled() = false

    private val dataProvider: IUserDataProvider by lazy { UserDataProviderImpl() }
    private var search: Disposable? = null

    val results = MutableLiveData<List<UserSkill>>()

    /** A new keyword drops the search still running; a blank one clears the results. */
    fun search(keyword: String) {
        search?.dispose()
        if (keyword.isBlank()) {
            results.value = ArrayList()
            return
        }
        search = dataProvider.searchUserSkill(keyword.trim(), object : DataProviderCallback<List<UserSkill>>(this) {
            override fun showLoading() {
            }

            override fun onSuccess(result: List<UserSkill>) {
                super.onSuccess(result)
                results.value = result
            }
        })
        addDisposable(search)
    }
}
