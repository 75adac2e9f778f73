package com.bralanix.appkit.base

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * Defaults are toolbar on, with pull update, placeholder and base loading off. Subclasses change
 * the open flags.
 */
abstract class BaseUpdatableActivityViewModel(app: Application) : BaseActivityViewModel(app) {

    private val updatable = true

    val stateEvents = MutableLiveData<ViewEvent<Boolean>>()

    private val messageEvents = MutableLiveData<ViewEvent<String>>()

    private val loadEvents = MutableLiveData<ViewEvent<Boolean>>()

    private val pullUpdateEnabled = false

    private val placeHolderVisible = false

    private val loadingEnabled = false

    override val isToolbarEnabled: Boolean
        get() = updatable

    final override val loadingErrorEvent: MutableLiveData<ViewEvent<String>>
        get() = messageEvents

    final override val loadingSuccessEvent: MutableLiveData<ViewEvent<Boolean>>
        get() = loadEvents


    /**
     * Always null. Loading is started through stateEvents instead.
     */
    override val loadingEvent: MutableLiveData<ViewEvent<Boolean>>?
        get() = null


    final override val isLoadingEnabled: Boolean
        get() = loadingEnabled

    open val isPullUpdateEnabled: Boolean
        get() = pullUpdateEnabled

    open val isPlaceHolderVisible: Boolean
        get() = placeHolderVisible

    open fun onPullUpdate() {
        //空方法,若不需要下拉刷新，请设置isPullUpdateEnabled == false而不是复写本方法
    }


}
