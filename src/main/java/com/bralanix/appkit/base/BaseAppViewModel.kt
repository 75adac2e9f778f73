/*
 * ViewModel base that exposes a read-only loading flag and, when cleared, disposes every RxJava
 * subscription it gathered.
 */
package com.bralanix.appkit.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseAppViewModel : ViewModel() {
    /**
     * Lazy, so the container is made only on first use, which includes the call in onCleared.
     */
    protected val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    private val loading = MutableLiveData<Boolean>()
    private var loadingLiveData: LiveData<Boolean> = loading

    fun getLoading(): LiveData<Boolean> {
        return loadingLiveData
    }

    protected fun addDisposable(action: () -> Disposable?) {
        // The action runs at once; a null result adds nothing.
        val disposable = action()
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    protected fun showLoading() {
        // Uses setValue, so showLoading and hideLoading must run on the main thread.
        loading.value = true
    }

    protected fun hideLoading() {
        loading.value = false
    }


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
