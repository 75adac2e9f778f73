package com.bralanix.bookroom

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val b = 1

    const val d = 2

    const val item = 3

    const val viewModel = 4
}
