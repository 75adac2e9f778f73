package com.bralanix.keycard.model

import com.bralanix.serviceapi.Network
import kotlin.reflect.KClass

/** Creates a backend service of the key-card module through Network. */
object ServiceFactoryKt {
    fun <T : Any> createService(service: KClass<T>): T = Network.create(service.java)
}
