/*
 * Holds an app-wide Context in a static lateinit field; reading it before it is assigned throws.
 */
package com.bralanix.accountBase

import android.content.Context

class BaseApp {
    companion object {
        lateinit var appContext: Context
    }
}
