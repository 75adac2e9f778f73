/*
 * Intent-extra readers in which the default value decides the type read or the fallback returned.
 */
package com.bralanix.appkit.ext

import android.content.Intent

@Suppress("UNCHECKED_CAST")
fun <T> Intent.getExtra(key: String, defaultValue: T): T {
    // For example, getExtra("n", 0L) reads a Long. A String default is returned when the extra is
    // missing or is not a String. Any other default type throws IllegalArgumentException.
    return when (defaultValue) {
        is Long -> getLongExtra(key, defaultValue) as T
        is Float -> getFloatExtra(key, defaultValue) as T
        is Int -> getIntExtra(key, defaultValue) as T
        is Boolean -> getBooleanExtra(key, defaultValue) as T
        is String -> getStringExtra(key) as? T ?: defaultValue
        else -> throw IllegalArgumentException("The type you are requested is not supported currently")
    }
}

fun Intent.getStringExtraOrDefault(key: String, defaultValue: String = "") =
    when {
        // Missing, null and blank values such as "  " all yield defaultValue.
        hasExtra(key) -> getStringExtra(key)?.takeIf { it.isNotBlank() } ?: defaultValue
        else -> defaultValue
    }
