/*
 * Stores the application context in BaseApp.appContext when the provider is created, or returns
 * false and stores nothing if no context is attached.
 */
package com.bralanix.accountBase.provider

import com.bralanix.accountBase.BaseApp

class ContextProvider : BaseProvider() {

    override fun onCreate(): Boolean {
        return if (context == null) {
            false
        } else {
            BaseApp.appContext = context?.applicationContext!!
            true
        }
    }

}
