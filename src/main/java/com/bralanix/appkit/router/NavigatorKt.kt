/*
 * Extension functions on View and Activity that start an ARouter route directly, bypassing
 * Navigator. They add no bundle_interceptor extra, and their callbacks never open the not-found
 * page. Each returns early on a null or empty path and passes a NavCallback whose onArrival is
 * empty, so lost or interrupted routes get only the default NavCallback handling.
 */
@file:JvmName("NavigatorKt")

package com.bralanix.appkit.router

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

fun View.navigateFromView(path: String?, bundle: Bundle? = null) {
    if (TextUtils.isEmpty(path)) {
        return
    }
    // Navigates with the view's own context, so the route starts from whatever that context is.
    ARouter.getInstance().build(path).with(bundle).navigation(this.context, object : NavCallback() {
        override fun onArrival(postcard: Postcard) {

        }
    })
}

/**
 * from Activity start other activity
 */
fun Activity.navigate(path: String?, bundle: Bundle?) {
    if (TextUtils.isEmpty(path)) {
        return
    }
    ARouter.getInstance().build(path).with(bundle).navigation(this, object : NavCallback() {
        override fun onArrival(postcard: Postcard) {

        }
    })
}

fun Activity.navigateWithFlags(path: String?, flags: Int, bundle: Bundle?) {
    if (TextUtils.isEmpty(path)) {
        return
    }
    // withFlags sets the intent flags for this route.
    ARouter.getInstance().build(path).with(bundle).withFlags(flags).navigation(this, object : NavCallback() {
        override fun onArrival(postcard: Postcard) {

        }
    })
}

/**
 * from View start activity for a Result
 */
fun View.navigateForResult(path: String?, requestCode: Int, bundle: Bundle? = null) {
    if (TextUtils.isEmpty(path)) {
        return
    }
    // The cast throws ClassCastException when the view's context is not an Activity, for example a
    // wrapping context.
    ARouter.getInstance().build(path).with(bundle).navigation(this.context as Activity, requestCode, object : NavCallback() {
        override fun onArrival(postcard: Postcard) {

        }
    })
}
