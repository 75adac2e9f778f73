package com.bralanix.widgets

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val businessTagItem = 1

    const val c = 2

    const val item = 3
}
