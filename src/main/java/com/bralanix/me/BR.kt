package com.bralanix.me

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val d = 1

    const val item = 2

    const val viewModel = 3
}
