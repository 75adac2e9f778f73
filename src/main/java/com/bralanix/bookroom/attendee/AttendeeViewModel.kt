/*
 * Supplies the attendee screen with toolbar and loading support and tells whether a uuid belongs
 * to the signed-in user. The active user's uuid is read once, on first use, and then kept.
 */
package com.bralanix.bookroom.attendee

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

class AttendeeViewModel(app: Application) : BaseActivityViewModel(app = app) {

    private val userUuidLazy by lazy {
        return@lazy ActiveUserManager.getActiveUser()?.uuid
    }

    private var attendeesLiveData = MutableLiveData<List<AttendeeInfo>>()

    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = true


    val userUuid: String?
        get() {
            return userUuidLazy
        }


    /**
     * With no active user, a null uuid counts as the current user.
     */
    fun isCurrentUser(uuid: String?): Boolean {
        return uuid == this.userUuid
    }

}
