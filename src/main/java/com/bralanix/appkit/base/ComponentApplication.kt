/*
 * Application base class that, in the process it selects, sets up routing, Fresco image loading,
 * the push SDK and a crash handler at startup. onCreate records the current process name first,
 * and getProcessId feeds that lookup. The other overridable getters (key, channel, debug flag,
 * server host) let subclasses supply their own values. Push setup runs on a new thread and then
 * calls onAsyncInitDone, so that hook never runs on the main thread. Any pending toast is
 * cancelled whenever an activity is destroyed.
 */
package com.bralanix.appkit.base

import android.os.Build
import android.os.StrictMode
import cn.jpush.android.api.JPushInterface
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.CrashHandler
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.utils.getProcessName
import com.bralanix.serviceapi.NetWorkEnvironmentManager
import com.bralanix.widgets.utils.fresco.ConfigConstants

open class ComponentApplication : BaseApplication() {
    private var processName: String? = null

    fun currentProcessName(): String? {
        return processName
    }

    open fun getAppKey(): String {
        return "12345aa67890"
    }

    open fun getChannel(): String {
        return "weworkChina"
    }

    open fun isDebugMode(): Boolean {
        return true
    }

    open fun getDebugPackageName(): String {
        return "com.livenaked.hubapp.debug"
    }

    open fun getProcessId(): Int {
        return android.os.Process.myPid()
    }

    open fun getServerHost(): String {
        return NetWorkEnvironmentManager.instance.getBaseUrl()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ToastUtil.getInstance().cancel()
    }

    // Hook for subclasses, called on the background thread after the push SDK is initialized
    open fun onAsyncInitDone() {

    }

    override fun onCreate() {
        super.onCreate()
        // This must run before the check below, and currentProcessName returns null until it has.
        processName = getProcessName(getProcessId())
        // Setup continues only when the lookup returns null or matches getDebugPackageName(). Any
        // other process returns here right after super.onCreate and skips everything below.
        if (processName != null && processName != getDebugPackageName()) {
            return
        }
        Navigator.init(this, isDebugMode())
        ConfigConstants.initFresco(applicationContext)
        Thread(Runnable {
            initPushSdk(this)
        }).start()

        // On API 24 and later, this replaces the VM policy with one built with no detections
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }
        val crashHandler: CrashHandler = CrashHandler.getInstance()
        crashHandler.init(applicationContext)
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }


    companion object {
        /**
         * This runs on the worker thread started in onCreate, and onAsyncInitDone is called only
         * after JPushInterface.init returns.
         */
        private fun initPushSdk(app: ComponentApplication) {
            JPushInterface.setDebugMode(app.isDebugMode())
            JPushInterface.init(app)
            app.onAsyncInitDone()
        }
    }
}
