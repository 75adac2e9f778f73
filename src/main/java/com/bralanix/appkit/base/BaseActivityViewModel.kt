/*
 * ViewModel base that exposes LiveData events for visibility, loading and errors. It also owns
 * RxJava subscriptions and a coroutine launcher tied to its lifetime. Subclasses decide through
 * isToolbarEnabled and isLoadingEnabled whether the toolbar and loading LiveData exist; if the
 * flag is off, the getters return null. showLoading and hideLoading post to their events and can
 * be called from any thread. showVisible sets its value directly, so it must run on the main
 * thread. Disposables gathered by addDisposable are disposed in onCleared.
 */
package com.bralanix.appkit.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralanix.serviceapi.model.LoginError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseActivityViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Created only on the first addDisposable call, so it stays null if no subscription is ever
     * added.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * LiveData for when the event starts
     */
    private val visibleEvent: MutableLiveData<ViewEvent<Boolean>> = MutableLiveData()

    /**
     * Toolbar LiveData exist only when isToolbarEnabled returns true; otherwise the getters return
     * null. The choice is fixed by lazy on first access.
     */
    // Read through the get…() functions below; their lazy getters take other JVM names so the two
    // do not clash.
    @get:JvmName("toolbarTitleLazy")
    private val toolbarTitle: MutableLiveData<String>? by lazy {
        if (isToolbarEnabled()) MutableLiveData<String>() else null
    }

    @get:JvmName("toolbarDividerLineLazy")
    private val toolbarDividerLine: MutableLiveData<Boolean>? by lazy {
        if (isToolbarEnabled()) MutableLiveData<Boolean>() else null
    }

    /**
     * LiveData for when the data is loading
     */
    @get:JvmName("loadingEventLazy")
    private val loadingEvent: MutableLiveData<ViewEvent<Boolean>>? by lazy {
        // Because this runs on first read and not in the constructor, a subclass's
        // isLoadingEnabled is not called before that subclass has been initialised.
        if (isLoadingEnabled()) MutableLiveData<ViewEvent<Boolean>>()
        else null
    }

    /**
     * LiveData for when the data is successfully loading
     */
    @get:JvmName("loadingSuccessEventLazy")
    private val loadingSuccessEvent: MutableLiveData<ViewEvent<Boolean>>? by lazy {
        if (isLoadingEnabled()) MutableLiveData<ViewEvent<Boolean>>()
        else null
    }

    /**
     * LiveData for when there's an error loading the data
     */
    @get:JvmName("loadingErrorEventLazy")
    private val loadingErrorEvent: MutableLiveData<ViewEvent<String>>? by lazy {
        if (isLoadingEnabled()) MutableLiveData<ViewEvent<String>>()
        else null
    }

    @get:JvmName("loginErrorEventLazy")
    private val loginErrorEvent: MutableLiveData<ViewEvent<LoginError>>? by lazy {
        if (isLoadingEnabled()) MutableLiveData<ViewEvent<LoginError>>() else null
    }

    abstract fun isToolbarEnabled(): Boolean

    protected abstract fun isLoadingEnabled(): Boolean


    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Runs block in viewModelScope, so it is cancelled when this ViewModel is cleared.
        return viewModelScope.launch(context, start, block)
    }

    open fun showVisible() {
        // setValue, unlike postValue, must be called on the main thread.
        visibleEvent.value = ViewEvent(true)
    }

    /**
     * TAG
     */
    companion object {
        private val className = javaClass.canonicalName
    }

    open fun getLoadingEvent(): MutableLiveData<ViewEvent<Boolean>>? {
        return loadingEvent
    }

    open fun getLoadingSuccessEvent(): MutableLiveData<ViewEvent<Boolean>>? {
        return loadingSuccessEvent
    }

    open fun getLoadingErrorEvent(): MutableLiveData<ViewEvent<String>>? {
        return loadingErrorEvent
    }

    fun getLoginErrorEvent(): MutableLiveData<ViewEvent<LoginError>>? {
        return loginErrorEvent
    }


    fun getToolbarDividerLine(): MutableLiveData<Boolean>? {
        return toolbarDividerLine
    }

    fun getToolbarTitle(): MutableLiveData<String>? {
        return toolbarTitle
    }

    private fun clearDisposables() {
        // Skips a container that is null (nothing was added) or already disposed.
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable!!.dispose()
        }
    }


    protected fun requireApplication(): Application {
        return getApplication<Application>()
    }

    fun getVisibleEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return visibleEvent
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops any subscriptions still running when the owner is gone for good.
        clearDisposables()
    }

    fun addDisposable(disposable: Disposable?) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        if (disposable != null) {
            // A null disposable is ignored, but the container is still created.
            compositeDisposable!!.add(disposable)
        }
    }

    fun hideLoading() {
        if (isLoadingEnabled()) {
            // Hiding posts false to the success event and not to the loading event, so the view
            // learns that loading ended through the success event.
            getLoadingSuccessEvent()?.postValue(ViewEvent(false))
        }
    }

    fun showLoading() {
        if (isLoadingEnabled()) {
            // postValue may be called from a background thread; if several posts arrive before the
            // main thread runs, only the last value is kept.
            getLoadingEvent()?.postValue(ViewEvent(true))
        }
    }
}
