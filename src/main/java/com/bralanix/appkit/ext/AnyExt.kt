package com.bralanix.appkit.ext

import com.blankj.utilcode.util.SizeUtils
import com.bralanix.appkit.utils.AnalyticsUtil

/**
 * A boolean branch that carries a value on its true side: `if (c) TrueAny(x) else FalseAny`,
 * then `when` over the two.
 */
sealed class BooleanExt<out T>

object FalseAny : BooleanExt<Nothing>()

class TrueAny<T>(val data: T) : BooleanExt<T>()

/**
 * A nullable branch that carries the value on its non-null side.
 */
sealed class NullableAnyExt<out T>

object NullAny : NullableAnyExt<Nothing>()

class NotNullAny<T>(val data: T) : NullableAnyExt<T>()

/** Runs block with this value when it is not null. */
inline fun <T> T?.notNull(block: (T) -> Unit) {
    if (this != null) {
        block(this)
    }
}

/** The value's text, or "" for null. */
fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""

/** Size of a collection, 0 for null. */
fun Collection<*>?.listSize(): Int = this?.size ?: 0

/** dp in pixels of the current screen. */
fun Int.dp2Px(): Int = SizeUtils.dp2px(this.toFloat())

/**
 * Sends an analytics event (AnalyticsUtil.trackFeatureEvent): event name, the feature and object
 * it concerns, the screen it happened on, and extra properties.
 */
fun Any.track(
    event: String = "click",
    feature: String? = null,
    objectName: String? = null,
    screenName: String? = null,
    additionalProperties: (AnalyticsUtil.AdditionalPropertyBuilder.() -> AnalyticsUtil.AdditionalPropertyBuilder)? = null
) = AnalyticsUtil.trackFeatureEvent(event, feature, objectName, screenName, additionalProperties)
