package com.bralanix.appkit.base

import android.app.Application

/**
 * Same defaults as the activity view model, but the toolbar is always off and cannot be
 * overridden.
 */
abstract class BaseUpdatableFragmentViewModel(app: Application) : BaseUpdatableActivityViewModel(app) {


    private val fragmentUpdatable = false

    final override fun isToolbarEnabled(): Boolean = fragmentUpdatable
}
