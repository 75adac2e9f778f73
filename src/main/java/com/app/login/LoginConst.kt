/*
 * Gates actions on the stored user's login state and, when a check fails, shows the prompt or
 * dialog that fits the reason. Both check functions read the saved user JSON through the
 * Preference delegate and parse it with Gson on every call. checkUserLoginStrict repeats the id
 * and uuid checks of checkUserLogin, then also rejects inactive and email-unverified users.
 * showLoginGuide is the shared fallback, and for one source it keeps a one-time preference flag.
 */
package com.app.login

import android.view.View
import com.app.login.dialog.ShowDialog
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UserBean
import com.ww.tars.core.util.openMiniApp
import java.util.HashMap

object LoginConst {

    /**
     * Returns true only when the stored user has both an id and a uuid; a missing id fails
     * silently with no dialog.
     */
    fun checkUserLogin(view: View?,source: String) :Boolean{
        val preJson: String by Preference<String>("preferenceUser", "")
        val user = GsonUtil.getInstance().fromJson(preJson, UserBean::class.java)

        if (user?.id == null) {
            return false
        } else {
            if (user?.uuid == null) {
                // With an id but no uuid, a user marked isInGlobal gets the unavailable dialog and
                // any other user gets the login guide; the result is false either way.
                if (!checkNotInGlobal(user, view)) return false
                showLoginGuide(view,source)
                return false
            } else {
                return true
            }
        }
    }

    fun checkUserLoginStrict(view: View?, source: String):Boolean {
        val preJson: String by Preference<String>("preferenceUser", "")
        val user = GsonUtil.getInstance().fromJson(preJson, UserBean::class.java)
        if (user?.id == null) {
            return false
        }

        if (user?.uuid == null) {
            if (!checkNotInGlobal(user, view)) return false
            showLoginGuide(view,source)
            return false
        }
        // An inactive user with a company role is told to make contact, while one without a role
        // is sent to the login guide.
        if (user?.status == "inactive") {
            if (user?.companyRole != null) {
                if (view != null) {
                    ShowDialog.showContactDialog(view.context, R.string.login_inactive_member_tip)
                }
            } else {
                showLoginGuide(view,source)
            }
            return false
        }
        // Only an explicit false blocks the user; a null value passes this check.
        if(user?.isEmailVerified == false){
            if (view != null) {
                ShowDialog.showUnavailableDialog(view.context)
            }
            return false
        }
        return true
    }

    private fun checkNotInGlobal(
            user: UserBean?,
            view: View?
    ): Boolean {
        if (user?.isInGlobal == true) {
            view?.let {
                ShowDialog.showUnavailableDialog(view.context)
            }
            return false
        }
        return true
    }

    fun showLoginGuide(view: View?, source: String) {
        if(source == "MemberTypeGoRoom"){
            if(view!=null){
                // The room prompt is shown only once; afterwards the meeting locations mini app opens directly
                var isShowRoomDialog: Boolean by Preference("preferenceIsShowRoomDialog", true)
                if(isShowRoomDialog == true) {
                    isShowRoomDialog = false
                    ShowDialog.showSourcePrompt(view.context, source)
                }else{
                    val params = hashMapOf(
                        "feature" to "book_rooms",
                        "object" to "book_as_guest",
                        "screen_name" to "choose_membership"
                    )
                    AnalyticsUtil.trackEvent("click", params)
                    val paramsMV = HashMap<String, String>()
                    val location = GpsLiveData().getGpsInfo()
                    // Coordinates missing from the GPS info are sent as empty strings rather than
                    // omitted.
                    paramsMV["latitude"] = location?.get("latitude") ?: ""
                    paramsMV["longitude"] = location?.get("longitude") ?: ""
                    view.context.openMiniApp("miniapp-meeting-locations", paramsMV)
                }
            }
        }else{
            if(view!=null){
                ShowDialog.showSourcePrompt(view.context, source)
            }
        }
    }

}
