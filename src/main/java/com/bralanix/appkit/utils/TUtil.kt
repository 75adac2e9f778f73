/*
 * Reads the index-th generic type argument of an object's direct superclass through reflection.
 */
package com.bralanix.appkit.utils

import java.lang.reflect.ParameterizedType

object TUtil {
    fun <T> getTypeArgument(any: Any, index: Int): T {
        val superClass = any.javaClass.genericSuperclass
        val entityClass =
            (superClass as ParameterizedType).actualTypeArguments[index]
        return entityClass as T
    }
}
