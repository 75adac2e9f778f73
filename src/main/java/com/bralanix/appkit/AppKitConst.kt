/*
 * Builds the app's guide page URLs from the active user's region and the app language. Every read
 * of a url property builds a fresh buffer: first the host by region, then a language path segment,
 * then the page path. The result therefore follows whichever user and language are current at that
 * moment.
 */
package com.bralanix.appkit

import com.bralanix.foundation.DataManager
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UserBean

object AppKitConst {
    var isEnabled: Boolean = true

    /**
     * If there is no stored user, or the user has no region, this falls back to "CN".
     */
    private val region: String
        get() = ActiveUserManager.getActiveUser()?.region ?: "CN"

    private fun buildBaseUrl(): StringBuffer{
        val urlBuilder = StringBuffer()
        when(region){
            "HK" -> {
                urlBuilder.append("https://hk.office-space.example/")
            }
            "TW" -> {
                urlBuilder.append("https://tw.office-space.example/")
            }
            else ->{
                urlBuilder.append("https://cn.office-space.example/")
            }
        }
        return urlBuilder
    }

    private fun buildLocalizedUrl(): StringBuffer {
        val language = DataManager.getInstance().getLanguage()
        val urlBuilder = buildBaseUrl()
        // For example, region "CN" with language "zh_TW" gives the cn host plus "zh-HK/", because
        // only a TW user gets "zh-TW/".
        when(language){
            "zh_TW" -> {
                if (region == "TW"){
                    urlBuilder.append("zh-TW/")
                }else {
                    urlBuilder.append("zh-HK/")
                }
            }
            "en_US" -> {
                urlBuilder.append("en-US/")
            }
            else ->{
                urlBuilder.append("zh-CN/")
            }
        }

        return urlBuilder
    }

    val cookieGuideUrl: String
        get() = buildLocalizedUrl()
            .append("guide/cookie?from=app").toString()

    val networkGuideUrl: String
        get() = buildLocalizedUrl()
            .append("guide/network?from=app").toString()

    val privacyGuideUrl: String
        get() = buildLocalizedUrl()
            .append("guide/privacy?from=app").toString()

    val appGuideUrl: String
        get() = buildLocalizedUrl()
            .append("guide/app?from=app").toString()

    /**
     * Uses the same "preferenceUser" key as ActiveUserManager's activeUserJson, so both read the
     * same stored user.
     */
    fun getActiveUser(): UserBean? {
        // Reads the stored user JSON straight from its preference
        val preJson by Preference("preferenceUser", "")
        return GsonUtil.getInstance().fromJson(preJson, UserBean::class.java)
    }


}
