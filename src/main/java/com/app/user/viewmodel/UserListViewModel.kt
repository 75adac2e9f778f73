/*
 * Holds the state behind a paged list of users. loadPage picks one of three user-service calls by
 * category, and each call's success handler turns the returned UserBean records into
 * UserItemViewModel rows, posts them to items and fills countText. loading becomes true when a
 * request starts and false on success or error, so observers see one busy period per round trip.
 * category, the id fields and emptyMessage are plain fields a caller must set before loadPage, and
 * the callbacks read them again when the response arrives. The click listener closes the hosting
 * activity.
 */
package com.app.user.viewmodel

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.user.R
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.IUserService

class UserListViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * 数据加载状态
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * 标题数量
     */
    val countText = ObservableField<String>()

    /**
     * Besides choosing the request in loadPage, this value is handed to every UserItemViewModel
     * built from the response.
     */
    var category: String? = null
    var userId: String? = null
    var ownerId: String? = null
    var topicId: String? = null
    var followerId: String? = null
    /**
     * When non-empty, this text replaces the computed count after every successful load, even when
     * rows came back.
     */
    var emptyMessage: String? = null

    /**
     * Replaced rather than appended on each successful load, so a later page's rows overwrite the
     * earlier page's rows.
     */
    val items = MutableLiveData<List<UserItemViewModel>>()

    /**
     * 点击事件
     */
    val clickListener: View.OnClickListener = View.OnClickListener {
        // Every click, whatever the view, ends up closing the activity that owns the view.
        onNavigateClick(it)
    }

    /**
     * 加载数据
     */
    fun loadPage(page: Int) {
        // Only these three category values start a request; any other value leaves the loading
        // flag off and sends nothing, so items keep their last value.
        when (category) {
            "members" -> {
                // Each branch asks for 10 rows per page.
                loading.setValue(true)
                loadMembers(page, 10)
            }
            "follower" -> {
                loading.setValue(true)
                loadFollowers(page, 10, followerId)
            }
            "FEED" -> {
                loading.setValue(true)
                loadFeed(page, 10)
            }
            else -> {
                loading.setValue(false)
            }
        }
    }


    /**
     * 加载 成员
     */
    private fun loadMembers(page: Int, pageSize: Int) {

        // The members request is keyed by userId only; page and pageSize go straight to the
        // service.
        Network.create(IUserService::class.java).getMembers(userId, page, pageSize)
            .subscribe(SubObserver(object : CallBack<List<UserBean>>() {
                override fun onSuccess(data: List<UserBean>?) {
                    loading.setValue(false)
                    val list = arrayListOf<UserItemViewModel>()
                    // A null response list yields an empty list, which still clears items.
                    data?.forEach {
                        list.add(UserItemViewModel(it, category))
                    }

                    items.setValue(list)

                    if (!TextUtils.isEmpty(emptyMessage)) {
                        countText.set(emptyMessage)
                    } else {
                        // With no rows and no emptyMessage, countText keeps its previous text. For
                        // example, 3 rows call getQuantityString(member_count, 3, 3), which picks
                        // the plural form for 3 and formats 3 into it.
                        if (list.size >= 1) {
                            // If there is no top activity, the safe calls produce null and the
                            // field is set to null.
                            countText.set(
                                BaseApplication.topActivity?.resources?.getQuantityString(
                                    R.plurals.member_count,
                                    list.size,
                                    list.size
                                )
                            )
                        }
                    }


                }

                // Errors only clear the loading flag; items and countText keep their earlier
                // values.
                override fun onError(errCode: Int?, errMsg: String?) {
                    loading.setValue(false)

                }
            }))

    }

    /**
     * 加载 关注我的用户
     */
    private fun loadFollowers(page: Int, pageSize: Int, followerId: String?) {

        // followerId here is the parameter, which loadPage fills from the field of the same name.
        Network.create(IUserService::class.java).getFollowers(userId, followerId, page, pageSize)
            .subscribe(SubObserver(object : CallBack<List<UserBean>>() {
                override fun onSuccess(data: List<UserBean>?) {
                    loading.setValue(false)
                    val list = arrayListOf<UserItemViewModel>()
                    data?.forEach {
                        list.add(UserItemViewModel(it, category))
                    }

                    items.setValue(list)

                    if (!TextUtils.isEmpty(emptyMessage)) {
                        countText.set(emptyMessage)
                    } else {
                        if (list.size >= 1) {
                            countText.set(
                                BaseApplication.topActivity?.resources?.getQuantityString(
                                    R.plurals.follower_count,
                                    list.size,
                                    list.size
                                )
                            )
                        }
                    }
                }

                override fun onError(errCode: Int?, errMsg: String?) {
                    loading.setValue(false)
                }
            }))
    }

    /**
     * 加载动态用户列表
     */
    private fun loadFeed(page: Int, pageSize: Int) {

        // Feed users are looked up by ownerId and topicId; userId is not sent.
        Network.create(IUserService::class.java).getFeedUsers(ownerId, topicId, page, pageSize)
            .subscribe(SubObserver(object : CallBack<List<UserBean>>() {
                override fun onSuccess(data: List<UserBean>?) {
                    loading.setValue(false)
                    val list = arrayListOf<UserItemViewModel>()
                    data?.forEach {
                        list.add(UserItemViewModel(it, category))
                    }

                    items.setValue(list)

                    if (!TextUtils.isEmpty(emptyMessage)) {
                        countText.set(emptyMessage)
                    } else {
                        if (list.size >= 1) {
                            // The text is the title, two spaces, then the count, so five users
                            // give the title followed by "  5".
                            countText.set(StringBuilder().append(BaseApplication.topActivity?.getString(R.string.feed_user_title)).append("  ").append(data?.size).toString())
                        }
                    }
                }

                override fun onError(errCode: Int?, errMsg: String?) {
                    loading.setValue(false)
                }
            }))
    }


    private fun onNavigateClick(view: View) {
        // Requires the clicked view's context to be a BaseActivity; the cast throws otherwise.
        val baseActivity = view.context as BaseActivity<*>
        baseActivity.closeActivity()
    }
}
