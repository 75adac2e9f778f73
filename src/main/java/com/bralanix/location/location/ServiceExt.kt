package com.bralanix.location.location

import com.alibaba.android.arouter.launcher.ARouter

/**
 * The provider registered in ARouter for the interface T.
 */
inline fun <reified T> service(): T = ARouter.getInstance().navigation(T::class.java)
