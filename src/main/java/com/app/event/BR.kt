package com.app.event

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val b = 1

    const val community = 2

    const val d = 3

    const val event = 4

    const val viewModel = 5
}
