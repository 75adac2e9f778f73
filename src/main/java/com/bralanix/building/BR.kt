package com.bralanix.building

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val building = 1

    const val c = 2

    const val flow = 3

    const val model = 4

    const val viewModel = 5
}
