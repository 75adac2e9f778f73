/*
 * Wraps one UserBean for a list row. The init block decides once whether to show an initial letter
 * or a resolved avatar URL. openProfile opens the user's profile, and for the "members" source it
 * also logs an analytics click.
 */
package com.app.user.viewmodel

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import com.bralanix.appkit.base.BaseViewModel
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.serviceapi.bean.UserBean
import java.util.HashMap

class UserItemViewModel (val user: UserBean, private val source:String? = null): BaseViewModel() {

        val showInitial = ObservableField<Boolean>()
        val initialText = ObservableField<String>()
        /**
         * Read once at construction.
         */
        val companyName =  user.companyRole?.company?.fullName
        fun getAvatarPath(): String? {
            return avatarPath
        }

        private var avatarPath: String? = null

        fun openProfile(view: View) {
            val bundle = Bundle()
            bundle.putString("userId", user.id)
            view.navigateFromView("/user/profile", bundle)
            // Only the "members" source is tracked; a null or other source just navigates.
            if(source == "members"){
                val map = HashMap<String, String>()
                map["feature"] = "company"
                map["object"] = "member"
                map["screen_name"] = "member_list"

                AnalyticsUtil.trackEvent("click", map)
            }

        }


        /**
         * Placed after avatarPath's declaration, so that field's null initialiser cannot overwrite
         * the value set here. A null or empty photo shows the first character of nickName, which
         * is null when nickName is null or empty. Example: nickName "Ann" with no photo gives
         * initialText "A".
         */
        init {
            if (user.photo.isNullOrEmpty()) {
                showInitial.set(true)
                initialText.set(user.nickName?.firstOrNull()?.toString())
            } else {
                showInitial.set(false)
                avatarPath = BitmapUtil.getImageUrl(user.photo)
            }
        }

}
