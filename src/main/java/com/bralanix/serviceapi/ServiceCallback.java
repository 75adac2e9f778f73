package com.bralanix.serviceapi;

/**
 * The answer of one service call, as ServiceObserver and RubyObserver deliver it: onSuccess with
 * the ResCode's data, or onError with a code (an ErrorCode, or the one a ServiceException carries),
 * the message and the error data (the ResCode itself for a server's non-zero code).
 * Java, so that Kotlin callers may take the data as T or T?.
 */
public interface ServiceCallback<T> {
    void onSuccess(T data);

    default void onError(int code, String msg, Object data) {
    }
}
