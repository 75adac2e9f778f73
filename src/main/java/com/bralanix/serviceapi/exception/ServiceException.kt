package com.bralanix.serviceapi.exception

import java.io.IOException

/**
 * An error of a service call, raised by the network layer (ChinaOsInterceptor) and mapped to a
 * ServiceCallback error by ServiceObserver/RubyObserver. An IOException, so OkHttp carries it out
 * of its interceptor chain.
 */
open class ServiceException(
    val errorCode: Int,
    val errorMessage: String?,
    val errorData: Any?
) : IOException(errorMessage)
