package com.bralanix.serviceapi.exception

import com.bralanix.serviceapi.model.ErrorCode

/**
 * Exception to be broadcasted and observed within the internal app components (i.e. A re-login exception is broadcasted);
 * Used when we encounter errors related to re-login.
 */
class ReLoginException(
    errorData: String
) : ServiceException(ErrorCode.ERROR_USER_SESSION_EXPIRED.code, null, errorData)
