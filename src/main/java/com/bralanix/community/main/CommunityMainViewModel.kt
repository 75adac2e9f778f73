/*
 * Holds the community screen's UI state and decides what the new-post action does. The fragment
 * must call setInitialState or setLoggedIn before checkNewPostPermission, since that check reads
 * the logged-in flag with !!. Without the feed.post privilege the check emits loginRequiredEvent;
 * with it, it emits newPostEvent for a logged-in user and otherwise shows the bind-mobile dialog
 * directly.
 */
package com.bralanix.community.main

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.ext.BooleanExt
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.terms.showBindMobileDialog

class CommunityMainViewModel(application: Application) : BaseActivityViewModel(application) {

    val loginRequiredEvent = MutableLiveData<ViewEvent<Boolean>>()
    val newPostEvent = MutableLiveData<ViewEvent<Boolean>>()
    /**
     * True until setInitialState replaces it with the value from the fragment arguments.
     */
    val showPostAction = MutableLiveData<Boolean>(true)
    private val loggedIn = MutableLiveData<Boolean>()
    private val loadingEnabled = true

    private var toolbarEnabled = false
    override fun isToolbarEnabled(): Boolean {
        return toolbarEnabled
    }


    override fun isLoadingEnabled(): Boolean {
        return loadingEnabled
    }


    fun checkNewPostPermission() {
        if (ActiveUserManager.getPrivilege("feed.post", false)) {

            val canPost: BooleanExt<Unit> = if (loggedIn.value!!) {
                newPostEvent.setValue(ViewEvent(true))
                TrueAny(Unit)
            } else {
                FalseAny
            }
            // A false result shows the dialog on the top activity, which must be an
            // AppCompatActivity or the cast throws.
            when (canPost) {
                is FalseAny -> {
                    val activity = ActivityUtils.getTopActivity()

                    (activity as AppCompatActivity).showBindMobileDialog()
                }
                is TrueAny<*> -> canPost.data
            }


        } else {
            loginRequiredEvent.setValue(ViewEvent(true))

        }
    }

    fun setInitialState(postAction: Boolean, isLoggedIn: Boolean) {
        showPostAction.setValue(postAction)
        loggedIn.setValue(isLoggedIn)
    }

    fun setLoggedIn(isLoggedIn: Boolean) {
        loggedIn.setValue(isLoggedIn)
    }

}
