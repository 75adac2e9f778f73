package com.bralanix.appkit.router

import android.content.Context
import com.alibaba.android.arouter.utils.Consts

/**
 * ARouter finds its generated route classes by scanning the APK's dex files, which a JVM host does
 * not have. Its other path: outside debug mode, with an unchanged app version, it reads the list of
 * route classes from its own SharedPreferences cache. seed fills that cache with the classes the
 * ARouter processor generated ("app", the build's AROUTER_MODULE_NAME) and ARouter's own
 * ("arouterapi"); it must run before ARouter.init.
 */
object ARouterIndex {
    private val modules = listOf("app", "arouterapi")

    fun seed(context: Context) {
        val names = modules.flatMap { module ->
            listOf(Consts.SUFFIX_ROOT, Consts.SUFFIX_INTERCEPTORS, Consts.SUFFIX_PROVIDERS).map {
                Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + Consts.SEPARATOR + it + Consts.SEPARATOR + module
            }
        }.filter { runCatching { Class.forName(it, false, context.classLoader) }.isSuccess }.toSet()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, names)
            .putString(Consts.LAST_VERSION_NAME, info.versionName)
            .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
            .commit()
    }
}
