/*
 * Wraps a bus message as a string key plus two untyped arguments, with typed getters that return
 * false, 0 or an empty string when the argument is null or of another type.
 */
package com.bralanix.appkit.rx

/**
 * 描述：rxbus消息封装类
 */
data class RxMessage constructor(val what: String, val arg1: Any? = null, private val arg2: Any? = null) {
    val arg1Boolean: Boolean
        get() = if (arg1 is Boolean) {
            arg1
        } else false

    val arg2Boolean: Boolean
        get() = if (arg2 is Boolean) {
            arg2
        } else false

    /**
     * Only a boxed Int matches; a Long or Short argument of the same value yields 0.
     */
    val arg1Int: Int
        get() = if (arg1 is Int) {
            arg1
        } else 0

    val arg2Int: Int
        get() = if (arg2 is Int) {
            arg2
        } else 0

    val arg1String: String
        get() = if (arg1 is String) {
            arg1
        } else ""

    val arg2String: String
        get() = if (arg2 is String) {
            arg2
        } else ""
}
