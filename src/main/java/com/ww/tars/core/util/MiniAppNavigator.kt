/*
 * Opens the mini-app route "/miniapp2/playground" through Navigator with a Bundle that carries the
 * app name, an optional parameter map and a link flag. The two functions build identical bundles
 * and differ only in receiver type.
 */
package com.ww.tars.core.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bralanix.appkit.router.Navigator
import com.ww.tars.core.WebConsts

fun Context.openMiniApp(name: String, params: HashMap<String, String>?, interceptor: Boolean? = false, enableLink: Boolean = false) {
    val bundle: Bundle = Bundle().apply {
        putString(WebConsts.bundleNameKey, name)
        // When params is null the key is omitted, so the receiver finds no entry rather than an
        // empty map.
        if (params != null){
            putSerializable(WebConsts.bundleParamsKey, params)
        }
        putBoolean(WebConsts.bundleEnableLinkKey, enableLink)
    }
    Navigator.open(this, "/miniapp2/playground", bundle, 0, null, interceptor)
}

/**
 * Same bundle as openMiniApp; only the receiver passed to Navigator.open differs.
 */
fun FragmentActivity.openMiniAppFromActivity(name: String, params: HashMap<String, String>?, interceptor: Boolean? = false, enableLink: Boolean = false) {
    val bundle: Bundle = Bundle().apply {
        putString(WebConsts.bundleNameKey, name)
        if (params != null){
            putSerializable(WebConsts.bundleParamsKey, params)
        }
        putBoolean(WebConsts.bundleEnableLinkKey, enableLink)
    }
    Navigator.open(this, "/miniapp2/playground", bundle, 0, null, interceptor)
}
