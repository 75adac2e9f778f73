package com.app.wwc.base

import android.content.pm.ApplicationInfo
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.base.ComponentApplication
import com.bralanix.appkit.router.ARouterIndex
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.WWKV
import com.bralanix.serviceapi.NetWorkEnvironmentManager
import com.bralanix.serviceapi.Network

/**
 * The manifest's application. The backend's base URL is the setting "gcapp.baseUrl" (a system property) when
 * given, else the one the environment manager picks for the build.
 */
class MyApplication : ComponentApplication() {

    override fun onCreate() {
        // ARouter reads its route list from this cache when ARouter.init runs (Navigator.init, below)
        ARouterIndex.seed(this)
        super.onCreate()
        WWKV.initialize(this)
        NetWorkEnvironmentManager.instance.init(isDebug(), if (isDebug()) "debug" else "release", this)
        AppConfig.init(this, isDebug(), packageName)
        Network.init(getBaseUrl(), getAppKey(), null, isDebug(), this)
    }

    fun isDebug(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun isDebugMode(): Boolean = isDebug()

    /** Routing, push and crash handling are set up in the app's own process. */
    override fun getDebugPackageName(): String = packageName

    fun getBaseUrl(): String = System.getProperty("gcapp.baseUrl") ?: NetWorkEnvironmentManager.instance.getBaseUrl()

    /** What the debug settings screen applies: the backend environment and its URL. */
    fun getDebugConfig(): Map<String, String> =
        mapOf("environment" to NetWorkEnvironmentManager.instance.getEnvironmentName(), "baseUrl" to getBaseUrl())

    /** SDKs that start before the privacy terms are accepted; analytics is fully started after acceptance. */
    fun initSdk() {
        AnalyticsUtil.preInitAnalytics("YOUR_ANALYTICS_APP_KEY")
    }
}
