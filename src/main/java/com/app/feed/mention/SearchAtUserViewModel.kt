/*
 * Loads users for a mention picker and hands them to the UI through LiveData. loadUsers puts
 * nearby users into one titled group, and searchUsers publishes one page of keyword results. Both
 * leave out the logged-in user by comparing ids. Whether a request succeeds or fails, it sets
 * loadingLiveData to true when it returns.
 */
package com.app.feed.mention

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.app.feed.R
import com.app.feed.model.FeedServiceHelper
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseViewModel
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UserBean

class SearchAtUserViewModel : BaseViewModel() {
    /**
     * After the first post, this LiveData holds the same list object as groupItems, so clearing
     * one clears the other.
     */
    val groupLiveData = MutableLiveData<MutableList<NearAtGroupItemViewModel>>()
    var groupItems = mutableListOf<NearAtGroupItemViewModel>()
    val userItems = mutableListOf<NearAtItemViewModel>()

    val searchLiveData = MutableLiveData<MutableList<SearchAtItemViewModel>>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val preJson by Preference("preferenceUser", "")

    /**
     * Parsed once, when the view model is built, so a later change to the stored user is not seen
     * by this instance.
     */
    val currentUser = GsonUtil.getInstance().fromJson(preJson, UserBean::class.java)

    fun loadUsers() {
        FeedServiceHelper.getFeedService().getNearUsers("").subscribe(SubObserver(object : CallBack<ArrayList<UserBean>?>() {
            override fun onSuccess(result: ArrayList<UserBean>?) {
                // All lists are emptied before they are refilled, so a repeated load replaces the
                // earlier result instead of appending to it.
                groupLiveData.value?.clear()
                groupItems.clear()
                userItems.clear()
                loadingLiveData.setValue(true)
                if (result == null || result.size == 0) {
                    // A null or empty response still posts, so observers receive the cleared list.
                    groupLiveData.postValue(groupItems)
                    return
                }

                // The logged-in user is left out of the list
                val values = result.mapNotNull { user ->
                    if (user.id != currentUser.id) {
                        NearAtItemViewModel(user, "A", false)
                    } else {
                        null
                    }
                }

                userItems.addAll(values)

                val group = arrayListOf<NearAtGroupItemViewModel>()

                // Every remaining user goes into one group. The title is null when
                // BaseApplication.topActivity is null.
                group.add(NearAtGroupItemViewModel(BaseApplication.topActivity?.getString(R.string.at_user_group_title), userItems))

                groupItems.addAll(group)

                groupLiveData.postValue(groupItems)

            }

            override fun onError(code: Int?, message: String?) {
                loadingLiveData.setValue(true)
            }
        }, false))

    }

    fun searchUsers(keyword: String?, start: Int, showLoading: Boolean) {

        // Asks for ten users starting at start. showLoading is passed on to SubObserver, while
        // loadUsers always passes false there.
        FeedServiceHelper.getFeedService().searchUsers(keyword, start, 10).subscribe(SubObserver(object : CallBack<ArrayList<UserBean>?>() {
            override fun onSuccess(result: ArrayList<UserBean>?) {
                // The previous list is cleared in place and a new list is posted, so a null result
                // posts an empty list.
                searchLiveData.value?.clear()
                val values = arrayListOf<SearchAtItemViewModel>()

                result?.let { users ->
                    values.addAll(users.mapNotNull { user ->
                        if (user.id != currentUser.id) {
                            SearchAtItemViewModel(user)
                        } else {
                            null
                        }
                    })

                }

                searchLiveData.postValue(values)
                loadingLiveData.setValue(true)

            }

            override fun onError(code: Int?, message: String?) {
                loadingLiveData.setValue(true)
            }
        }, showLoading))

    }

    fun closeActivity(view: View) {
        (view.context as BaseActivity<*>).closeActivity()
    }
}
