/*
 * Keeps the signed-in user, their privilege flags and their function links as JSON strings in
 * persisted preferences, and answers questions about them. User reads parse the stored JSON on
 * every call. Each setter parses it, changes one field and writes the whole user back through
 * saveUser, so the last write wins. Privileges work differently: they are parsed once into an
 * in-memory map when the object is first used and then read from that map. setPrivileges updates
 * both the map and its stored JSON.
 */
package com.bralanix.appkit

import com.google.gson.reflect.TypeToken
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.VerificationStatus
import com.bralanix.serviceapi.bean.user.FunctionItem

object ActiveUserManager {

    private var activeUserJson by Preference("preferenceUser", "")
    private var privilegesJson by Preference("preference_privileges", "")
    private var functionLinks by Preference("preference_funtion_links","")



    /**
     * This is the in-memory copy of privilegesJson and must stay in step with it, which
     * setPrivileges does by rewriting both.
     */
    private val privilegeMap = hashMapOf<String, Boolean>()

    init {
        // Loads privileges persisted by an earlier run; if parsing yields null, the map stays
        // empty.
        GsonUtil.getInstance().fromJson<Map<String, Boolean>>(privilegesJson, Map::class.java)
            ?.apply {
                privilegeMap.putAll(this)
            }
    }

    fun isTwOrHkUser(): Boolean {
        val region = getActiveUser()?.region
        return region == "TW" || region == "HK"
    }

    fun getActiveUser(): UserBean? {
        return GsonUtil.getInstance().fromJson(activeUserJson, UserBean::class.java)
    }

    fun hasMobile(): Boolean {
        return !getActiveUser()?.mobile.isNullOrEmpty()
    }

    /**
     * A stored false is returned even when defaultValue is true, because the default applies only
     * to names absent from the map.
     */
    fun getPrivilege(name: String, defaultValue: Boolean): Boolean {
        return if (privilegeMap.containsKey(name)) {
            privilegeMap.getValue(name)
        } else {
            defaultValue
        }
    }

    fun setHasPassword(hasPassword: Boolean?) {
        GsonUtil.getInstance().fromJson(activeUserJson, UserBean::class.java).apply {
            this.hasPassword = hasPassword
            saveUser(this)
        }
    }

    fun setFullTime(isFullTime: Boolean) {
        GsonUtil.getInstance().fromJson(activeUserJson, UserBean::class.java).apply {
            this.isFullTime = isFullTime
            saveUser(this)
        }
    }

    fun setMobile(mobile: String?) {
        GsonUtil.getInstance().fromJson(activeUserJson, UserBean::class.java).apply {
            this.mobile = mobile
            saveUser(this)
        }
    }

    fun setPrivileges(newPrivileges: Map<String, Boolean>?) {
        // Equal contents skip the rewrite. A null argument never equals the map, so it clears all
        // privileges and stores the empty map's JSON.
        if (privilegeMap == newPrivileges) {
            return
        }
        privilegeMap.clear()
        newPrivileges?.apply {
            privilegeMap.putAll(this)
        }
        privilegesJson = GsonUtil.getInstance().toJson(privilegeMap)
    }

    fun setVerificationStatus(status: String) {
        GsonUtil.getInstance().fromJson(activeUserJson, UserBean::class.java).apply {
            this.verificationStatus = status
            saveUser(this)
        }
    }

    fun hasFullAccess(): Boolean {
        // A user passes if either isFullTime is true or status is "active", and with no stored
        // user the result is false.
        return getActiveUser()?.isFullTime == true || getActiveUser()?.status == "active"
    }

    fun getUserFunctionLinks(): List<FunctionItem>? {
        // The TypeToken keeps the list's element type, so Gson builds FunctionItem objects rather
        // than generic maps.
        val listType = object : TypeToken<ArrayList<FunctionItem>>() {}.type
        return GsonUtil.getInstance().fromJson<ArrayList<FunctionItem>>(functionLinks, listType)
    }

    /** The schedule entry is hidden for users the backend gives the "schedule_hidden" privilege. */
    fun isScheduleHidden(): Boolean = getPrivilege("schedule_hidden", false)

    fun isVerified(): Boolean {
        return getActiveUser()?.verificationStatus == VerificationStatus.SUCCEEDED.name
    }

    fun saveUser(user: UserBean) {
        val json = GsonUtil.getInstance().toJson(user)
        activeUserJson = json
    }

    fun saveFunctionLinks(items: List<FunctionItem>) {
        val json = GsonUtil.getInstance().toJson(items)
        functionLinks = json
    }

}
