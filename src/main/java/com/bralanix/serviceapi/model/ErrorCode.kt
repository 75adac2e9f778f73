package com.bralanix.serviceapi.model

/**
 * Error codes the app itself gives to ServiceCallback.onError (negative: no server code), plus
 * the server codes callers compare with.
 */
enum class ErrorCode(val code: Int) {
    /** Any error without a code of its own, and every non-zero ResCode passed on by ServiceObserver. */
    ERROR_UNKNOWN(-1),
    /** No network (ServiceErrorHandler picks it when NetworkUtils reports no connection). */
    ERROR_CONNECTION_ISSUE_CODE(-2),
    /** The login is no longer valid (LoginException, ReLoginException); HTTP's 401. */
    ERROR_USER_SESSION_EXPIRED(401),
    /** Server code: the account may not be deleted now. */
    ERROR_USER_DELETE_ACCOUNT_DENIED(1628)
}
