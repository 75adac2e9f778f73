package com.bralanix.appkit.network

/**
 * Listener of a [SubObserver]: success gets the response data, a failed response or request gets
 * its code and message. A failure goes on to [onError] unless the listener handles it itself.
 */
abstract class CallBack<T> {

    abstract fun onSuccess(result: T?)

    open fun onFailure(code: Int?, msg: String?) {
        onError(code, msg)
    }

    open fun onError(code: Int?, msg: String?) {
    }
}
