package com.app.user.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserSkill
import io.reactivex.disposables.Disposable

/** User data the skill editor needs (UserDataProviderImpl). */
interface IUserDataProvider {
    fun searchUserSkill(keyword: String, callback: DataProviderCallback<List<UserSkill>>): Disposable
}
