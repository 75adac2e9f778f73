package com.bralanix.bookroom.widget

import android.content.Context

/**
 * Base of the booking widgets that are built without a view of their own: they get the context
 * they read resources from.
 */
open class ExtendView {
    lateinit var context: Context
}
