/*
 * One-shot wrapper where getContentIfNotHandled yields content the first time and null afterwards,
 * and markAsHandled suppresses it unread.
 */
package com.bralanix.appkit.base

class ViewEvent<out T :Any>(val content:T){
    private var handled = false

    val isNotHandled:Boolean
    get() = !handled

    fun getContentIfNotHandled(): T? {
        return when(handled){
            true -> null
            false -> {
                handled = true
                content
            }
        }
    }

    fun markAsHandled() {
        handled = true
    }
}
