package com.bralanix.guest

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val item = 1

    const val model = 2
}
