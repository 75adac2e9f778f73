/*
 * Wraps ARouter so app code builds and starts routes in one place. open and openWithTransition
 * build a postcard and always write a bundle_interceptor boolean into the bundle. They apply any
 * non-zero flags, then choose a navigation overload based on the Activity behind the context. A
 * FragmentActivity gets AppNavigationCallbackImpl, which handles interrupts; other contexts get a
 * callback that only reacts to lost routes, opening openPathNotFound in debug builds. init must
 * run before any other call.
 */
package com.bralanix.appkit.router

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.base.AppConfig

/**
 * @description 路由跳转管理器
 */
object Navigator {

    /**
     * 初始化ARouter
     */
    fun init(application: Application, debug: Boolean) {
        // Logging and debug mode are switched on before ARouter.init, and only when debug is true.
        if (debug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }

    fun open(
        context: Context, path: String,
        bundle: Bundle? = null,
        flags: Int = 0, requestCode: Int? = null,
        interceptor: Boolean? = false
    ) {
        val postCard = ARouter.getInstance().build(path)
        val mBundle: Bundle = bundle ?: Bundle()
        // A null interceptor is stored as false; when the caller passes a bundle, this writes into
        // that same object.
        mBundle.putBoolean("bundle_interceptor", interceptor ?: false)
        postCard.with(mBundle)
        // Zero means no flags are applied, so the postcard keeps its own.
        if (flags != 0) {
            postCard.withFlags(flags)
        }
        // May return null when the context is not backed by an Activity; the last branch below
        // handles that case.
        val activity = ActivityUtils.getActivityByContext(context)

        // Example: an Application context with requestCode 5 resolves to no activity, so the third
        // branch runs and the request code is dropped.
        if (requestCode != null) {
            if (activity is FragmentActivity) {
                postCard.navigation(activity, requestCode, AppNavigationCallbackImpl(activity))
            } else if (activity != null) {
                postCard.navigation(activity, requestCode, lostCallback(context, flags))
            } else {
                postCard.navigation(context, lostCallback(context, flags))
            }

        } else {
            // Without a request code, any non-FragmentActivity context, including a plain
            // Activity, gets an inline callback equivalent to lostCallback.
            if (activity is FragmentActivity) {
                postCard.navigation(activity, AppNavigationCallbackImpl(activity))
            } else {
                postCard.navigation(context, object : NavCallback() {

                    override fun onArrival(postcard: Postcard) {
                    }

                    override fun onLost(postcard: Postcard?) {
                        super.onLost(postcard)
                        if (AppConfig.isDebug()) {
                            openPathNotFound(context, flags)
                        }
                    }
                })
            }

        }


    }

    fun openPathNotFound(context: Context, flags: Int = 0, requestCode: Int? = null) {
        val bundle = Bundle().apply {
            putString("tars_bundle_name", "miniapp-path-not-found")
        }
        // Keeps the caller's flags and request code, so the not-found page opens the same way the
        // lost route would have.
        Navigator.open(context, "/miniapp2/playground", bundle, flags, requestCode)
    }

    fun openWithTransition(
        context: Context, path: String,
        bundle: Bundle? = null,
        flags: Int = 0, requestCode: Int? = null,
        enterAnimal: Int, exitAnimal: Int,
        interceptor: Boolean? = false
    ) {
        // Same flow as open, except the enter and exit animations are attached to the postcard
        // before the bundle and flags.
        val postCard = ARouter.getInstance().build(path).withTransition(enterAnimal, exitAnimal)

        val mBundle: Bundle = bundle ?: Bundle()
        mBundle.putBoolean("bundle_interceptor", interceptor ?: false)
        postCard.with(mBundle)
        if (flags != 0) {
            postCard.withFlags(flags)
        }
        val activity = ActivityUtils.getActivityByContext(context)
        if (requestCode != null) {
            if (activity is FragmentActivity) {
                postCard.navigation(activity, requestCode, AppNavigationCallbackImpl(activity))
            } else if (activity != null) {
                postCard.navigation(activity, requestCode, lostCallback(context, flags))
            } else {
                postCard.navigation(context, lostCallback(context, flags))
            }
        } else {
            if (activity is FragmentActivity) {
                postCard.navigation(activity, AppNavigationCallbackImpl(activity))
            } else {
                postCard.navigation(context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                    }

                    override fun onLost(postcard: Postcard?) {
                        super.onLost(postcard)
                        if (AppConfig.isDebug()) {
                            openPathNotFound(context, flags)
                        }
                    }
                })
            }
        }
    }


    /**
     * onArrival must be overridden but does nothing; onLost calls the base handler first, then
     * opens the not-found page in debug builds only.
     */
    private fun lostCallback(context: Context, flags: Int): NavCallback = object : NavCallback() {
        override fun onArrival(postcard: Postcard) {
        }

        override fun onLost(postcard: Postcard?) {
            super.onLost(postcard)
            if (AppConfig.isDebug()) {
                openPathNotFound(context, flags)
            }
        }
    }

    fun createFragment(path: String): Fragment {
        // navigation() with no context returns the route's target object; the cast throws when
        // that result is null or not a Fragment.
        return ARouter.getInstance().build(path).navigation() as Fragment
    }

}
