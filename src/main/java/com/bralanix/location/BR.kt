package com.bralanix.location

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val b = 1

    const val c = 2

    const val d = 3

    const val item = 4

    const val viewModel = 5
}
