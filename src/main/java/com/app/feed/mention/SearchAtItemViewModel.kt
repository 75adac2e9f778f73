/*
 * Maps one user from the search results to row display values and returns that user when the row
 * is tapped. With no photo, avatarVisible is true and avatarInitial holds the nickname's first
 * character; otherwise an image URL is built from the photo. selectUser stores the user under
 * FEED_SEARCH_AT_MODEL and finishes the hosting BaseActivity with RESULT_OK.
 */
package com.app.feed.mention

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.serviceapi.bean.UserBean

class SearchAtItemViewModel(private val user: UserBean) {
    val companyShortName = user.companyRole?.company?.shortName
    val nickName = user.nickName
    var avatarUrl: String? = null
        private set
    private val userId = user.userId
    /**
     * Null when the nickname is null; for example "" gives false and "Ann" gives true.
     */
    val hasNickName = nickName?.length?.let { it > 0 }
    val hasCompanyName = companyShortName?.length?.let { it > 0 }
    val avatarVisible = ObservableField<Boolean>()
    val avatarInitial = ObservableField<String>()

    init {
        if (user.photo.isNullOrEmpty()) {
            avatarVisible.set(true)
            avatarInitial.set(nickName?.firstOrNull()?.toString())
        } else {
            avatarVisible.set(false)
            avatarUrl = BitmapUtil.getImageUrl(user.photo)
        }
    }

    fun selectUser(view: View) {
        val bundle = Bundle()
        bundle.putParcelable("FEED_SEARCH_AT_MODEL", user)
        (view.context as BaseActivity<*>).setResultAndFinish(bundle, Activity.RESULT_OK)

    }
}
