/*
 * Searches this module's members by keyword through a lazily created RoomDataProviderImpl. search
 * trims the keyword and clears members when nothing is left; otherwise it asks searchMembers. On
 * success it stores the result, or an empty list for null, in members. The request's Disposable
 * goes to addDisposable, and the activity observes members.
 */
package com.bralanix.bookroom.attendee

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.bookroom.service.IRoomDataProvider
import com.bralanix.bookroom.service.RoomDataProviderImpl
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

/**
 * Finds members by name or email for the attendee list.
 */
class AttendeeSearchViewModel(app: Application) : BaseActivityViewModel(app) {
    /**
     * Created on the first search, so a screen that never searches builds no provider.
     */
    private val roomDataProvider: IRoomDataProvider by lazy { RoomDataProviderImpl() }

    val keyword = MutableLiveData<String>()
    val members = MutableLiveData<List<AttendeeInfo>>()

    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = true

    /** Asks for the members matching the keyword; an empty keyword clears the list. */
    fun search() {
        // A null keyword becomes empty. For example, "  " trims to "" and clears the list without
        // sending a request.
        val words = keyword.value?.trim().orEmpty()
        if (words.isEmpty()) {
            members.value = emptyList()
            return
        }
        addDisposable(roomDataProvider.searchMembers(words, 1, object : DataProviderCallback<ArrayList<AttendeeInfo>?>(this) {
            override fun onSuccess(result: ArrayList<AttendeeInfo>?) {
                // Called before members is set, keeping the base callback's success handling.
                super.onSuccess(result)
                // A null result shows as an empty list rather than keeping old matches.
                members.value = result ?: emptyList()
            }
        }))
    }
}
