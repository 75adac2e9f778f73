/*
 * Collects a nickname, enabling Next only for input that is not blank. It then forwards the
 * request bean, holding that nickname, to "/login/portrait" under the "login" key.
 */
package com.app.login.login.inputname

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.router.Navigator
import com.bralanix.serviceapi.bean.LoginRequestBean

class LoginNameViewModel(application: Application) : BaseActivityViewModel(application) {
    override fun isToolbarEnabled(): Boolean = true
    override fun isLoadingEnabled(): Boolean = false
    val hasBackButton: Boolean = true
    /**
     * Null assignments are ignored, so the bean keeps its default fresh instance and never becomes
     * null.
     */
    var loginRequest: LoginRequestBean? = LoginRequestBean()
        set(value) {
            if (value != null)
                field = value
        }

    val nickName = MutableLiveData<String>()
    val nextEnabled = MutableLiveData<Boolean>()

    init {
        nextEnabled.value = false
    }

    fun onNextClicked(view: View) {
        if (nextEnabled.value == false) return
        val bun = Bundle()
        // The stored nickname is the raw field value, untrimmed, even though validation trims it.
        loginRequest?.nickName = nickName.value
        bun.putSerializable("login", loginRequest)
        Navigator.open(view.context, "/login/portrait", bun)
    }

    fun onNameChanged(s: Editable) {
        // Because of trim, input of only spaces keeps Next disabled.
        nextEnabled.value = !TextUtils.isEmpty(s.trim())
    }

}
