/*
 * Reads per-mini-app JSON config from assets and builds the query string appended to a mini-app
 * page URL. loadMiniAppConfig flattens one asset file into a string map. buildUrlParams joins
 * one-pair builders for language, bar heights and user uuid, then adds the caller's params. No
 * state is kept between calls.
 */
package com.ww.tars.core.util

import android.net.Uri
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ResourceUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.foundation.DataManager
import org.json.JSONObject

object MiniAppHelper {
    /**
     * The language tag is inserted as is, without Uri.encode.
     */
    private fun buildLanguageParam() = "com.bralanix.app.language=${DataManager.getInstance().languageTag}"

    /**
     * The bar height is read in pixels and converted to dp, so the page gets a density-independent
     * value.
     */
    private fun buildStatusBarHeightParam(): String {
        return "statusBarHeight=${ConvertUtils.px2dp(BarUtils.getStatusBarHeight().toFloat())}"
    }

    private fun buildNavigationBarHeightParam(): String {
        return "navigationBarHeight=${ConvertUtils.px2dp(BarUtils.getNavBarHeight().toFloat())}"
    }

    /**
     * With no active user the pair is still emitted, as "userUuid=" with an empty value.
     */
    private fun buildUserUuidParam(): String {
        return "userUuid=${ActiveUserManager.getActiveUser()?.uuid ?: ""}"
    }

    /**
     * Any failure, such as a missing asset or malformed JSON, is caught by runCatching and gives
     * null; an empty name gives an empty map, not null.
     */
    fun loadMiniAppConfig(miniAppName: String):  HashMap<String, String>? {
        return runCatching {
            val configMap = hashMapOf<String, String>()
            if (miniAppName.isNotEmpty()) {
                // For example, "shop" reads the asset "shop.json".
                val content = ResourceUtils.readAssets2String("$miniAppName.json")
                val json = JSONObject(content)
                val keys = json.keys()
                while(keys.hasNext()){
                    val key = keys.next()
                    // getString coerces non-string values to text, so numbers and nested objects
                    // end up as strings.
                    val value =json.getString(key)
                    configMap[key] = value
                }
            }
            configMap
        }.getOrNull()
    }

    /**
     * Example: autoHideTitle false and params {miniapp=x, id="a b"} give
     * "?com.bralanix.app.language=<tag>&navigationBarHeight=<dp>&statusBarHeight=<dp>&userUuid=<uuid>&id=a%20b".
     */
    fun buildUrlParams(miniAppParams: Map<String, Any>?, autoHideTitle: Boolean):String {
        val params = StringBuilder()
        if(params.contains("com.bralanix.app.language", true).not()){
            // This is the only "?", so every later pair starts with "&".
            params.append("?")
            params.append(buildLanguageParam())
        }
        if(autoHideTitle.not()) {
            if (params.contains("navigationBarHeight", true).not()){
                params.append("&")
                params.append(buildNavigationBarHeightParam())
            }
            if (params.contains("statusBarHeight", true).not()){
                params.append("&")
                params.append(buildStatusBarHeightParam())
            }
        }
        if (params.contains("userUuid", true).not()){
            params.append("&")
            params.append(buildUserUuidParam())
        }

        miniAppParams?.forEach {
            // The "miniapp" entry is left out. Keys are appended unencoded, and only values pass
            // through Uri.encode.
            if (it.key != "miniapp"){
                params.append("&")
                params.append(it.key)
                params.append("=")
                params.append(Uri.encode(it.value.toString()))
            }
        }
        return params.toString()
    }
}
