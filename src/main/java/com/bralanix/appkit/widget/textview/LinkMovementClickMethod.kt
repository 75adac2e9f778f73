package com.bralanix.appkit.widget.textview

import android.text.method.LinkMovementMethod

/**
 * Movement method that makes the clickable spans of a text view answer taps.
 */
class LinkMovementClickMethod private constructor() : LinkMovementMethod() {
    companion object {
        private val INSTANCE = LinkMovementClickMethod()

        @JvmStatic
        fun getInstance(): LinkMovementClickMethod = INSTANCE
    }
}
