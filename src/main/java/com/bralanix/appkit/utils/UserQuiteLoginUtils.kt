/*
 * Ends a user session. clearLoginState wipes key-value storage, preferences, the analytics
 * identity and the push alias. quitLogin does the same, then opens the login screen from a
 * coroutine and logs the outcome.
 */
package com.bralanix.appkit.utils

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.bralanix.foundation.Preference
import com.bralanix.appkit.router.RouterPath
import com.bralanix.foundation.WWKV
import com.bralanix.serviceapi.log.TokenExpiredLogPool
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UserQuiteLoginUtils {

    fun clearLoginState(activity: Context){
        WWKV.clearAll()
        // 登出，清除缓存以及本地数据
        Preference.clear()
        // 清除神策用户信息
        AnalyticsUtil.signOff()
        // 清除Jpush别名
        JPushInterface.setAliasAndTags(activity, "", null, null)

    }
    /**
     * App 退出登录
     */
    fun quitLogin(activity: Context){

        // 清除缓存以及本地数据
        clearLoginState(activity)
        //跳转登录
        GlobalScope.launch {
            // Navigation is launched on GlobalScope, so the log entry below is written without
            // waiting for it to finish.
            RouterPath.getLoginService()?.navigateToLogin(null)
        }

        TokenExpiredLogPool.addLog("TokenExpiredLogPool",
            "刷新Token失败结果：跳转登录页面成功")

    }
}
