package com.bralanix.appkit.base

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * Default settings for pages hosted by BaseUpdatableActivity: toolbar on, with pull-to-update,
 * placeholder and loading all off. Subclasses turn pull-to-update or the placeholder on by
 * overriding the open getters.
 */
abstract class BaseUpdatableActivityViewModel(app: Application) : BaseActivityViewModel(app) {

    private val updatable = true

    /**
     * Any value set here, true or false, makes the host call startLoading once
     * getContentIfNotHandled returns it.
     */
    val stateEvents = MutableLiveData<ViewEvent<Boolean>>()

    private val messageEvents = MutableLiveData<ViewEvent<String>>()

    private val loadEvents = MutableLiveData<ViewEvent<Boolean>>()

    private val pullUpdateEnabled = false

    private val placeHolderVisible = false

    private val loadingEnabled = false

    override fun isToolbarEnabled(): Boolean = updatable

    final override fun getLoadingErrorEvent(): MutableLiveData<ViewEvent<String>> = messageEvents

    final override fun getLoadingSuccessEvent(): MutableLiveData<ViewEvent<Boolean>> = loadEvents


    /**
     * Null, so this view model exposes no separate loading event.
     */
    override fun getLoadingEvent(): MutableLiveData<ViewEvent<Boolean>>? = null


    final override fun isLoadingEnabled(): Boolean = loadingEnabled

    open val isPullUpdateEnabled: Boolean
        get() = pullUpdateEnabled

    open val isPlaceHolderVisible: Boolean
        get() = placeHolderVisible

    open fun onPullUpdate() {
        //空方法,若不需要下拉刷新，请设置isPullUpdateEnabled == false而不是复写本方法
    }


}
