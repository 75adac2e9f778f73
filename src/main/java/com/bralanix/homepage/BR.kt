package com.bralanix.homepage

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val item = 1

    const val itemModel = 2

    const val viewModel = 3

    /** The upcoming list's item, under the name the visitor home uses. */
    const val b = item
}
